/*
 * Reports the redeem result through two links of parents back to the dialog. Success shows a long
 * toast, reloads the dialog's subscriptions and dismisses it, while failure shows a long toast and
 * leaves the dialog open.
 */
package com.fennofen.mioott.view.customview.account;

import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;

class RedeemCallback2 implements ResultCallback {
    final PurchaseCallback2 parent;

    RedeemCallback2(PurchaseCallback2 parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object data) {
        // The text is looked up in AppConfig.cachedNameMap by a fixed key, with a literal fallback
        // when there is no entry.
        Toast.makeText(parent.parent.dialog.context, AppConfig.cachedNameMap.get("600101") != null ? (String) AppConfig.cachedNameMap.get("600101")
                : "Redeemed successfully.", Toast.LENGTH_LONG).show();
        // Subscriptions are reloaded before dismiss is called.
        parent.parent.dialog.loadSubscriptions();
        parent.parent.dialog.dismiss();
    }

    @Override
    public void onFailed(Object data) {
        Toast.makeText(parent.parent.dialog.context, AppConfig.cachedNameMap.get("600201") != null ? (String) AppConfig.cachedNameMap.get("600201")
                : "Failed to redeem.", Toast.LENGTH_LONG).show();
    }
}
