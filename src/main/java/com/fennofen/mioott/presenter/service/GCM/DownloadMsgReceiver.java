/*
 * Broadcast receiver that passes a download result to a DownloadCallback. A "result" extra equal
 * to "Success", ignoring case, calls onSuccess; any other value calls onFailure.
 */
package com.fennofen.mioott.presenter.service.GCM;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennofen.mioott.util.DownloadManager;

public class DownloadMsgReceiver extends BroadcastReceiver {

	private DownloadManager.DownloadCallback listener;

	public DownloadMsgReceiver(DownloadManager.DownloadCallback listener){
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String result = intent.getStringExtra("result");
		// With no listener the broadcast is ignored; a missing extra counts as failure.
		if(listener!=null)
			if("Success".equalsIgnoreCase(result)){
				listener.onSuccess();
			}else{
				listener.onFailure();
			}

	}
}
