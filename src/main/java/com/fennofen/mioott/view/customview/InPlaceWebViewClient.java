/*
 * Keeps navigation inside the WebPageDialog's web view by loading each clicked URL there and
 * returning true, so no other app handles it.
 */
package com.fennofen.mioott.view.customview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class InPlaceWebViewClient extends WebViewClient {
	final WebPageDialog owner;

	InPlaceWebViewClient(WebPageDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
