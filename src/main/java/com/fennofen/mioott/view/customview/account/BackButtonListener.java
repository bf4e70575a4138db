/*
 * Handles the back button of the account screens by reading the presenter's currentPage and either
 * moving to another page or closing the activity. Page moves go through pushPage(), then a new
 * currentPage value, then showPage(), in that order. Before closing, it sets an activity result,
 * only when a user is logged in and accountType is set. That result uses the account type's code
 * and, if present, the item under the key item_vo. Page values with no case are ignored.
 */
package com.fennofen.mioott.view.customview.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;

class BackButtonListener implements View.OnClickListener {
  final AccountView presenter;

  BackButtonListener(AccountView presenter) {
    this.presenter = presenter;
  }

  public void onClick(View view) {
    Log.v("acct", "back...." + this.presenter.currentPage);
    switch (this.presenter.currentPage) {
      case 2:
        this.presenter.pushPage();
        // From page 2 the target depends on login state: logged out goes to page 1, logged in
        // without an email goes to page 4, and otherwise to page 21.
        if (!AppConfig.isUserLoggedIn()) {
          this.presenter.currentPage = 1;
        } else if (TextUtils.isEmpty(AppConfig.userInfoBean.getEmail())) {
          this.presenter.currentPage = 4;
        } else {
          this.presenter.currentPage = 21;
        }

        this.presenter.showPage();
        return;
      case 3:
      case 4:
        // Without a logged-in user or an accountType, no result is set here and the activity
        // simply finishes.
        if (AppConfig.isUserLoggedIn() && this.presenter.accountType != null) {
          Bundle bundle = new Bundle();
          Intent intent = new Intent();
          if (this.presenter.item != null) {
            bundle.putSerializable("item_vo", this.presenter.item);
          }

          intent.putExtras(bundle);
          this.presenter.activity.setResult(this.presenter.accountType.getCode(), intent);
        }

        this.presenter.activity.finish();
        return;
      case 5:
        // The listener is told of the cancel first. With no user info bean, or with a non-empty
        // otpSentState, the activity finishes at once; otherwise control continues into the
        // page-21 handling below.
        this.presenter.listener.onCancelled();
        if (AppConfig.userInfoBean == null || !TextUtils.isEmpty(this.presenter.otpSentState)) {
          if (AppConfig.isUserLoggedIn() && this.presenter.accountType != null) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            if (this.presenter.item != null) {
              bundle.putSerializable("item_vo", this.presenter.item);
            }

            intent.putExtras(bundle);
            this.presenter.activity.setResult(this.presenter.accountType.getCode(), intent);
          }

          this.presenter.activity.finish();
          return;
        }
        // falls through
      case 21:
        if (AppConfig.isUserLoggedIn() && this.presenter.accountType != null) {
          Bundle bundle = new Bundle();
          Intent intent = new Intent();
          if (this.presenter.item != null) {
            bundle.putSerializable("item_vo", this.presenter.item);
          }

          intent.putExtras(bundle);
          this.presenter.activity.setResult(this.presenter.accountType.getCode(), intent);
          this.presenter.activity.finish();
        } else {
          this.presenter.activity.finish();
        }
        return;
      case 41:
        this.presenter.pushPage();
        this.presenter.currentPage = 1;
        this.presenter.showPage();
        return;
      case 99:
        // The AppsFlyer email-login event is sent only when isAutoPlayEnabled is set; the move to
        // page 11 happens either way.
        if (AppConfig.isAutoPlayEnabled) {
          AnalyticsTracker.AppsFlyerEvent event = AppConfig.session.new AppsFlyerEvent();
          event.setEventType(AnalyticsTracker.EventType.STANDARD);
          event.setEventName(AnalyticsTracker.EventName.LOGIN_EMAIL_BUTTON);
          event.setEventValues(null);
          AppConfig.session.trackAppsFlyerEvent(this.presenter.activity, event);
        }

        this.presenter.pushPage();
        this.presenter.currentPage = 11;
        this.presenter.showPage();
        return;
      default:
        return;
    }
  }
}
