/*
 * Flips AppConfig.isCacheEnabled, saves the new state through saveLoginFlag and redraws
 * AccountView. Only switching it on shows a toast, using cached text under "100101" when present,
 * or the msg_account12 resource otherwise.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;
import android.widget.Toast;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.play.R;

class ToggleClickListener implements View.OnClickListener {
    final AccountView owner;

    ToggleClickListener(AccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (AppConfig.isCacheEnabled)
            AppConfig.isCacheEnabled = false;
        else {
            AppConfig.isCacheEnabled = true;
            CharSequence msg = AppConfig.cachedNameMap.get("100101") != null ? AppConfig.cachedNameMap.get("100101")
                    : owner.getResources().getText(R.string.msg_account12);
            Toast.makeText(owner.activity, msg, Toast.LENGTH_SHORT).show();
        }
        // Saving comes after the flip so the preference holds the new value, and showPage runs
        // last to reflect it.
        CommonUtils.saveLoginFlag(PrefManager.getInstance(owner.getContext()), AppConfig.isCacheEnabled);
        owner.showPage();
    }
}
