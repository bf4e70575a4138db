/*
 * Handles a submit button of the account view by viewMode. In mode 61 it reads the trimmed text of
 * nricFinField. If the network check passes and the text is non-empty, it stores the text and
 * hands it to the listener; otherwise it shows an error toast. In mode 99 it may log an AppsFlyer
 * event and then moves to mode 51. Other modes do nothing.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.play.R;

class NricSubmitListener implements View.OnClickListener {
    final AccountView controller;

    NricSubmitListener(AccountView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Log.v("gyy", "Button3...." + controller.viewMode);
        switch (controller.viewMode) {
            case 61:
                String nricInput = controller.nricFinField.getText().toString().trim();
                Log.v("gyy", "loginnricInput2:[" + nricInput + "]");
                // Only network type 1 goes on. Any other value shows the network error toast
                // before the input is even looked at.
                if (CommonUtils.getNetworkType(controller.activity) != 1) {
                    CharSequence errorMessage = AppConfig.cachedNameMap.get("200231") != null ? AppConfig.cachedNameMap
                            .get("200231")
                            : controller.getResources().getText(R.string.msg_accounterror35);
                    Toast.makeText(controller.activity, errorMessage, Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(nricInput)) {
                    // nricFinNo is set first and is the value handed to onNricSubmitted.
                    controller.nricFinNo = nricInput;
                    controller.listener.onNricSubmitted(controller.nricFinNo);
                } else {
                    // errorMessage starts empty, so the newline join never adds anything and the
                    // toast shows only the empty-input message. Input of only spaces trims to an
                    // empty string and also lands here.
                    String errorMessage = "";
                    if (TextUtils.isEmpty(nricInput)) {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            errorMessage += "\n";
                        }
                        errorMessage += (AppConfig.cachedNameMap.get("200227") != null) ? (AppConfig.cachedNameMap.get("200227")) : controller.getResources().getText(R.string.msg_accounterror29);
                    }
                    Toast.makeText(controller.activity, errorMessage, Toast.LENGTH_SHORT).show();
                }
                break;
            case 99:
                if (AppConfig.isAutoPlayEnabled) {
                    AnalyticsTracker.AppsFlyerEvent event = AppConfig.session.new AppsFlyerEvent();
                    event.setEventType(AnalyticsTracker.EventType.STANDARD);
                    // Logs the same LOGIN_SNBB_BUTTON event name as SnbbButtonListener, but
                    // navigates to mode 51 instead of 61.
                    event.setEventName(AnalyticsTracker.EventName.LOGIN_SNBB_BUTTON);
                    event.setEventValues(null);
                    AppConfig.session.trackAppsFlyerEvent(controller.activity, event);
                }
                controller.pushPage();
                controller.viewMode = 51;
                controller.showPage();
                break;
            default:
                break;
        }
    }
}
