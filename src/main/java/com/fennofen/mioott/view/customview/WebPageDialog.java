/*
 * A dialog that fills with a WebView and decides what to load only after a Content-Type lookup of
 * the URL through AppConfig.dataSource. PdfViewerCallback may replace url with a viewer address
 * and then calls loadPage on both success and failure. Nothing loads until then.
 */
package com.fennofen.mioott.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.webkit.WebView;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

public class WebPageDialog extends Dialog {
	private Context context;
	public final WebView webView;
	/**
	 * It is package-private and not final so the callback can replace it before loadPage reads it.
	 */
	String url;

	public WebPageDialog(Context context, boolean cancelable, String url) {
		super(context, R.style.accountDialog);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_action_whole_webview);
		setCancelable(cancelable);
		webView = (WebView) findViewById(R.id.dialog_text);
		this.url = url;
		// Looks up the Content-Type header first so PDFs can go through an online viewer
		AppConfig.dataSource.loadTitledMessage(context, new PdfViewerCallback(this, url), url, "Content-Type");
	}

	/**
	 * This runs only from the lookup callback; it enables JavaScript and keeps followed links
	 * inside the same web view.
	 */
	final void loadPage() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new InPlaceWebViewClient(this));
		webView.loadUrl(url);
	}
}
