/*
 * Loads a package detail reply into the package detail view. A failure shows a short toast
 * instead.
 */
package com.fennofen.mioott.view.view.phone;

import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.PackageDetailsVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

class PackageDetailCallback implements ResultCallback {

    final AcOttPackageDetailPhone activity;

    PackageDetailCallback(AcOttPackageDetailPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Object result) {
        // The toast prefers the server-supplied text cached under key "200208" and falls back to
        // the bundled msg_accounterror1 string.
        Toast.makeText(activity.activity, AppConfig.cachedNameMap.get("200208") != null ? AppConfig.cachedNameMap.get("200208") : activity.getResources().getText(R.string.msg_accounterror1), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSuccess(Object result) {
        // A reply that is not a PackageDetailsVO is ignored, and packageDetails keeps its previous
        // value.
        if (result instanceof PackageDetailsVO) {
            activity.packageDetails = (PackageDetailsVO) result;
            activity.packageDetailView.bindPackage(activity.packageDetails);
            if (AppConfig.isAdsEnabled) {
                AppConfig.session.trackScreen(activity.activity, activity.packageDetails.getTitle());
            }

        }


    }


}
