/*
 * Handles the result of the Firebase instance-id request. On success it hands the token to
 * RegistrationIntentService; on failure it only logs a warning.
 */
package com.fennofen.mioott.view.view;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.fennofen.mioott.presenter.service.GCM.RegistrationIntentService;

class TokenCompleteListener implements OnCompleteListener<InstanceIdResult> {

    final AcMainLoading loading;

    TokenCompleteListener(AcMainLoading loading) {
        this.loading = loading;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            Log.w(AcMainLoading.TAG, "getInstanceId failed", task.getException());
            return;
        }

        // A successful task with a null result is dropped without any log.
        if (task.getResult() != null) {
            String token = task.getResult().getToken();
            Intent intent = new Intent(loading, RegistrationIntentService.class);
            intent.putExtra("token", token);
            // From API 26 on, background service starts are restricted, so the work is queued
            // through enqueueWork; older versions start the service directly.
            if (Build.VERSION.SDK_INT >= 26) {
                RegistrationIntentService.enqueueWork(loading, intent);
            } else {
                loading.startService(intent);
            }
        }
    }
}
