/*
 * Resumes a download after login succeeds by calling the host's handleDownload with the listener's
 * series; a failed login does nothing.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class SubscribeLoginRetryCallback implements ResultCallback {
    final SubscribeClickListener source;

    SubscribeLoginRetryCallback(SubscribeClickListener parent) {
        this.source = parent;
    }

    @Override
    public void onFailed(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        this.source.host.handleDownload(this.source.series);
    }
}
