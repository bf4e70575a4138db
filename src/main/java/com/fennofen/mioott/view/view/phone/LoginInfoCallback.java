/*
 * Third step of the mobile-network login chain. It keeps the full msisdn and, on a LoginInfoBean
 * result, reports the login state to the account screen and asks for the user's details, with
 * AccountLoginCallback as the next step.
 */
package com.fennofen.mioott.view.view.phone;

import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.LoginInfoBean;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.play.R;

final class LoginInfoCallback implements ResultCallback {

    final MsisdnVerifyCallback outer;
    final String number;

    LoginInfoCallback(MsisdnVerifyCallback outer, String number) {
        this.outer = outer;
        this.number = number;
    }

    @Override
    public void onFailed(Object result) {
        // The screen is three outer links away: MsisdnVerifyCallback, then TsiCallback, then
        // AccountPhoneListener.
        Toast.makeText(outer.outer.outer.phone.activity, AppConfig.cachedNameMap.get("200217") == null ?
                        outer.outer.outer.phone.getResources().getString(R.string.msg_accounterror17) :
                        AppConfig.cachedNameMap.get("200217"),
                Toast.LENGTH_SHORT).show();
        outer.outer.outer.phone.accountView.showPage41();
    }

    @Override
    public void onSuccess(Object result) {
        // A success of any other type does nothing, with no toast and no page change.
        if (result instanceof LoginInfoBean) {
            LoginInfoBean infoBean = (LoginInfoBean) result;
            outer.outer.outer.phone.reportLoginState(infoBean);
            CommonUtils.dispatchToService(outer.outer.outer.phone.activity, new AccountLoginCallback(this), infoBean.getUserId());
        }

    }
}
