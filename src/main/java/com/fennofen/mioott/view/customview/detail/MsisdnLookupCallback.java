/*
 * Receives the msisdn from the lookup started by LoginButtonListener. It passes the msisdn to the
 * data source's cancelMessage with a MsisdnCallback that carries it forward. Failures end the
 * chain silently.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;

class MsisdnLookupCallback implements ResultCallback {

    MsisdnLookupCallback(LoginButtonListener stepOwner) {
        this.stepOwner = stepOwner;
    }

    @Override
    public void onSuccess(Object obj) {
        String msisdn = (String)obj;
        AppConfig.dataSource.cancelMessage(stepOwner.owner.activity, new MsisdnCallback(this, msisdn), msisdn);
    }

    @Override
    public void onFailed(Object obj) {}

    final LoginButtonListener stepOwner;
}
