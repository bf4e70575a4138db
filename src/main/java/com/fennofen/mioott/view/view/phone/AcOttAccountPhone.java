/*
 * Account screen for phones. onCreate reads the item and the login-result code from the launching
 * intent, then picks an AccountView mode from the login state and the "TYPE" extra, and places
 * that view in the content layout. The chosen mode is kept in accountMode so that onResume can
 * report a page view only for mode 21. A back press first closes the view's info screen before
 * leaving. reportLoginState sends a login-success analytics event flagged by whether this was the
 * user's first login.
 */
package com.fennofen.mioott.view.view.phone;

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
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.LoginInfoBean;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.customview.account.AccountView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

public class AcOttAccountPhone extends AcBase {

    public Activity activity;
    AccountView accountView;
    private LayoutInflater inflater;
    private LinearLayout contentLayout;
    String type;
    /**
     * Mode number handed to AccountView in onCreate. onResume reads it, so it must be set before
     * the first resume.
     */
    private int accountMode;
    AcBase.LoginResultCode loginResult;
    ItemVO item;

    AccountView.AccountViewListener viewListener = new AccountPhoneListener(this);

    /**
     * Logs the screen view only when notifications analytics are enabled and the mode is 21; every
     * other mode reports nothing.
     */
    private void reportPageView(int whichAccountMode) {
        if (AppConfig.isNotificationEnabled && whichAccountMode == 21) {
            ScreenTracker.getInstance().logScreenView(this, ScreenTracker.MenuEvents.menuPasswordAdmin, AcOttAccountPhone.class.getSimpleName());
        }
    }

    /**
     * Builds the connect-TV bundle with isNewLogin taken from LoginInfoBean.getFirstLogin(). Any
     * other object, including null (instanceof is false for null), counts as not a new login.
     */
    void reportLoginState(Object infoBean) {
        if (AppConfig.isNotificationEnabled) {
            boolean isNewLogin = false;
            if (infoBean instanceof LoginInfoBean) {
                isNewLogin = ((LoginInfoBean) infoBean).getFirstLogin();
            }

            final Bundle params = SettingsEvents.createConnectTvBundle(isNewLogin);

            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.loginSuccess, params);
        }
    }

    final void notifyResult(final String eventCat, final AnalyticsEvent event, final String remark) {

    }


    private void readIntentExtras() {
        // Reads the optional item and the result code. With no extras, both fields keep their
        // defaults.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            //Item vo
            if (extras.getSerializable("item_vo") != null) {
                // The serializable is stored only when it really is an ItemVO, so a value of the
                // wrong type leaves item null instead of throwing ClassCastException.
                if (extras.getSerializable("item_vo") instanceof ItemVO) {
                    item = (ItemVO) extras.getSerializable("item_vo");
                }
            }

            //login and login with callback request code
            int requestCode = extras.getInt("activity_result_code");

            // getInt returns 0 when the key is absent, so only 200 and 201 set loginResult. Any
            // other value, for example 0, leaves it null when it is passed to AccountView.
            switch (requestCode) {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_phone);
        initHeader();

        activity = AcOttAccountPhone.this;
        inflater = LayoutInflater.from(activity);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);

        // Must run before the AccountView is built, because item and loginResult are passed into
        // its constructor.
        readIntentExtras();

        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("TYPE");
        Log.w("gyy", "type: " + type);

        // Mode choice when logged out: "register" gives 1, "setting" gives 31, and anything else
        // (including a null type) gives 99. When logged in: "switchAccount" gives 99,
        // "registerEmail" gives 4 whether or not the stored email is empty (the first and third
        // branches split on that), and everything else gives 21. Matching ignores case, so
        // "SwitchAccount" also gives 99.
        if (!AppConfig.isUserLoggedIn()) {
            if (!TextUtils.isEmpty(type) && "register".equalsIgnoreCase(type)) {
                accountMode = 1;
                accountView = new AccountView(activity, viewListener, 1, loginResult, item, type);
            } else if (!TextUtils.isEmpty(type) && "setting".equalsIgnoreCase(type)) {
                accountMode = 31;
                accountView = new AccountView(activity, viewListener, 31, loginResult, item, type);
            } else {
                accountMode = 99;
                accountView = new AccountView(activity, viewListener, 99, loginResult, item, type);
            }
        } else {
            if (!TextUtils.isEmpty(type) && "registerEmail".equalsIgnoreCase(type) && !TextUtils.isEmpty(AppConfig.userInfoBean.getEmail())) {
                accountMode = 4;
                accountView = new AccountView(activity, viewListener, 4, loginResult, item, type);
            } else if (!TextUtils.isEmpty(type) && "switchAccount".equalsIgnoreCase(type)) {
                accountMode = 99;
                accountView = new AccountView(activity, viewListener, 99, loginResult, item, type);
            } else if (TextUtils.isEmpty(AppConfig.userInfoBean.getEmail()) && "registerEmail".equalsIgnoreCase(type)) {
                accountMode = 4;
                accountView = new AccountView(activity, viewListener, 4, loginResult, item, type);
            } else {
                accountMode = 21;
                accountView = new AccountView(activity, viewListener, 21, loginResult, item, type);
            }
        }
        contentLayout.addView(accountView);
    }

    @Override
    public void onBackPressed() {
        // While the view is showing its info screen, back only hides that screen; a second back
        // press then leaves the activity.
        if (accountView.screenInfoShown) {
            accountView.setScreenInfo(false, 0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, so coming back from another screen logs the page view again.
        reportPageView(accountMode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
