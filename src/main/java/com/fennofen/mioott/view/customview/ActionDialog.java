/*
 * Builds a no-title dialog from the dialog_action layout, with a message text and up to two
 * buttons. Five constructors choose which buttons show, their labels and their tags, and every
 * button listener they attach dismisses the dialog. One constructor renders messages containing
 * "href" as HTML. It also pulls the first quoted URL after href, so tapping the message opens that
 * URL in a WebLoadingDialog through LinkClickListener. The views are public final fields, so
 * callers can reach them after construction.
 */
package com.fennofen.mioott.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fennofen.play.R;

public class ActionDialog extends Dialog {
	/**
	 * The three views are looked up in every constructor; if the layout lacks dialog_text,
	 * dialog_no or dialog_yes, findViewById returns null and the next call on it throws
	 * NullPointerException.
	 */
	public final TextView messageText;
	public final Button noButton;
	public final Button yesButton;

	public ActionDialog(Context context, String message) {
		super(context, R.style.accountDialog);
		// The window feature must be requested before setContentView; Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action);
        setCancelable(true);
    	messageText = (TextView) findViewById(R.id.dialog_text);
    	noButton = (Button) findViewById(R.id.dialog_no);
    	yesButton = (Button) findViewById(R.id.dialog_yes);
    	// The single-button forms hide the no button with GONE, which also removes its space from
    	// the layout.
    	noButton.setVisibility(View.GONE);
    	messageText.setText(message);
    	// The label is fixed and no tag is set on this path.
    	yesButton.setText("OK");
		yesButton.setOnClickListener(new SingleOkListener(this));
	}

	/**
	 * yesTag serves as both the yes button's label and its tag.
	 */
	public ActionDialog(Context context, boolean cancelable, String message, String yesTag) {
		super(context, R.style.accountDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action);
        setCancelable(cancelable);
    	messageText = (TextView) findViewById(R.id.dialog_text);
    	noButton = (Button) findViewById(R.id.dialog_no);
    	yesButton = (Button) findViewById(R.id.dialog_yes);
    	noButton.setVisibility(View.GONE);
    	messageText.setText(message);
    	yesButton.setTag(yesTag);
    	yesButton.setText(yesTag);
		yesButton.setOnClickListener(new TaggedYesListener(this));
	}

    /**
     * Both buttons stay visible here, and each button's tag equals its visible text.
     */
    public ActionDialog(Context context, boolean cancelable, String message, String noText, String yesText) {
        super(context, R.style.accountDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action);
        setCancelable(cancelable);
        messageText = (TextView) findViewById(R.id.dialog_text);
        noButton = (Button) findViewById(R.id.dialog_no);
        yesButton = (Button) findViewById(R.id.dialog_yes);
        messageText.setText(message);
        noButton.setTag(noText);
        noButton.setText(noText);
        yesButton.setTag(yesText);
        yesButton.setText(yesText);
        yesButton.setOnClickListener(new FirstYesListener(this));
        noButton.setOnClickListener(new FirstNoListener(this));
    }

	/**
	 * When setTagFlag is false, yesTag is never touched and may be null; when it is true, yesTag
	 * must be non-null because toString is called on it.
	 */
	public ActionDialog(Context context, boolean cancelable, String message, String yesText, boolean setTagFlag, String yesTag) {
		super(context, R.style.accountDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action);
        setCancelable(cancelable);
    	messageText = (TextView) findViewById(R.id.dialog_text);
    	noButton = (Button) findViewById(R.id.dialog_no);
    	yesButton = (Button) findViewById(R.id.dialog_yes);
    	noButton.setVisibility(View.GONE);
    	// Any occurrence of "href", even in plain text, switches the message to HTML rendering.
    	if (message.indexOf("href")>-1){
	    	messageText.setText(Html.fromHtml(message));
    	}else{
	    	messageText.setText(message);
    	}
    	if(setTagFlag){
    		yesButton.setTag(yesTag.toString());
    	}
    	yesButton.setText(yesText);
		yesButton.setOnClickListener(new WebYesListener(this));
		try{
			String str = message.replaceAll("\\\\", "");
			str = str.substring(str.indexOf("href"));
			str = str.substring(str.indexOf("\"")+1);
			String url = str.substring(0,str.indexOf("\""));
			com.fennofen.mioott.util.Logger.debug("url4"+url);
			// Only a URL containing "http" somewhere gets a click listener; other values leave the
			// text non-clickable.
			if (url.indexOf("http")>-1){
				messageText.setOnClickListener(new LinkClickListener(this, context, url));
			}
		}catch(Exception ex){
			// A message without href or without a closing quote makes substring throw here; the
			// error is only logged, and the dialog still shows without a link.
			Log.e("ActionDialog", ex.toString());
		}
	}

	/**
	 * Each tag is attached only when its flag is true, and a flagged tag must be non-null because
	 * toString is called on it.
	 */
	public ActionDialog(Context context, boolean cancelable, String message, String noText, boolean setNoTag, String noTag, String yesText, boolean setYesTag, String yesTag) {
    	super(context, R.style.accountDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action);
        setCancelable(cancelable);
    	messageText = (TextView) findViewById(R.id.dialog_text);
    	noButton = (Button) findViewById(R.id.dialog_no);
    	yesButton = (Button) findViewById(R.id.dialog_yes);
    	messageText.setText(message);
    	if(setNoTag){
    		noButton.setTag(noTag.toString());
    	}
		noButton.setText(noText);
    	if(setYesTag){
    		yesButton.setTag(yesTag.toString());
    	}
    	yesButton.setText(yesText);
		yesButton.setOnClickListener(new SecondYesListener(this));
		noButton.setOnClickListener(new SecondNoListener(this));
	}
}
