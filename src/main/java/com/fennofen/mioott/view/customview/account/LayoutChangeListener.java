package com.fennofen.mioott.view.customview.account;

import android.view.ViewTreeObserver;

import com.fennofen.mioott.util.AppConfig;

class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final AccountView presenter;

  LayoutChangeListener(AccountView developerProtectedAccessor) {
    this.presenter = developerProtectedAccessor;
  }

  /**
   * Integer division, e.g. screenHeight 1920 gives a threshold of 640. A gap of 800 calls
   * animateSection(true), a gap of 100 calls animateSection(false).
   */
  public void onGlobalLayout() {
    // A height gap above a third of the reference size is taken as the soft keyboard being open.
    int keypadHeight = this.presenter.rootView.getRootView().getHeight() -
        this.presenter.rootView.getHeight();
    if (keypadHeight > AppConfig.screenHeight / 3) {
      this.presenter.animateSection(true);
      return;
    } else {
      this.presenter.animateSection(false);
    }
  }
}
