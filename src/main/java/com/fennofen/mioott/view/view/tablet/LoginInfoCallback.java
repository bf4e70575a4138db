/*
 * Third step of the chain started by onCancelRequested. On success it records the login with
 * trackLogin and dispatches the user id through CommonUtils.dispatchToService, continuing with
 * MobileLoginCallback. On failure it shows an error and returns to the confirm page.
 */
package com.fennofen.mioott.view.view.tablet;

import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.LoginInfoBean;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.play.R;

class LoginInfoCallback implements ResultCallback {
  final MsisdnCallback owner;
  /**
   * Holds the mobile string from MsisdnCallback; MobileLoginCallback reads it back through its
   * owner.
   */
  final String tsi;
  LoginInfoCallback(MsisdnCallback owner,String tsi){
    this.owner = owner;
    this.tsi = tsi;
  }

  @Override
  public void onFailed(Object data) {
    Toast.makeText(owner.owner.owner.activity.activity, AppConfig.cachedNameMap.get("200217") != null ? (String)AppConfig.cachedNameMap.get("200217") : owner.owner.owner.activity.getResources().getString(R.string.msg_accounterror17), Toast.LENGTH_SHORT).show();
    this.owner.owner.owner.activity.accountView.showConfirmPage();
  }

  @Override
  public void onSuccess(Object data) {
    // Results of any other type are ignored, so the flow ends with no message and no further call.
    if (data instanceof LoginInfoBean) {
      LoginInfoBean beanIn = (LoginInfoBean)data;
      owner.owner.owner.activity.trackLogin(beanIn);
      CommonUtils.dispatchToService(owner.owner.owner.activity.activity,new MobileLoginCallback(this),beanIn.getUserId());
    }
  }

}
