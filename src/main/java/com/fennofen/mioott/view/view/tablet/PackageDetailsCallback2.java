/*
 * Handles one package-details response for AcOttMainTablet. Each response, failed or not,
 * increments libraryRowIndex, and the response that brings it up to the size of subscribedPackages
 * triggers buildMyLibraryRows.
 */
package com.fennofen.mioott.view.view.tablet;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.PackageDetailsVO;

class PackageDetailsCallback2 implements ResultCallback {
  final AcOttMainTablet activity;
  final String key;
  PackageDetailsCallback2(AcOttMainTablet activity, String key){
    this.activity = activity;
    this.key = key;
  }

  @Override
  public void onFailed(Object data) {
    activity.libraryRowIndex++;
    if (activity.libraryRowIndex >= activity.subscribedPackages.size()) {
      activity.buildMyLibraryRows();
    }
  }

  @Override
  public void onSuccess(Object data) {
    // Only a PackageDetailsVO adds items under key; the count advances either way.
    if (data instanceof PackageDetailsVO) {
      PackageDetailsVO beanIn = (PackageDetailsVO) data;
      activity.itemsByPackage.put(key, beanIn.getItemVOList());
    }
    activity.libraryRowIndex++;
    // With 2 packages, the index goes 0 to 1 and then 1 to 2, and only the second response builds
    // the rows.
    if (activity.libraryRowIndex >= activity.subscribedPackages.size()) {
      activity.buildMyLibraryRows();
    }
  }

}
