/*
 * Second step of the login chain. It takes the msisdn looked up for the TSI number and sends the
 * same data-source request that onSubmitPlan sends, with login type "MSISDN", the flag true and
 * empty strings for the last two arguments.
 */
package com.fennofen.mioott.view.view.phone;

import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

final class MsisdnVerifyCallback implements ResultCallback {

    final TsiCallback outer;
    final String tsi;

    MsisdnVerifyCallback(TsiCallback outer, String tsi) {
        this.outer = outer;
        this.tsi = tsi;
    }

    @Override
    public void onFailed(Object result) {
        Toast.makeText(outer.outer.phone.activity, AppConfig.cachedNameMap.get("200217") == null ?
                        outer.outer.phone.getResources().getString(R.string.msg_accounterror17) :
                        AppConfig.cachedNameMap.get("200217"),
                Toast.LENGTH_SHORT).show();
        outer.outer.phone.accountView.showPage41();
    }

    @Override
    public void onSuccess(Object result) {
        // Both number arguments are the msisdn from index 6 on, followed by the kept TSI number;
        // LoginInfoCallback still gets the full msisdn.
        String msisdn = (String) result;
        AppConfig.dataSource.displayFlaggedMessageFull(outer.outer.phone.activity,
                new LoginInfoCallback(this, msisdn), true, msisdn.substring(6),
                msisdn.substring(6),
                tsi, "MSISDN", "", "");
    }
}
