/*
 * A two-button dialog whose message is HTML rendered in a WebView instead of a TextView; each
 * button dismisses the dialog. No WebViewClient is set until setupWebViewClient is called. After
 * that call, each tapped link opens in a separate WebPageDialog built from the context field.
 */
package com.fennofen.mioott.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.fennofen.play.R;

public class WebActionDialog extends Dialog {
	/**
	 * Kept so DialogLinkWebViewClient can build WebPageDialog instances with the same context.
	 */
	final Context context;
	public final WebView webView;
	public final Button noButton;
	public final Button yesButton;

    public WebActionDialog(Context context, boolean cancelable, String message, String noText, String yesText) {
        super(context, R.style.accountDialog);
		this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action_webview);
        setCancelable(cancelable);
        webView = (WebView) findViewById(R.id.dialog_text);
        noButton = (Button) findViewById(R.id.dialog_no);
        yesButton = (Button) findViewById(R.id.dialog_yes);
        // The message is loaded as a text/html document, so it should be markup rather than a URL.
        webView.loadData(message, "text/html", "utf-8");
        noButton.setText(noText);
        yesButton.setText(yesText);
        yesButton.setOnClickListener(new WebActionYesListener(this));
        noButton.setOnClickListener(new WebActionNoListener(this));
    }

    /**
     * This must be called after construction for link taps to open WebPageDialog, and it replaces
     * any client set earlier on the web view.
     */
    public void setupWebViewClient() {
		webView.setWebViewClient(new DialogLinkWebViewClient(this));
	}
}
