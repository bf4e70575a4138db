/*
 * Handles clicks on the back control of the account screens by switching on the controller's
 * viewMode. Some modes move to another mode by calling pushPage, setting viewMode and then calling
 * showPage, in that order. Other modes close the activity. Before closing, they set a result that
 * carries the item when the user is logged in and a callback is set. Mode 99 may log an AppsFlyer
 * event before moving to mode 11.
 */
package com.fennofen.mioott.view.customview.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;

class BackButtonListener implements View.OnClickListener {
    final AccountView controller;

    BackButtonListener(AccountView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Log.v("gyy", "back...." + controller.viewMode);
        switch (controller.viewMode) {
            case 2:
                controller.pushPage();
                // The mode after 2 depends on login state and stored email: not logged in gives 1,
                // logged in with an empty email gives 4, otherwise 21.
                if (!AppConfig.isUserLoggedIn()) {
                    controller.viewMode = 1;
                } else if (TextUtils.isEmpty(AppConfig.userInfoBean.getEmail())) {
                    controller.viewMode = 4;
                } else {
                    controller.viewMode = 21;
                }
                controller.showPage();
                break;

            case 5:
                // Mode 5 always notifies the listener first. When user info exists and no
                // reset-flow token is held, it sets the result and finishes here. Otherwise it
                // falls into the shared finishing branch below.
                controller.listener.onBackPressed();
                if (AppConfig.userInfoBean != null && TextUtils.isEmpty(controller.resetFlowToken)) {
                    if (AppConfig.isUserLoggedIn()) {
                        if (controller.callback != null) {
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent();
                            if (controller.item != null) {
                                bundle.putSerializable("item_vo", controller.item);
                            }
                            intent.putExtras(bundle);
                            // The result code comes from the callback, and the intent carries the
                            // item under item_vo only when an item is set.
                            controller.activity.setResult(controller.callback.getCode(), intent);
                        }
                    }
                    controller.activity.finish();
                    return;
                }
                // falls through: finish with the result
            case 3:
            // Modes 3, 4 and 21, and mode 5 when it falls through, set a result only for a
            // logged-in user with a callback, and then always finish the activity.
            case 4:
            case 21:
                if (AppConfig.isUserLoggedIn()) {
                    if (controller.callback != null) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent();
                        if (controller.item != null) {
                            bundle.putSerializable("item_vo", controller.item);
                        }
                        intent.putExtras(bundle);
                        controller.activity.setResult(controller.callback.getCode(), intent);
                    }
                }
                controller.activity.finish();
                break;

            case 41:
                // Uses the same push, change and show sequence as mode 2, here always going back
                // to mode 1.
                controller.pushPage();
                controller.viewMode = 1;
                controller.showPage();
                break;

            case 99:
                // The AppsFlyer event is sent only when isAutoPlayEnabled is set; the move to mode
                // 11 happens either way.
                if (AppConfig.isAutoPlayEnabled) {
                    AnalyticsTracker.AppsFlyerEvent event = AppConfig.session.new AppsFlyerEvent();
                    event.setEventType(AnalyticsTracker.EventType.STANDARD);
                    event.setEventName(AnalyticsTracker.EventName.LOGIN_EMAIL_BUTTON);
                    event.setEventValues(null);
                    AppConfig.session.trackAppsFlyerEvent(controller.activity, event);
                }
                controller.pushPage();
                controller.viewMode = 11;
                controller.showPage();
                break;
            // Any other mode ignores the click.
            default:
                break;
        }
    }
}
