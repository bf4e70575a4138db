/*
 * Drives a WebLoadingDialog from WebView page events. A page start shows the progress indicator
 * only while the static WebLoadingDialog.shown flag is set. Page finish hides the indicator and
 * reveals the page and close button. Unsupported-scheme and SSL errors dismiss the dialog. It
 * reads and writes the dialog's fields directly.
 */
package com.fennofen.mioott.view.customview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennofen.mioott.util.CommonUtils;

class PageWebViewClient extends WebViewClient {

    final WebLoadingDialog dialog;

    PageWebViewClient(WebLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Skips all view changes once the context is no longer alive.
        if (CommonUtils.isContextAlive(dialog.context)) {
            dialog.progressDialog.dismiss();
            dialog.container.setBackgroundColor(Color.TRANSPARENT);
            dialog.webView.setVisibility(View.VISIBLE);
            dialog.closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // The static flag is cleared after every page start, including redirects, so at most one
        // start shows the indicator until the flag is set again.
        if (WebLoadingDialog.shown && CommonUtils.isContextAlive(dialog.context)) {
            dialog.progressDialog.show();
        }
        WebLoadingDialog.shown = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Opens the dialog's own url, not failingUrl, in an external ACTION_VIEW activity.
        if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME
                || description.equalsIgnoreCase("err_unknown_url_scheme")) {
            dialog.dismiss();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(dialog.url));
            dialog.context.startActivity(i);

        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Returning false lets the WebView load every link itself.
        return false;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler,
            SslError error) {
        super.onReceivedSslError(webView, handler, error);

        // The SSL load is cancelled and the dialog is closed.
        handler.cancel();
        dialog.dismiss();

    }
}
