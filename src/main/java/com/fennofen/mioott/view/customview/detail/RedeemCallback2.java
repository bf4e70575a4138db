/*
 * Shows the result of a redeem request as a long toast, using server-cached text for keys "600101"
 * and "600201" when present and built-in English text otherwise. On success it also reloads
 * subscriptions and closes the package dialog, which it reaches through the owner chain.
 */
package com.fennofen.mioott.view.customview.detail;

import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;

/**
 * Display a prompt after redeeming
 */
class RedeemCallback2 implements ResultCallback {
	final PackageSubscribeCallback owner;

	RedeemCallback2(PackageSubscribeCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object object) {
		String successMsg = "Redeemed successfully.";
		// The cached text is used whenever the key maps to a non-null value, so an empty string
		// still replaces the default.
		if (AppConfig.cachedNameMap.get("600101") != null) {
			successMsg = AppConfig.cachedNameMap.get("600101");
		}
		Toast.makeText(owner.owner.dialog.context, successMsg, Toast.LENGTH_LONG).show();
		// refresh packages, close dialog
		owner.owner.dialog.loadSubscriptions();
		// Subscriptions are reloaded before the dialog is dismissed; on failure the dialog stays
		// open.
		owner.owner.dialog.dismiss();
	}

	@Override
	public void onFailed(Object object) {
		String failMsg = "Failed to redeem.";
		if (AppConfig.cachedNameMap.get("600201") != null) {
			failMsg = AppConfig.cachedNameMap.get("600201");
		}

		Toast.makeText(owner.owner.dialog.context, failMsg, Toast.LENGTH_LONG).show();
	}
}
