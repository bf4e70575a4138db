package com.fennofen.mioott.view.customview.detail;

import android.view.ViewTreeObserver;

import com.fennofen.mioott.util.AppConfig;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AccountView controller;

    KeyboardVisibilityListener(AccountView controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        // A height gap larger than a third of screenHeight counts as the keyboard being open. For
        // example, screenHeight 1920 gives a threshold of 640.
        if ((controller.rootLayout.getRootView().getHeight() -
                controller.rootLayout.getHeight()) > (AppConfig.screenHeight / 3)) {
            controller.adjustDummyHeight(true);
        } else {
            controller.adjustDummyHeight(false);
        }
    }
}
