/*
 * Keeps link navigation inside the same WebView: each requested url is loaded into it, and
 * returning true marks the request as handled here.
 */
package com.fennofen.mioott.view.view.phone;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {


    final com.fennofen.mioott.view.view.phone.AcWebView webView;

    WebViewUrlClient(com.fennofen.mioott.view.view.phone.AcWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
