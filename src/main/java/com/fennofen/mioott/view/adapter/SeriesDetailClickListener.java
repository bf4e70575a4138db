package com.fennofen.mioott.view.adapter;

import android.content.Intent;
import android.view.View;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.view.phone.AcOttKidsSeriesDetailPhone;
import com.fennofen.mioott.view.view.tablet.AcOttKidsSeriesDetailTablet;

/**
 * Opens the kids series detail screen. The intent carries no extras.
 */
class SeriesDetailClickListener implements View.OnClickListener {
    final EpisodeAdapter adapter;

    SeriesDetailClickListener(EpisodeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // A "Mob" token in any case picks the phone screen, and any other value the tablet one.
        // deviceType must be non-null here.
        if (AppConfig.deviceType.equalsIgnoreCase("Mob")) {
            intent = new Intent(adapter.context, AcOttKidsSeriesDetailPhone.class);
        } else {
            intent = new Intent(adapter.context, AcOttKidsSeriesDetailTablet.class);
        }
        adapter.context.startActivity(intent);
    }
}
