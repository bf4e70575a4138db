package com.fennofen.mioott.view.customview;

import com.fennofen.mioott.api.callback.ResultCallback;

class PdfViewerCallback implements ResultCallback {
	final WebPageDialog owner;
	final String url;

	PdfViewerCallback(WebPageDialog owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onSuccess(Object result) {
		String contentType = (String) result;
		if ("application/pdf".equalsIgnoreCase(contentType)){
			// A PDF is wrapped in the online viewer's embed address. The original URL is appended
			// encoded.
			owner.url = com.fennofen.mioott.util.AppConfig.server("http://drive.google.com/viewerng/viewer?embedded=true&url=")+android.net.Uri.encode(url);
		}
		owner.loadPage();
	}

	@Override
	public void onFailed(Object result) {
		// If the header lookup fails, the original URL still loads.
		owner.loadPage();
	}
}
