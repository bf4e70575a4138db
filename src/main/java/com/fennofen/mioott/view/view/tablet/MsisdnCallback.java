/*
 * Second step of the chain started by onCancelRequested. It passes the returned mobile string to
 * displayFlaggedMessageFull with the type "MSISDN" and continues with LoginInfoCallback. A failure
 * shows an error and returns to the confirm page.
 */
package com.fennofen.mioott.view.view.tablet;

import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

class MsisdnCallback implements ResultCallback {
  final TsiCallback owner;
  /**
   * The TSI value from TsiCallback, passed on as the number argument.
   */
  final String number;
  MsisdnCallback(TsiCallback owner ,String number){
    this.owner = owner;
    this.number = number;
  }
  @Override
  public void onFailed(Object data) {
    Toast.makeText(owner.owner.activity.activity, AppConfig.cachedNameMap.get("200217") != null ? (String)AppConfig.cachedNameMap.get("200217") : owner.owner.activity.getResources().getString(R.string.msg_accounterror17), Toast.LENGTH_SHORT).show();
    this.owner.owner.activity.accountView.showConfirmPage();
  }

  @Override
  public void onSuccess(Object data) {
    String mobile = (String)data;
    // mobile.substring(6) fills both the pin and email arguments, e.g. "0012345678" gives "5678";
    // remember-me is always true and both flags are empty.
    AppConfig.dataSource.displayFlaggedMessageFull(owner.owner.activity.activity,new LoginInfoCallback(MsisdnCallback.this,mobile),true, mobile.substring(6), mobile.substring(6), number, "MSISDN", "", "");
  }

}
