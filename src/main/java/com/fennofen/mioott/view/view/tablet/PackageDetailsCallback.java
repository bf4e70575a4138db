/*
 * Stores one package's item list for AcOttMainTablet and counts each response in libraryRowIndex.
 * Once the count reaches the size of subscribedPackages, buildMyLibraryRows runs. Success and
 * failure both advance the count, so the rows are still built when some requests fail.
 */
package com.fennofen.mioott.view.view.tablet;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.PackageDetailsVO;

class PackageDetailsCallback implements ResultCallback {
  final AcOttMainTablet activity;
  final String key;
  PackageDetailsCallback(AcOttMainTablet activity,String key){
    this.activity = activity;
    this.key = key;
  }
  @Override
  public void onFailed(Object data) {
    activity.libraryRowIndex++;
    // With 3 packages, the third response raises the index to 3 and triggers the build.
    if (activity.libraryRowIndex >= activity.subscribedPackages.size()) {
      activity.buildMyLibraryRows();
    }
  }

  @Override
  public void onSuccess(Object data) {
    if (data instanceof PackageDetailsVO) {
      PackageDetailsVO beanIn = (PackageDetailsVO) data;
      // Items are stored under key; a result that is not a PackageDetailsVO stores nothing but
      // still counts.
      activity.itemsByPackage.put(key, beanIn.getItemVOList());
    }
    activity.libraryRowIndex++;
    if (activity.libraryRowIndex >= activity.subscribedPackages.size()) {
      activity.buildMyLibraryRows();
    }
  }

}
