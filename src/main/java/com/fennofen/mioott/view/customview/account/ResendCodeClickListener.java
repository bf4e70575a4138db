/*
 * Rate-limits a resend request. A click is refused with a toast while less than
 * AppConfig.refreshIntervalMs milliseconds have passed since AppConfig.lastSyncTimestamp.
 * Otherwise it shows page 0 and calls listener.onMessage with the stored mobileNumber.
 */
package com.fennofen.mioott.view.customview.account;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

import java.util.Date;

class ResendCodeClickListener implements View.OnClickListener {
  final AccountView presenter;

  ResendCodeClickListener(AccountView developerProtectedAccessor) {
    this.presenter = developerProtectedAccessor;
  }

  public void onClick(View view) {
    // Strict less-than: with an interval of 60000, a click 59999 ms after the stamp is refused and
    // one at 60000 ms goes through.
    if (new Date().getTime() - AppConfig.lastSyncTimestamp < AppConfig.refreshIntervalMs) {
      Activity activity = this.presenter.activity;
      CharSequence message;
      if (AppConfig.cachedNameMap.get("200202") != null) {
        message = (CharSequence)AppConfig.cachedNameMap.get("200202");
      } else {
        message = this.presenter.getResources().getText(R.string.msg_accounterror7);
      }

      Toast.makeText(activity, message, 0).show();
    } else {
      this.presenter.pushPage();
      this.presenter.currentPage = 0;
      this.presenter.showPage();
      this.presenter.listener.onMessage(this.presenter.mobileNumber);
    }
  }
}
