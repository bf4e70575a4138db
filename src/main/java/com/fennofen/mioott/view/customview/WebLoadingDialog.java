/*
 * A full-screen translucent dialog that loads a URL in a JavaScript-enabled WebView while a
 * transparent full-screen popup window covers the screen. The constructor only stores the URL and
 * context, and the views are built in onCreate, which Dialog runs on the first show(). onCreate
 * creates the popup and a progress dialog, then a frame holding the padded web view with a close
 * image at its top right. initWebView starts loading, shows the popup and attaches
 * PageWebViewClient. dismiss tears these down in reverse.
 */
package com.fennofen.mioott.view.customview;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fennofen.play.R;

/**
 * {@code WebLoadingDialog} shows a web page in a full-screen dialog with a
 * close button, over a loading popup window.
 */
public class WebLoadingDialog extends Dialog {
	/**
	 * Static, so it is shared by every instance; this class neither reads nor resets it.
	 */
	public static boolean shown = false;
	String url;
	Context context;
	WebView webView;
	/**
	 * Created in onCreate; dismiss uses it unless popupOnly is set, so dismiss expects onCreate to
	 * have run.
	 */
	ProgressDialog progressDialog;
	FrameLayout container;
	ImageView closeButton;
	/**
	 * Created in onCreate, and every dismiss call uses it.
	 */
	protected PopupWindow popupWindow;
	/**
	 * When true, dismiss closes only the popup and leaves the dialog and progress dialog on
	 * screen; this class never sets it.
	 */
	private boolean popupOnly = false;

	public WebLoadingDialog(
			Context context,
			String url) {      
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.url = url;
		this.context = context;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void dismiss() {
		// webView is still null if dismiss runs before onCreate, so loading is stopped only when
		// it exists.
		if (webView != null) {
			webView.stopLoading();
		}
		if (!popupOnly) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			super.dismiss();
		}
		// The popup is dismissed on every path, including when popupOnly is set.
		popupWindow.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflate the view from a predefined XML layout
		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.gridview_pop_loading_phone, null, true);

		// The progress frame inside the inflated loading layout is hidden, so the popup shows only
		// the rest of that layout.
		FrameLayout frameLayout = (FrameLayout) layout.findViewById(R.id.progressFrameLayout);
		frameLayout.setVisibility(View.GONE);

		// The popup fills the screen and is focusable, so it takes touch and key input while it
		// shows.
		popupWindow = new PopupWindow(
				layout,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,
				true);

		progressDialog = new ProgressDialog(context);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("Loading...");
		// Cancelling the progress dialog is routed to DismissOnCancelListener, which is given this
		// dialog.
		progressDialog.setOnCancelListener(new DismissOnCancelListener(this));
		// This request has to come before addContentView adds any content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		container = new FrameLayout(context);

		// The close button is built first because half its drawable's intrinsic width becomes the
		// web view padding; for example, a 48 px wide drawable gives 24 px on every side.
		initCloseButton();
		initWebView(closeButton.getDrawable().getIntrinsicWidth() / 2);

		FrameLayout.LayoutParams layoutParams =
				new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		// In a FrameLayout, a gravity of RIGHT with the default top alignment puts the close
		// button at the top right corner. It is added after the web view container, so it is drawn
		// above it.
		layoutParams.gravity = Gravity.RIGHT;
		container.addView(closeButton, layoutParams);

		ViewGroup.LayoutParams containerLayout =
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);

		addContentView(container, containerLayout);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private void initCloseButton() {
		closeButton = new ImageView(context);
		closeButton.setOnClickListener( new DismissOnClickListener(this));
		Drawable closeDrawable = context.getResources().getDrawable(R.drawable.com_facebook_close);
		closeButton.setImageDrawable(closeDrawable);
		// The close image starts invisible, and this class never makes it visible itself.
		closeButton.setVisibility(View.INVISIBLE);
	}

	private void initWebView(int margin) {
		LinearLayout webViewContainer = new LinearLayout(context);
		webView = new WebView(context);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// JavaScript and DOM storage are enabled before loadUrl so the first page can use them.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.loadUrl(url);
		// The popup is shown as soon as loading starts, before the client is attached and before
		// the web view is added to the container.
		showPopup();
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));     
		// The web view starts invisible, and this class never shows it itself.
		webView.setVisibility(View.INVISIBLE);
		// This turns off the WebView's own saving of form passwords.
		webView.getSettings().setSavePassword(false);
		// Padding of half the close drawable's width on each side keeps the page clear of the
		// corner button.
		webViewContainer.setPadding(margin, margin, margin, margin);
		webViewContainer.addView(webView);
		container.addView(webViewContainer);
	}

	private void showPopup() {
		// A transparent background keeps only the inflated layout visible, centred and covering
		// the whole screen.
		ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(colorDrawable);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(container, Gravity.CENTER, 0, 0);
	}

}
