/*
 * Screen that links a TV by code. The user types the code on a custom KeyboardView bound to a
 * CodeView, and once the code is complete it is kept in pinCode. The link button sends the code,
 * with the stored user id and key, to AppConfig.dataSource.displayFlaggedMessageFull, passing an
 * AcLinkTvCallback that holds this activity. showValidCodeMessage and showInvalidCodeMessage
 * report the outcome, and only the valid case closes the screen.
 */
package com.fennofen.mioott.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.view.customview.CodeView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

public class AcLinkTV extends AcBase implements CodeView.CodeListener {

    private KeyboardView keyboard;
    private CodeView codeView;

    private Button linkButton;
    private TextView howToConnectText;

    private String pinCode;

    /**
     * Views are looked up in this AcBase hook, so it only finds them after setContentView in
     * onCreate; this activity handles the clicks and code events for all of them.
     */
    @Override
    protected void setBackButtonListener() {
        super.setBackButtonListener();

        codeView = (CodeView) findViewById(R.id.password_view);
        keyboard = (KeyboardView) findViewById(R.id.password_input);
        howToConnectText = (TextView) findViewById(R.id.tv_how_to_connect);
        linkButton = (Button) findViewById(R.id.bt_link_tv);

        codeView.setOnClickListener(this);
        codeView.setListener(this);
        linkButton.setOnClickListener(this);
        howToConnectText.setOnClickListener(this);

        keyboard.setCodeView(codeView);
    }

    @Override
    protected void findHeaderViews() {
        super.findHeaderViews();

        // set title here
        setHeaderText(getResources().getString(R.string.link_tv), null);
    }

    // custom back code
    @Override
    public void onBackPressed() {

        // Back first closes a visible keyboard; only a back press with the keyboard hidden leaves
        // the screen.
        if (keyboard.getVisibility() == View.VISIBLE) {
            keyboard.hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.password_view:
                keyboard.showKeyboard();
                break;
            case R.id.bt_link_tv:
                // Both preferences default to empty strings when unset. pinCode is null until
                // onCodeComplete has fired, and that null is sent as it is.
                String userId = PrefManager.getInstance(AcLinkTV.this).getString2(AppConfig.userIdPrefKey, "");
                String userKey = PrefManager.getInstance(AcLinkTV.this).getString2(AppConfig.userKeyPrefKey, "");
                AppConfig.dataSource.displayFlaggedMessageFull(AcLinkTV.this, new AcLinkTvCallback(this), true, userId, userKey,
                        pinCode, "AUTO", "", "");
            break;
            case R.id.tv_how_to_connect:
                startActivity(new Intent(AcLinkTV.this, HowToConnectTVActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Orientation is forced before super.onCreate: landscape when AppConfig.isRefreshRequired
        // is set, portrait otherwise, and only when the current orientation differs.
        if (AppConfig.isRefreshRequired) {
            if (getResources().getConfiguration().orientation == Configuration
                    .ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (getResources().getConfiguration().orientation == Configuration
                    .ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_tv);

        initHeader();
    }

    @Override
    public void onCodeChanged(String code) {

    }

    /**
     * Only a complete code is stored; partial edits reaching onCodeChanged are ignored, so pinCode
     * keeps the last complete value.
     */
    @Override
    public void onCodeComplete(String code) {
        pinCode = code;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen tracking, like the connect events below, runs only when
        // AppConfig.isNotificationEnabled is set.
        if (AppConfig.isNotificationEnabled)
            ScreenTracker.getInstance().logScreenView(this, ScreenTracker.MenuEvents.menuLinkTv, getSimpleActivityName());
    }

    /**
     * Success path: the text comes from the cached map under a fixed key, or else from the
     * resource. A connect event with status true and an empty reason is logged, a toast shows, and
     * the activity finishes.
     */
    final void showValidCodeMessage() {
        String message = (AppConfig.cachedNameMap.get("1000001") != null) ?
                AppConfig.cachedNameMap.get("1000001") : getString(R.string.link_tv_valid_code);

        if(AppConfig.isNotificationEnabled){
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuLinkTvConnect,
                    SettingsEvents.createConnectTvStatusBundle(true,
                            ""));
        }

        CommonUtils.showToastView(AcLinkTV.this, message);

        finish();
    }

    /**
     * Failure path: the same message lookup, and an event with status false and a fixed reason,
     * but the screen stays open so another code can be tried.
     */
    final void showInvalidCodeMessage() {
        String message = (AppConfig.cachedNameMap.get("1000002") != null) ?
                AppConfig.cachedNameMap.get("1000002") : getString(R.string.link_tv_invalid_code);

        if(AppConfig.isNotificationEnabled){
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuLinkTvConnect,
                    SettingsEvents.createConnectTvStatusBundle(false,
                            "Invalid Pin Code!"));
        }

        CommonUtils.showToastView(AcLinkTV.this, message);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity without being consumed by a child view hides the
        // keyboard before normal handling.
        keyboard.hideKeyboard();
        return super.onTouchEvent(event);
    }
}
