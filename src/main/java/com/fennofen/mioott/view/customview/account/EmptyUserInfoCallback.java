package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.core.util.ResponseListener;

/**
 * Listener bound to a SeriesView. Both callbacks ignore their result.
 */
class EmptyUserInfoCallback implements ResponseListener {
  final SeriesView owner;

  EmptyUserInfoCallback(SeriesView newAccountHandler) {
    this.owner = newAccountHandler;
  }

  @Override
  public void onResponse(Object result) {
  }

  @Override
  public void onError(Object result) {
  }
}
