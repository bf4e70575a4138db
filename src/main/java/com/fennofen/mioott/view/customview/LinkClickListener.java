/*
 * Opens the URL taken from an ActionDialog message in a new WebLoadingDialog when the message text
 * is tapped. It does so only while CommonUtils.isContextAlive accepts the context, and it sets the
 * static shown flag after show().
 */
package com.fennofen.mioott.view.customview;

import android.content.Context;
import android.view.View;

import com.fennofen.mioott.util.CommonUtils;

class LinkClickListener implements View.OnClickListener {
	final ActionDialog owner;
	final String url;
	final Context context;

	LinkClickListener(ActionDialog owner, Context context, String url) {
		this.owner = owner;
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isContextAlive(context)) {
			new WebLoadingDialog(context, url).show();
			WebLoadingDialog.shown = true;
		}
	}
}
