/*
 * Asks CommonUtils.getResponseHeader for a value using the first two task arguments and forwards
 * the returned string to a ResultCallback. Any exception, including one from passing fewer than
 * two arguments, is logged and leaves the result null.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

/**
 * The Class HttpResponseTypeTask.
 * 
 */
public class HttpResponseTypeTask extends AsyncTask<String, Void, String> {

	/** The listener. */
	private ResultCallback listener;

	/** The log tag. */
	private static final String logTag = "p";

	public HttpResponseTypeTask(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {

	}

	/**
	 * Gets the http response type.
	 * 
	 * @return the http response type
	 */

	@Override
	public String doInBackground(String... params) {

		String responseCode = null;
		try {

			responseCode = CommonUtils.getResponseHeader(params[0], params[1]);
			if (AppConfig.requestCounter > 0) Log.d(logTag, "Get HTTP Response Type() response = " + responseCode);
		} catch (Exception e) {
			Log.e(logTag, logTag, e);
		}

		return responseCode;
	}
	@Override
	protected void onPostExecute(final String result) {
		// A null result goes to onFailed with null as its argument, so the listener receives no
		// message text.
		if (result == null) {
			listener.onFailed(result);
		} else {
			listener.onSuccess(result);
		}


	}
}
