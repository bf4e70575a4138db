/*
 * Acts only in viewMode 99. It logs an AppsFlyer LOGIN_SNBB_BUTTON event when autoplay is enabled,
 * then moves the view to mode 61 through pushPage, the mode change and showPage. Every other mode
 * ignores the click.
 */
package com.fennofen.mioott.view.customview.detail;

import android.util.Log;
import android.view.View;

import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;

class SnbbButtonListener implements View.OnClickListener {
    final AccountView controller;

    SnbbButtonListener(AccountView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Log.v("gyy", "Button4...." + controller.viewMode);
        switch (controller.viewMode) {
            case 99:
                if (AppConfig.isAutoPlayEnabled) {
                    AnalyticsTracker.AppsFlyerEvent event = AppConfig.session.new AppsFlyerEvent();
                    event.setEventType(AnalyticsTracker.EventType.STANDARD);
                    event.setEventName(AnalyticsTracker.EventName.LOGIN_SNBB_BUTTON);
                    event.setEventValues(null);
                    AppConfig.session.trackAppsFlyerEvent(controller.activity, event);
                }
                controller.pushPage();
                // Mode 61 is the mode in which NricSubmitListener reads nricFinField.
                controller.viewMode = 61;
                controller.showPage();
                break;

            default:
                break;
        }
    }
}
