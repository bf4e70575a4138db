/*
 * Reacts only on page 99. It sends an AppsFlyer LOGIN_SNBB_BUTTON event when auto-play is enabled,
 * then moves the presenter to page 61 through pushPage, the new currentPage and showPage. Other
 * page values do nothing.
 */
package com.fennofen.mioott.view.customview.account;

import android.util.Log;
import android.view.View;

import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;

class SnbbLoginClickListener implements View.OnClickListener {
  final AccountView presenter;

  SnbbLoginClickListener(AccountView developerProtectedAccessor) {
    this.presenter = developerProtectedAccessor;
  }

  public void onClick(View view) {
    Log.v("acct", "Button4...." + this.presenter.currentPage);
    switch (this.presenter.currentPage) {
      case 99:
        if (AppConfig.isAutoPlayEnabled) {
          AnalyticsTracker.AppsFlyerEvent event = AppConfig.session.new AppsFlyerEvent();
          event.setEventType(AnalyticsTracker.EventType.STANDARD);
          event.setEventName(AnalyticsTracker.EventName.LOGIN_SNBB_BUTTON);
          event.setEventValues(null);
          AppConfig.session.trackAppsFlyerEvent(this.presenter.activity, event);
        }

        this.presenter.pushPage();
        this.presenter.currentPage = 61;
        this.presenter.showPage();
      default:
    }
  }
}
