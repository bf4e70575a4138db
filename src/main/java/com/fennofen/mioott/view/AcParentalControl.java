/*
 * Parental-control PIN screen that confirms a change with a one-time password. onCreate forces the
 * orientation, picks the tablet or phone layout and copies playback extras into package-private
 * fields. setBackButtonListener wires the PIN and OTP inputs and, when no pending action exists,
 * shows a progress bar and calls AppConfig.dataSource.hideScreen with a HideViewCallback. The next
 * button submits the pending action, PIN and OTP. The resend link requests a new OTP unless the
 * last sync falls within the refresh interval.
 */
package com.fennofen.mioott.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.LanguageVO;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.customview.TypefaceButton;
import com.fennofen.mioott.view.customview.TypefaceEditText;
import com.fennofen.mioott.view.customview.TypefaceTextView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.Date;

public class AcParentalControl extends AcBase {

    /**
     * These fields are package-private, so the helper callbacks built with this activity
     * (PinSubmitListener, PinUpdateCallback, OtpSentCallback, HideViewCallback) can reach them.
     */
    MovieSeriesVO movieObject;
    ArrayList<LanguageVO> subtitleList;
    String streamingUrl;
    String drmToken;
    String keyDeliveryUrl;
    String userToken;
    String assetId;
    String assetTitle;
    String assetType;
    String playPosition;
    String imageUrl;
    String channelName;
    ArrayList<EpisodeVO> seriesList;
    Bundle extras;
    private TypefaceButton nextButton;
    private PasswordEditText passwordInput;
    private TypefaceEditText otpInput;
    private TextView enterOtpText;
    private TypefaceTextView resendOtpButton;
    private TypefaceButton backButton3;
    /**
     * pin is read when submitting and resending but never assigned by this class's methods.
     */
    String pin;
    private String otp;
    ProgressBar loadingIndicator;

    @Override
    protected void setBackButtonListener() {
        super.setBackButtonListener();

        passwordInput = (PasswordEditText) findViewById(R.id.et_password);
        enterOtpText = (TextView) findViewById(R.id.tv_enter_otp);
        otpInput = (TypefaceEditText) findViewById(R.id.et_otp);
        resendOtpButton = (TypefaceTextView) findViewById(R.id.tv_resend_otp);
        backButton3 = (TypefaceButton) findViewById(R.id.btn_back);
        nextButton = (TypefaceButton) findViewById(R.id.btn_next);
        loadingIndicator = (ProgressBar) findViewById(R.id.loading_indicator);

        // PIN entry reports completion to PinSubmitListener rather than through a click.
        passwordInput.setOnInputFinished(new PinSubmitListener(this));
        backButton3.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        resendOtpButton.setOnClickListener(this);

        // Cached text under a fixed key wins only when non-null; otherwise the built-in English
        // sentence is shown.
        enterOtpText.setText((AppConfig.cachedNameMap.get("200234") != null) ?
                AppConfig.cachedNameMap.get("200234") : "Please enter the one time password sent to the mobile number.");

        // Runs last, after loadingIndicator has been found, because it may make the indicator
        // visible.
        requestOtpIfMissing();
    }

    @Override
    protected void findHeaderViews() {
        super.findHeaderViews();

        // set title here
        setHeaderText(getResources().getString(R.string.parental_control_pin), null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_next:
                // Submits the OTP text with AppConfig.pendingNotificationAction and the stored
                // pin; an empty OTP field is sent as an empty string.
                otp = otpInput.getText().toString();
                AppConfig.dataSource.saveMessageDetails(this, new PinUpdateCallback(this),
                        AppConfig.pendingNotificationAction, pin, otp);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_resend_otp:
                // Resend is throttled on wall-clock milliseconds since
                // AppConfig.lastSyncTimestamp. For example, a sync 20000 ms ago with a 60000 ms
                // interval gives 20000 < 60000, so only the cached or resource warning toast
                // shows. This branch does not update the timestamp.
                if ((new Date().getTime() - AppConfig.lastSyncTimestamp) < AppConfig.refreshIntervalMs) {
                    CharSequence msg = (AppConfig.cachedNameMap.get("200202") != null)
                            ? AppConfig.cachedNameMap.get("200202") :
                            getResources().getText(R.string.msg_accounterror7);
                    Toast.makeText(AcParentalControl.this, msg, Toast.LENGTH_SHORT).show();
                } else {
                    AppConfig.dataSource.displayTitledMessage(this, new OtpSentCallback(this), pin, AppConfig.pendingNotificationAction);
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Soft-input mode is set before super.onCreate: the keyboard starts hidden, and the window
        // pans instead of resizing when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // AppConfig.isRefreshRequired selects the landscape tablet layout, otherwise the portrait
        // phone layout; orientation is only requested when the current one differs.
        if (AppConfig.isRefreshRequired) {
            if (getResources().getConfiguration().orientation == Configuration
                    .ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            setContentView(R.layout.activity_parental_control_table);
        } else {
            if (getResources().getConfiguration().orientation == Configuration
                    .ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            setContentView(R.layout.activity_parental_control);
        }

        extras = getIntent().getExtras();
        // A series launch is recognised by the nested BUNDLE_SERIES, which holds the series,
        // subtitles and asset object. Other launches read imageUrl, and subtitles from the nested
        // BUNDLE_MOVIE, leaving seriesList and movieObject null.
        if (extras != null && extras.containsKey("BUNDLE_SERIES")) {
            assetId = extras.getString("BUNDLE_ASSET_ID");
            assetType = extras.getString("BUNDLE_ASSET_TYPE");
            assetTitle = extras.getString("BUNDLE_ASSET_TITLE");
            streamingUrl = extras.getString("BUNDLE_STREAMING_URL");
            drmToken = extras.getString("BUNDLE_DRM_TOKEN");
            keyDeliveryUrl = extras.getString("BUNDLE_KEY_DELIVERY_URL");
            playPosition = extras.getString("BUNDLE_PLAY_POS");
            userToken = extras.getString("BUNDLE_USER_TOKEN");
            // Unchecked casts: the nested bundle must hold serialized lists and a MovieSeriesVO
            // under these keys, or a ClassCastException follows.
            seriesList = (ArrayList<EpisodeVO>) extras.getBundle("BUNDLE_SERIES").getSerializable("BUNDLE_SERIES_LIST");
            subtitleList = (ArrayList<LanguageVO>) extras.getBundle("BUNDLE_SERIES").getSerializable("BUNDLE_SUBTITLE_LIST");
            movieObject = (MovieSeriesVO) extras.getBundle("BUNDLE_SERIES").getSerializable("BUNDLE_ASSET_OBJECT");
            channelName = getIntent().getStringExtra("BUNDLE_CHANNEL_NAME");

        } else {
            // getStringExtra yields null for every key when the intent has no extras, so all these
            // fields are then null.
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
            // Without a BUNDLE_MOVIE bundle, subtitleList stays null.
            Bundle movieBundle = getIntent().getBundleExtra("BUNDLE_MOVIE");
            if (movieBundle != null) {
                subtitleList = (ArrayList<LanguageVO>) movieBundle
                        .getSerializable("BUNDLE_SUBTITLE_LIST");
            }
        }
        // Runs after setContentView and the extras, once the layout exists.
        initHeader();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen tracking is gated on AppConfig.isNotificationEnabled.
        if (AppConfig.isNotificationEnabled)
            ScreenTracker.getInstance().logScreenView(this, ScreenTracker.MenuEvents.menuParentalPin, AcParentalControl.class.getSimpleName());
    }

    private void requestOtpIfMissing() {
        // An empty pending action, or the literal text null in any letter case, counts as missing.
        // For example, null, "" and "NULL" all start the request, and any other value skips it.
        if (TextUtils.isEmpty(AppConfig.pendingNotificationAction) ||
                AppConfig.pendingNotificationAction.equalsIgnoreCase("null")) {
            loadingIndicator.setVisibility(View.VISIBLE);
            AppConfig.dataSource.hideScreen(this, new HideViewCallback(this));
        }
    }
}
