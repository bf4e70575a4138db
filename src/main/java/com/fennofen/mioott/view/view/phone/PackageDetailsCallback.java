/*
 * Counts answers to the per-package detail requests and builds the library swimlanes once as many
 * answers have arrived as there are subscribed packages.
 */
package com.fennofen.mioott.view.view.phone;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.PackageDetailsVO;

final class PackageDetailsCallback implements ResultCallback {

    final AcOttMainPhone phone;
    final String packageId;

    PackageDetailsCallback(AcOttMainPhone phone, String packageId) {
        this.phone = phone;
        this.packageId = packageId;
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof PackageDetailsVO) {
            PackageDetailsVO _packageDetailsVO = (PackageDetailsVO) result;
            phone.packageItemsMap.put(packageId, _packageDetailsVO.getItemVOList());
        }
        // Success and failure both count, so one failed package does not hold up the build; with
        // three subscribed packages, the third answer of any kind triggers it. The counter lives
        // on phone and is only incremented here.
        ++phone.libraryCount;
        if (phone.libraryCount >= phone.subscribedPackages.size()) {
            phone.buildLibrarySwimlanes();
        }
    }

    @Override
    public void onFailed(Object result) {
        ++phone.libraryCount;
        if (phone.libraryCount >= phone.subscribedPackages.size()) {
            phone.buildLibrarySwimlanes();
        }
    }
}
