/*
 * Callback that, on success, opens the ItemVO carried in the intent's item_vo extra through
 * CommonUtils.openItem on the tablet's activity. A null intent, missing extras or an extra of
 * another type does nothing, and failures are ignored.
 */
package com.fennofen.mioott.view.view.tablet;

import android.content.Intent;
import android.os.Bundle;

import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.ItemVO;

class ItemVoCallback implements ResultCallback {
    final AcOttMainTablet tablet;
    final Intent intent;

    ItemVoCallback(AcOttMainTablet tablet, Intent intent) {
        this.tablet = tablet;
        this.intent = intent;
    }

    @Override
    public void onSuccess(Object obj) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null
                    && bundle.getSerializable("item_vo") != null
                    && bundle.getSerializable("item_vo") instanceof ItemVO) {
                ItemVO item = (ItemVO) bundle.getSerializable("item_vo");
                if (item != null) {
                    CommonUtils.openItem(tablet.activity, item);
                }
            }
        }
    }

    @Override
    public void onFailed(Object obj) {

    }
}
