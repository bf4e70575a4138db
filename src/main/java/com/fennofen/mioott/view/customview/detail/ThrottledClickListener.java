/*
 * Limits how often a mobile-number submit can run. If less than refreshIntervalMs has passed since
 * lastSyncTimestamp, it shows a wait message. Otherwise it switches to mode 0 and passes mobileNo
 * to the listener.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;
import android.widget.Toast;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

import java.util.Date;

class ThrottledClickListener implements View.OnClickListener {
    final AccountView controller;

    ThrottledClickListener(AccountView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // For example, with a 60000 ms interval and a sync 20000 ms ago, 20000 is under 60000, so
        // the toast shows. This method never updates lastSyncTimestamp.
        if (new Date().getTime() - AppConfig.lastSyncTimestamp <
                AppConfig.refreshIntervalMs) {
            Toast.makeText(controller.activity,
                    (AppConfig.cachedNameMap.get("200202") != null) ? (AppConfig.cachedNameMap
                            .get("200202")) : controller.getResources().getText(R.string.msg_accounterror7),
                    Toast.LENGTH_SHORT).show();
        } else {
            controller.pushPage();
            controller.viewMode = 0;
            controller.showPage();
            controller.listener.onMobileSubmitted(controller.mobileNo);
        }
    }
}
