/*
 * Intercepts each link navigation in a WebActionDialog's web view and opens the URL in a new
 * cancelable WebPageDialog; returning true stops the web view from loading it itself.
 */
package com.fennofen.mioott.view.customview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DialogLinkWebViewClient extends WebViewClient {
	final WebActionDialog owner;

	DialogLinkWebViewClient(WebActionDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		WebPageDialog pageDialog = new WebPageDialog(owner.context, true, url);
		pageDialog.show();
		return true;
	}
}
