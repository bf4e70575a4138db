/*
 * Receives the content type of the page's url and starts the web view in either case. An
 * "application/pdf" result rewrites webView.url to the viewer address with the old url encoded
 * into it; a failure or any other type loads the url unchanged.
 */
package com.fennofen.mioott.view.view.phone;

import com.fennofen.mioott.api.callback.ResultCallback;

class WebViewPdfCallback implements ResultCallback {
    final com.fennofen.mioott.view.view.phone.AcWebView webView;

     WebViewPdfCallback( com.fennofen.mioott.view.view.phone.AcWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onFailed(Object result) {
         webView.initWebView();
    }

    @Override
    public void onSuccess(Object result) {
        // PDFs are opened through the Google Drive viewer
        if ("application/pdf".equalsIgnoreCase((String) result)) {
             // The current url is appended encoded.
             webView.url = com.fennofen.mioott.util.AppConfig.server("https://drive.google.com/viewerng/viewer?embedded=true&url=") + android.net.Uri.encode(webView.url);
        }
         webView.initWebView();
    }
}
