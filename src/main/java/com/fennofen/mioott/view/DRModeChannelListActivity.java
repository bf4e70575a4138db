/*
 * Shows a list of DR mode channels handed over in the launching intent and opens the tapped one in
 * the DRM player. start() packs the list as a parcelable extra under DR_MODE_CHANNEL_LIST, and
 * onCreate reads it back into channels before inflating the layout. setupChannelList then binds
 * the list to a DrChannelAdapter that reports taps to this activity. onChannelClick passes the
 * tapped channel to playChannel, which turns its fields into player extras.
 */
package com.fennofen.mioott.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.DRModeChannelExoplayer;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.model.DRModeChannel;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.view.adapter.DrChannelAdapter;
import com.fennofen.play.R;

import java.util.ArrayList;

/**
 * Lists the DR mode channels and opens the selected one in the player.
 */
public class DRModeChannelListActivity extends AppCompatActivity implements DrChannelAdapter.ChannelClickListener {
    private RecyclerView channelRecyclerView;
    private DrChannelAdapter channelAdapter;
    /**
     * Replaced in onCreate by the list from the intent; this empty list remains only when
     * getIntent() returns null.
     */
    private ArrayList<DRModeChannel> channels = new ArrayList<>();
    private String TAG = DRModeChannelListActivity.class.getSimpleName();

    /**
     * Calls ActivityHelper.setupActivity only when OttApplication.isDebug is false; onCreate calls
     * this after the layout and recycler view are in place.
     */
    private void ensureAppReady() {
        if (!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }
    }

    public static void start(Context context,
                             ArrayList<DRModeChannel> channels) {
        Intent starter = new Intent(context, DRModeChannelListActivity.class);
        starter.putExtra("DR_MODE_CHANNEL_LIST", channels);
        context.startActivity(starter);
    }

    /**
     * The first call adds the vertical divider and creates the adapter over channels; later calls
     * only notify the adapter, so the divider decoration is added only once.
     */
    private void setupChannelList() {
        if (channelAdapter == null) {
            Drawable divider = ContextCompat.getDrawable(this, R.drawable.divider);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(divider);
            channelRecyclerView.addItemDecoration(dividerItemDecoration);
            channelAdapter = new DrChannelAdapter(channels, this);
            channelRecyclerView.setAdapter(channelAdapter);
        } else {
            channelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Channel id, stream URL, DRM token and license URL go into a bundle, while title and profile
     * type go directly on the intent; putExtras merges the bundle into the same extras, so the
     * player receives all six keys side by side.
     */
    private void playChannel(DRModeChannel channelData) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, DRModeChannelExoplayer.class);
        bundle.putString("BUNDLE_ASSET_ID", channelData.getChannelId());
        intent.putExtra("BUNDLE_ASSET_TITLE", channelData.getName());
        bundle.putString("BUNDLE_STREAMING_URL", channelData.getHttpsDash());
        bundle.putString("BUNDLE_DRM_TOKEN", channelData.getToken());
        intent.putExtra("BUNDLE_PROFILE_TYPE", "DRM");
        bundle.putString("BUNDLE_KEY_DELIVERY_URL", channelData.getDashLicense());
        intent.putExtras(bundle);

        startActivity(intent);
    }


    @Override
    public void onChannelClick(DRModeChannel drModeChannel) {
        playChannel(drModeChannel);
        Log.d(TAG, "Dash: " + drModeChannel.getDash());
        // The DRM token itself is never written to the log
        Log.d(TAG, "getToken " + (drModeChannel.getToken() != null ? "<hidden>" : null));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            channels = intent.getParcelableArrayListExtra("DR_MODE_CHANNEL_LIST");
        }

        setContentView(R.layout.activity_dr_mode_channel_list);
        channelRecyclerView = findViewById(R.id.rvChannelList);
        ensureAppReady();

        setupChannelList();

    }
}
