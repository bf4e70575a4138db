/*
 * Receives the subscribed-package list for AcOttMainTablet: a failure hides the library layout,
 * and a List result is passed to addPackageRows.
 */
package com.fennofen.mioott.view.view.tablet;

import android.view.View;

import com.fennofen.mioott.api.callback.ResultCallback;

import java.util.List;

class MainVisibilityCallback2 implements ResultCallback {
  final AcOttMainTablet activity;
  MainVisibilityCallback2(AcOttMainTablet activity){
    this.activity = activity;
  }

  @Override
  public void onFailed(Object data) {
    activity.libraryLayout.setVisibility(View.GONE);
  }

  @Override
  public void onSuccess(Object data) {
    // Any other result, including null, leaves the layout and the rows unchanged.
    if (data != null && data instanceof List){
      List subscribedPackages = (List) data;
      activity.addPackageRows(subscribedPackages);
    }
  }

}
