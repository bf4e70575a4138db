/*
 * First step of the chain started by onCancelRequested. A String result is logged and passed to
 * cancelMessage with a MsisdnCallback holding it, while any other result stops the chain with no
 * message. A failure shows an error and returns the account view to its confirm page.
 */
package com.fennofen.mioott.view.view.tablet;

import android.util.Log;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

import com.fennofen.mioott.util.Logger;

class TsiCallback implements ResultCallback {
  final AccountViewListener owner;
  TsiCallback(AccountViewListener owner){
    this.owner = owner;
  }

  @Override
  public void onFailed(Object data) {
    Log.w("dev", "type1: ");
    // The cached "200217" text is preferred, falling back to msg_accounterror17; the later steps
    // of the chain show the same message.
    Toast.makeText(owner.activity.activity, AppConfig.cachedNameMap.get("200217") != null ? (String)AppConfig.cachedNameMap.get("200217") : owner.activity.getResources().getString(R.string.msg_accounterror17), Toast.LENGTH_SHORT).show();
    owner.activity.accountView.showConfirmPage();
  }

  @Override
  public void onSuccess(Object data) {
    if (data instanceof String){
      String number = (String)data;
      Logger.debug("TSINumber"+number);
      AppConfig.dataSource.cancelMessage(owner.activity.activity,new MsisdnCallback(TsiCallback.this, number), number);
    }
  }

}
