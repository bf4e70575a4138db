/*
 * On success, opens the ItemVO stored under "item_vo" in the given intent's extras, the same key
 * the account screen's callbacks write. Failure is ignored.
 */
package com.fennofen.mioott.view.view.phone;

import android.content.Intent;
import android.os.Bundle;

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.api.callback.ResultCallback;

final class ItemVoCallback implements ResultCallback {

    final AcOttMainPhone phone;
    final Intent intent;

    ItemVoCallback(AcOttMainPhone phone, Intent intent) {
        this.phone = phone;
        this.intent = intent;
    }

    @Override
    public void onSuccess(Object result) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // If any link is missing (no intent, no extras, no entry, or a value of another type),
            // the item is simply not opened, and the result object itself is never read.
            if (bundle != null && bundle.getSerializable("item_vo") != null && bundle.getSerializable("item_vo") instanceof ItemVO) {
                ItemVO itemVO = (ItemVO) bundle.getSerializable("item_vo");
                if (itemVO != null) {
                    CommonUtils.openItem(phone.activity, itemVO);
                }
            }
        }
    }

    @Override
    public void onFailed(Object result) {

    }
}
