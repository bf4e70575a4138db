package com.fennofen.mioott.presenter.service.LocalService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennofen.mioott.util.AppConfig;

/*	Refreshes the EPG list when the broadcast is received */
public class RefreshEPGList extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The result of the refresh is not used; EpgRefreshCallback ignores both outcomes.
        AppConfig.dataSource.openScreen(context, new EpgRefreshCallback(this));
    }
}
