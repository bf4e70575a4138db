/*
 * Handles the subscribed-package list for AcOttMainTablet: a failure hides the library layout, and
 * a non-null List result is handed to addPackageRows.
 */
package com.fennofen.mioott.view.view.tablet;

import android.view.View;

import com.fennofen.mioott.api.callback.ResultCallback;

import java.util.List;

class MainVisibilityCallback implements ResultCallback {
  final AcOttMainTablet activity;
  MainVisibilityCallback(AcOttMainTablet activity){
    this.activity = activity;
  }

  @Override
  public void onFailed(Object data) {
    activity.libraryLayout.setVisibility(View.GONE);
  }

  @Override
  public void onSuccess(Object data) {
    // A null or non-List result does nothing, so the library layout keeps its current visibility.
    if (data != null && data instanceof List){
      List subscribedPackages = (List) data;
      activity.addPackageRows(subscribedPackages);
    }
  }

}
