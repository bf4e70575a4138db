/*
 * Handles the lookup that onEmailChecked starts. On success the returned TV number is written into
 * the account view, and every other outcome shows the same error toast. Each message uses the text
 * cached under its key in AppConfig.cachedNameMap, and falls back to the bundled string resource
 * when the map has no entry.
 */
package com.fennofen.mioott.view.view.phone;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.AutoFillVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

/**
 * Fills the TV number field from the account found for an NRIC / FIN. Unlike the login steps, it
 * never touches the progress indicator.
 */
final class AutoFillCallback implements ResultCallback {

    final AccountPhoneListener outer;

    AutoFillCallback(AccountPhoneListener outer) {
        this.outer = outer;
    }

    @Override
    public void onFailed(Object result) {
        Toast.makeText(outer.phone.activity, AppConfig.cachedNameMap.get("200232") == null ?
                outer.phone.getResources().getText(R.string.msg_accounterror36) : AppConfig.cachedNameMap.get("200232"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object result) {
        // Auto fill
        AutoFillVO autoFillVO = (AutoFillVO)result;
        // An empty or null TV number counts as a failed lookup, so the field is left as it was.
        if(TextUtils.isEmpty(autoFillVO.getIptvno())) {
            Toast.makeText(outer.phone.activity, AppConfig.cachedNameMap.get("200232") == null ?
                    outer.phone.getResources().getText(R.string.msg_accounterror36) : AppConfig.cachedNameMap.get("200232"), Toast.LENGTH_SHORT).show();
        } else {
            outer.phone.accountView.setTvNoText(autoFillVO.getIptvno());
            Toast.makeText(outer.phone.activity, AppConfig.cachedNameMap.get("200230") == null ?
                    outer.phone.getResources().getText(R.string.msg_accountok9) : AppConfig.cachedNameMap.get("200230"), Toast.LENGTH_SHORT).show();
        }
    }
}
