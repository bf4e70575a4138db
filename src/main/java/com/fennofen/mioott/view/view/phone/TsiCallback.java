/*
 * First step of the mobile-network login chain that onShowLogin begins. A String result is the TSI
 * number, which is logged and used to look up the msisdn. MsisdnVerifyCallback keeps it for the
 * next request.
 */
package com.fennofen.mioott.view.view.phone;

import android.util.Log;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

import com.fennofen.mioott.util.Logger;

final class TsiCallback implements ResultCallback {

    final AccountPhoneListener outer;

    TsiCallback(AccountPhoneListener outer) {
        this.outer = outer;
    }

    @Override
    public void onFailed(Object result) {
        Log.w("jdoe", "type1: ");
        // Failure shows the shared login error toast and returns the view to showPage41, as every
        // later step of the chain does.
        Toast.makeText(outer.phone.activity, AppConfig.cachedNameMap.get("200217") == null ?
                        outer.phone.getResources().getString(R.string.msg_accounterror17) :
                        AppConfig.cachedNameMap.get("200217"),
                Toast.LENGTH_SHORT).show();
        outer.phone.accountView.showPage41();
    }

    @Override
    public void onSuccess(Object result) {
        // A success that is not a String ends the chain without any message.
        if (result instanceof String) {
            String TSINumber = (String) result;
            Logger.log("TSINumber" + TSINumber);
            AppConfig.dataSource.cancelMessage(outer.phone.activity, new MsisdnVerifyCallback(this, TSINumber), TSINumber);
        }
    }
}
