/*
 * Passes a list result to addPackageSwimlanes and hides contentLayout3 on failure; a success that
 * carries no list leaves the layout untouched.
 */
package com.fennofen.mioott.view.view.phone;

import android.view.View;

import com.fennofen.mioott.api.callback.ResultCallback;

import java.util.List;

final class PackageListCallback implements ResultCallback {

    final AcOttMainPhone phone;

    PackageListCallback(AcOttMainPhone phone) {
        this.phone = phone;
    }


    @Override
    public void onSuccess(Object result) {
        if (result != null && result instanceof List) {
            phone.addPackageSwimlanes((List) result);
        }
    }

    @Override
    public void onFailed(Object result) {
        phone.contentLayout3.setVisibility(View.GONE);
    }
}
