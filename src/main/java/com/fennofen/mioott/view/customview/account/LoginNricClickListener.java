/*
 * Handles one account-screen button according to the presenter's currentPage. On page 61 it takes
 * the trimmed text of nricFinTvLoginField. It shows an error toast and stops unless
 * CommonUtils.getNetworkType returns 1. Empty input gets an error toast; otherwise the text is
 * stored in password2Input and passed to listener.onEmailChecked. On page 99 it sends an AppsFlyer
 * event when auto-play is enabled and moves to page 51; other pages do nothing.
 */
package com.fennofen.mioott.view.customview.account;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.play.R;

class LoginNricClickListener implements View.OnClickListener {
  final AccountView presenter;

  LoginNricClickListener(AccountView developerProtectedAccessor) {
    this.presenter = developerProtectedAccessor;
  }

  public void onClick(View view) {
    Log.v("acct", "Button3...." + this.presenter.currentPage);
    switch (this.presenter.currentPage) {
      case 61:
        String nric = this.presenter.nricFinTvLoginField.getText().toString().trim();
        // The log shows only whether the input is empty, since a non-empty value is written as
        // ***.
        Log.v("acct", "loginnricInput2:[" + (TextUtils.isEmpty(nric) ? "" : "***") + "]");
        String message = "";
        if (CommonUtils.getNetworkType(this.presenter.activity) != 1) {
          Activity activity = this.presenter.activity;
          CharSequence errorText;
          if (AppConfig.cachedNameMap.get("200231") != null) {
            errorText = (CharSequence)AppConfig.cachedNameMap.get("200231");
          } else {
            errorText = this.presenter.getResources().getText(R.string.msg_accounterror35);
          }

          Toast.makeText(activity, errorText, 0).show();
          return;
        }

        if (TextUtils.isEmpty(nric)) {
          message = "";
          // message is empty on entry, so no newline is prefixed. The toast shows only the
          // empty-input text, taken from the cached map or the resource fallback.
          if (TextUtils.isEmpty(nric)) {
            if (!TextUtils.isEmpty(message)) {
              message = message + "\n";
            }

            CharSequence emptyText;
            if (AppConfig.cachedNameMap.get("200227") != null) {
              emptyText = (CharSequence)AppConfig.cachedNameMap.get("200227");
            } else {
              emptyText = this.presenter.getResources().getText(R.string.msg_accounterror29);
            }

            message = message + emptyText;
          }

          Toast.makeText(this.presenter.activity, message, 0).show();
        } else {
          this.presenter.password2Input = nric;
          this.presenter.listener.onEmailChecked(this.presenter.password2Input);
        }
        break;
      case 99:
        if (AppConfig.isAutoPlayEnabled) {
          AnalyticsTracker.AppsFlyerEvent event = AppConfig.session.new AppsFlyerEvent();
          event.setEventType(AnalyticsTracker.EventType.STANDARD);
          event.setEventName(AnalyticsTracker.EventName.LOGIN_SNBB_BUTTON);
          event.setEventValues(null);
          AppConfig.session.trackAppsFlyerEvent(this.presenter.activity, event);
        }

        this.presenter.pushPage();
        this.presenter.currentPage = 51;
        this.presenter.showPage();
    }

  }
}
