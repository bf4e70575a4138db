/*
 * Stores a package detail result on the tablet screen and shows it in the package view. When ads
 * are enabled, it also tracks the screen by package title. A failure toasts an account error
 * message, taken from the cached name map or from string resources.
 */
package com.fennofen.mioott.view.view.tablet;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.PackageDetailsVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

class PackageDetailCallback implements ResultCallback {

    final AcOttPackageDetailTablet packageDetailTablet;

    PackageDetailCallback(AcOttPackageDetailTablet tablet) {
        packageDetailTablet = tablet;
    }

    @Override
    public void onSuccess(Object data) {
        // Null data, or data that is not a PackageDetailsVO, is ignored without any message.
        if (data instanceof PackageDetailsVO) {
            packageDetailTablet.packageDetails = (PackageDetailsVO) data;
            packageDetailTablet.packageView.showPackage(packageDetailTablet.packageDetails);

            if (AppConfig.isAdsEnabled) {
                AppConfig.session.trackScreen(packageDetailTablet.activity, packageDetailTablet.packageDetails.getTitle());
            }

            if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
            }
        }
    }

    @Override
    public void onFailed(Object err) {
        // getText returns a CharSequence, which Toast.makeText accepts just as it accepts the
        // cached String.
        Toast.makeText(packageDetailTablet.activity, AppConfig.cachedNameMap.get("200208") != null ? AppConfig.cachedNameMap.get("200208") : packageDetailTablet.getResources().getText(R.string.msg_accounterror1), Toast.LENGTH_SHORT).show();
    }
}
