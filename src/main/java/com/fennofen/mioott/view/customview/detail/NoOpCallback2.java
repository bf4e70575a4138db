/*
 * Result callback for a series view that ignores both success and failure; the stored view is
 * never used.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class NoOpCallback2 implements ResultCallback {
    final SeriesView content;
    NoOpCallback2(SeriesView parent) { content = parent; }
    @Override
    public void onSuccess(Object result) { }
    @Override
    public void onFailed(Object result) { }
}
