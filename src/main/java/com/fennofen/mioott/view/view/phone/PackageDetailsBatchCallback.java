/*
 * Collects the item lists for one subscribed package within a batch. The main activity builds the
 * library swimlanes once every package has answered.
 */
package com.fennofen.mioott.view.view.phone;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.PackageDetailsVO;

class PackageDetailsBatchCallback implements ResultCallback {

    final AcOttMainPhone activity;
    final String packageId;

    PackageDetailsBatchCallback(AcOttMainPhone activity, String packageId) {
        this.activity = activity;
        this.packageId = packageId;
    }

    @Override
    public void onFailed(Object result) {
        // Failures count toward completion too, so one failing package does not stop the swimlanes
        // from being built.
        activity.libraryCount++;
        if (activity.libraryCount >= activity.subscribedPackages.size()) {
            activity.buildLibrarySwimlanes();
        }
    }

    @Override
    public void onSuccess(Object result) {

        if (result instanceof PackageDetailsVO) {
            PackageDetailsVO packageDetailsVO = (PackageDetailsVO) result;
            // Results are keyed by packageId, so a repeated id overwrites the earlier list.
            activity.packageItemsMap.put(packageId, packageDetailsVO.getItemVOList());
        }

        activity.libraryCount++;
        // libraryCount is shared by every callback in the batch. If it starts at zero, then with 3
        // packages the third reply, success or failure, triggers buildLibrarySwimlanes, and any
        // later reply triggers it again.
        if (activity.libraryCount >= activity.subscribedPackages.size()) {
            activity.buildLibrarySwimlanes();
        }
    }

}
