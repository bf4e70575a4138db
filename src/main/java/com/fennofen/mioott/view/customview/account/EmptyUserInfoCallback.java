/*
 * Result callback holding a SeriesView whose success and failure handlers both have empty bodies,
 * so any result passed in is discarded.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class EmptyUserInfoCallback implements ResultCallback {
  final SeriesView owner;

  EmptyUserInfoCallback(SeriesView newAccountHandler) {
    this.owner = newAccountHandler;
  }

  @Override
  public void onSuccess(Object result) {
  }

  @Override
  public void onFailed(Object result) {
  }
}
