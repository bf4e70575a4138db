/*
 * Flips the shared AppConfig.isCacheEnabled flag on click, saves the new value with saveLoginFlag
 * in preferences, and redraws the account panel with showPage. Only turning the flag on shows a
 * toast, which prefers the cached text under "100101" over the msg_account12 resource.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;
import android.widget.Toast;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.play.R;

class ToggleFavoriteListener implements View.OnClickListener {
    final AccountView panel;
    ToggleFavoriteListener(AccountView widgetView) { panel = widgetView; }
    @Override
    public void onClick(View clickEvent) {
        if (AppConfig.isCacheEnabled) {
            AppConfig.isCacheEnabled = false;
        } else {
            AppConfig.isCacheEnabled = true;
            Toast.makeText(panel.activity, AppConfig.cachedNameMap.get("100101") != null ? AppConfig.cachedNameMap.get("100101") : panel.getResources().getText(R.string.msg_account12), Toast.LENGTH_SHORT).show();
        }
        // Saving after the flip keeps the stored flag equal to the in-memory one.
        CommonUtils.saveLoginFlag(PrefManager.getInstance(panel.getContext()), AppConfig.isCacheEnabled);
        panel.showPage();
    }
}
