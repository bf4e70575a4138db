/*
 * Asks for the restricted-content PIN while carrying along the playback details of the asset that
 * led here. onCreate picks the layout and orientation from AppConfig.isRefreshRequired, then
 * copies the intent extras into fields in one of two shapes. The series shape is detected by a
 * top-level BUNDLE_SERIES_LIST; the movie shape keeps its subtitles in a nested BUNDLE_MOVIE
 * bundle. The AcBase hooks wire the PIN field to EnterR21PinListener and the forgot-PIN text to
 * onClick. onClick repacks the same fields for AcParentalControl in the matching shape and closes
 * this screen.
 */
package com.fennofen.mioott.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.LanguageVO;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.view.customview.TypefaceTextView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.ArrayList;

public class EnterR21Activity extends AcBase {
    private PasswordEditText passwordInput;
    private TypefaceTextView forgetPinText;

    String assetId;
    String assetType;
    String assetTitle;
    String streamingUrl;
    String drmToken;
    String keyDeliveryUrl;
    String playPosition;
    String userToken;
    String imageUrl;
    String channelName;
    TypefaceTextView errorText;
    /**
     * Kept from onCreate so that onClick takes the same series or movie branch that was used to
     * read the fields.
     */
    Bundle extras;
    ArrayList<EpisodeVO> episodes;
    MovieSeriesVO movie;
    ArrayList<LanguageVO> subtitles;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_forget_pin:
                final Intent forgetPinIntent;
                Bundle extrasController;
                // In the series branch, the asset object, episode list and subtitles travel
                // together in a nested bundle under BUNDLE_SERIES, and the rest go as top-level
                // extras; imageUrl is not sent because onCreate reads it only in the movie branch.
                if (extras != null && extras.containsKey("BUNDLE_SERIES_LIST")) {
                    forgetPinIntent = new Intent(EnterR21Activity.this, AcParentalControl.class);
                    extrasController = new Bundle();
                    extrasController.putSerializable("BUNDLE_ASSET_OBJECT", movie);
                    extrasController.putSerializable("BUNDLE_SERIES_LIST", episodes);
                    extrasController.putSerializable("BUNDLE_SUBTITLE_LIST", subtitles);
                    forgetPinIntent.putExtra("BUNDLE_SERIES", extrasController);
                    forgetPinIntent.putExtra("BUNDLE_ASSET_ID", assetId);
                    forgetPinIntent.putExtra("BUNDLE_ASSET_TYPE", assetType);
                    forgetPinIntent.putExtra("BUNDLE_ASSET_TITLE", assetTitle);
                    forgetPinIntent.putExtra("BUNDLE_STREAMING_URL", streamingUrl);
                    forgetPinIntent.putExtra("BUNDLE_DRM_TOKEN", drmToken);
                    forgetPinIntent.putExtra("BUNDLE_KEY_DELIVERY_URL", keyDeliveryUrl);
                    forgetPinIntent.putExtra("BUNDLE_USER_TOKEN", userToken);
                    forgetPinIntent.putExtra("BUNDLE_PLAY_POS", playPosition);
                } else {
                    forgetPinIntent = new Intent(EnterR21Activity.this, AcParentalControl.class);
                    extrasController = new Bundle();
                    extrasController.putSerializable("BUNDLE_SUBTITLE_LIST", subtitles);
                    forgetPinIntent.putExtra("BUNDLE_MOVIE", extrasController);
                    forgetPinIntent.putExtra("BUNDLE_ASSET_ID", assetId);
                    forgetPinIntent.putExtra("BUNDLE_ASSET_TYPE", assetType);
                    forgetPinIntent.putExtra("BUNDLE_ASSET_TITLE", assetTitle);
                    forgetPinIntent.putExtra("BUNDLE_STREAMING_URL", streamingUrl);
                    forgetPinIntent.putExtra("BUNDLE_DRM_TOKEN", drmToken);
                    forgetPinIntent.putExtra("BUNDLE_KEY_DELIVERY_URL", keyDeliveryUrl);
                    forgetPinIntent.putExtra("BUNDLE_USER_TOKEN", userToken);
                    forgetPinIntent.putExtra("BUNDLE_PLAY_POS", playPosition);
                    forgetPinIntent.putExtra("BUNDLE_IMAGE_URL", imageUrl);
                }
                forgetPinIntent.putExtra("BUNDLE_CHANNEL_NAME", channelName);

                startActivity(forgetPinIntent);

                // Finishing after the launch removes the PIN screen from the back stack, so
                // leaving parental control does not come back here.
                finish();
                break;
        }
    }

    /**
     * The PIN field reports finished input to EnterR21PinListener, which is given this activity;
     * the forgot-PIN text is routed to onClick.
     */
    @Override
    protected void setBackButtonListener() {
        super.setBackButtonListener();
        passwordInput = findViewById(R.id.et_password);
        errorText = findViewById(R.id.tv_error);
        forgetPinText = findViewById(R.id.tv_forget_pin);
        passwordInput.setOnInputFinished(new EnterR21PinListener(this));
        forgetPinText.setOnClickListener(this);
    }

    @Override
    protected void findHeaderViews() {
        super.findHeaderViews();
        setHeaderText("", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView, so the keyboard stays hidden on entry and
        // the window pans instead of resizing when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // For example, with isRefreshRequired true and the device in portrait, landscape is
        // requested and the table layout is used; with it false, a landscape device is asked for
        // portrait and the plain layout is used.
        if (AppConfig.isRefreshRequired) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            setContentView(R.layout.activity_enter_r21_table);
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            setContentView(R.layout.activity_enter_r21);
        }

        extras = getIntent().getExtras();
        // The series shape stores everything as top-level extras; the casts of the serializable
        // values throw ClassCastException if another type is stored under those keys.
        if (extras != null && extras.containsKey("BUNDLE_SERIES_LIST")) {
            assetId = extras.getString("BUNDLE_ASSET_ID");
            assetType = extras.getString("BUNDLE_ASSET_TYPE");
            assetTitle = extras.getString("BUNDLE_ASSET_TITLE");
            streamingUrl = extras.getString("BUNDLE_STREAMING_URL");
            drmToken = extras.getString("BUNDLE_DRM_TOKEN");
            keyDeliveryUrl = extras.getString("BUNDLE_KEY_DELIVERY_URL");
            playPosition = extras.getString("BUNDLE_PLAY_POS");
            userToken = extras.getString("BUNDLE_USER_TOKEN");
            episodes = (ArrayList<EpisodeVO>) extras.getSerializable("BUNDLE_SERIES_LIST");
            movie = (MovieSeriesVO) extras.getSerializable("BUNDLE_ASSET_OBJECT");
            subtitles = (ArrayList<LanguageVO>) extras.getSerializable("BUNDLE_SUBTITLE_LIST");
            channelName = getIntent().getStringExtra("BUNDLE_CHANNEL_NAME");
        } else {
            assetId = getIntent().getStringExtra("BUNDLE_ASSET_ID");
            assetType = getIntent().getStringExtra("BUNDLE_ASSET_TYPE");
            assetTitle = getIntent().getStringExtra("BUNDLE_ASSET_TITLE");
            streamingUrl = getIntent().getStringExtra("BUNDLE_STREAMING_URL");
            drmToken = getIntent().getStringExtra("BUNDLE_DRM_TOKEN");
            keyDeliveryUrl = getIntent().getStringExtra("BUNDLE_KEY_DELIVERY_URL");
            playPosition = getIntent().getStringExtra("BUNDLE_PLAY_POS");
            userToken = getIntent().getStringExtra("BUNDLE_USER_TOKEN");
            imageUrl = getIntent().getStringExtra("BUNDLE_IMAGE_URL");
            channelName = getIntent().getStringExtra("BUNDLE_CHANNEL_NAME");
            // In the movie shape the subtitles are nested, so a missing BUNDLE_MOVIE leaves
            // subtitles null; imageUrl is read only on this path.
            Bundle bundle = getIntent().getBundleExtra("BUNDLE_MOVIE");
            if (bundle != null)
                subtitles = (ArrayList<LanguageVO>) bundle.getSerializable("BUNDLE_SUBTITLE_LIST");
        }
        initHeader();
    }
}
