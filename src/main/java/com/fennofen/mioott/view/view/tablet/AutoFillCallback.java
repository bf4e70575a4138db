/*
 * Handles the result of the lookup started by onNricSubmitted. A non-empty IPTV number from the
 * AutoFillVO goes into the account view's TV number field with a success message; otherwise an
 * error message is shown.
 */
package com.fennofen.mioott.view.view.tablet;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.AutoFillVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

/**
 * Handles the lookup started by onNricSubmitted. A failed request only shows a message and leaves
 * the TV number field unchanged.
 */
class AutoFillCallback implements ResultCallback {
  final AccountViewListener owner;
  AutoFillCallback(AccountViewListener owner){
    this.owner = owner;
  }

  @Override
  public void onFailed(Object data) {
    // The message text comes from the cached entry for "200232" when it exists, falling back to
    // the bundled string; the success message uses "200230" the same way.
    Toast.makeText(owner.activity.activity, AppConfig.cachedNameMap.get("200232") != null ? AppConfig.cachedNameMap.get("200232") : owner.activity.getResources().getText(R.string.msg_accounterror36), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess(Object data) {
    // The cast expects an AutoFillVO; any other type throws ClassCastException.
    AutoFillVO autoFillBean = (AutoFillVO)data;
    // A null or empty IPTV number is treated like a failure and shows the same message as
    // onFailed.
    if (TextUtils.isEmpty(autoFillBean.getIptvno())) {
      Toast.makeText(owner.activity.activity, AppConfig.cachedNameMap.get("200232") != null ? AppConfig.cachedNameMap.get("200232") : owner.activity.getResources().getText(R.string.msg_accounterror36), Toast.LENGTH_SHORT).show();
    } else {
      this.owner.activity.accountView.setTvNumberText(autoFillBean.getIptvno());
      Toast.makeText(this.owner.activity.activity, (CharSequence)(AppConfig.cachedNameMap.get("200230") != null ? AppConfig.cachedNameMap.get("200230") : this.owner.activity.getResources().getText(R.string.msg_accountok9)), Toast.LENGTH_SHORT).show();
    }
  }

}
