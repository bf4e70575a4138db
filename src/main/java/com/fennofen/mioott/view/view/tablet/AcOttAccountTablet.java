/*
 * Hosts a single AccountView inside ll_content and chooses its starting step from the login state
 * and the TYPE intent extra. readExtras may take an ItemVO and maps activity_result_code to a
 * LoginResultCode, and both are passed into the AccountView together with accountListener, which
 * wraps this activity. A back press first closes the view's screen-info panel before leaving the
 * activity, and onResume logs a screen view only for step 21.
 */
package com.fennofen.mioott.view.view.tablet;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.LoginInfoBean;
import com.fennofen.mioott.view.customview.detail.AccountView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

public class AcOttAccountTablet extends AcBase {
    /**
     * Null unless the item_vo extra holds an ItemVO.
     */
    ItemVO item;
    /**
     * Stays null for any code other than 200 or 201, including a missing extra, which getInt reads
     * as 0.
     */
    LoginResultCode loginResult;
    String type;

    AccountView accountView;
    private LinearLayout contentContainer;

    private LayoutInflater inflater;
    public Activity activity;

    /**
     * Starting step chosen in onCreate and read again on every resume by trackStep.
     */
    private int step;

    AccountView.AccountListener accountListener = new AccountViewListener(this);

    /**
     * Only step 21 logs a screen view, and only when notifications are enabled.
     */
    private void trackStep(int step) {
        if (step == 21) {
            if (AppConfig.isNotificationEnabled) {
                ScreenTracker.getInstance().logScreenView(this, ScreenTracker.MenuEvents.menuPasswordAdmin, AcOttAccountTablet.class.getSimpleName());
            }
        }
    }

    void trackLogin(Object obj) {
        if (AppConfig.isNotificationEnabled) {
            boolean isFirstLogin = false;
            // instanceof is false for null or for any other type, so the first-login flag then
            // stays false.
            if (obj instanceof LoginInfoBean) {
                isFirstLogin = ((LoginInfoBean) obj).getFirstLogin();
            }
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.loginSuccess, SettingsEvents.createConnectTvBundle(isFirstLogin));
        }
    }

    final void onAccountEvent(String label, AnalyticsEvent event, String message) {
    }

    private void readExtras() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.getSerializable("item_vo") != null && bundle.getSerializable("item_vo") instanceof ItemVO) {
                item = (ItemVO) bundle.getSerializable("item_vo");
            }
            switch (bundle.getInt("activity_result_code")) {
                case 200:
                    loginResult = LoginResultCode.LOGIN_SUCCESSFUL;
                    break;
                case 201:
                    loginResult = LoginResultCode.LOGIN_SUCCESSFUL_AND_CALLBACK;
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the screen-info panel is shown, back hides it instead of finishing the activity.
        if (accountView.screenInfoShown) {
            accountView.setScreenInfo(false, 0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_phone);

        initHeader();

        activity = this;
        inflater = LayoutInflater.from(activity);
        contentContainer = (LinearLayout) findViewById(R.id.ll_content);

        readExtras();

        type = getIntent().getStringExtra("TYPE");
        Log.w("jdo", "type: " + type);
        // Not logged in: "register" starts at step 1, "setting" at 31, and anything else,
        // including a missing TYPE, at 99. Logged in: "registerEmail" starts at 4, "switchAccount"
        // at 99, and anything else at 21. Matching ignores case, so "REGISTER" also selects step
        // 1.
        if (!AppConfig.isUserLoggedIn()) { // Not logged in
            if (!TextUtils.isEmpty(type) && "register".equalsIgnoreCase(type)) {
                step = 1;
                accountView = new AccountView(this, accountListener, 1, loginResult, item, type);
            } else if (!TextUtils.isEmpty(type) && "setting".equalsIgnoreCase(type)) {
                step = 31;
                accountView = new AccountView(this, accountListener, 31, loginResult, item, type);
            } else {
                step = 99;
                accountView = new AccountView(this, accountListener, 99, loginResult, item, type);
            }
        } else { // Logged in
            if (!TextUtils.isEmpty(type) && "registerEmail".equalsIgnoreCase(type)) {
                step = 4;
                accountView = new AccountView(this, accountListener, 4, loginResult, item, type);
            } else if (!TextUtils.isEmpty(type) && "switchAccount".equalsIgnoreCase(type)) {
                step = 99;
                accountView = new AccountView(this, accountListener, 99, loginResult, item, type);
            } else if (TextUtils.isEmpty(AppConfig.userInfoBean.getEmail()) && "registerEmail".equalsIgnoreCase(type)) {
                step = 4;
                accountView = new AccountView(this, accountListener, 4, loginResult, item, type);
            } else {
                step = 21;
                accountView = new AccountView(this, accountListener, 21, loginResult, item, type);
            }
        }

        contentContainer.addView(accountView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackStep(step);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
