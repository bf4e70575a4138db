/*
 * Runs the screen shown when there is no network. Retry and back both check the network type; once
 * on Wi-Fi or mobile, they restart AcMainLoading if this was opened as the main page, then finish.
 * onCreate starts a LocalHttpServer on port 2222 and onDestroy stops it.
 * AppConfig.isRefreshRequired selects both the orientation (landscape or portrait) and whether the
 * downloads button opens the tablet or the phone activity.
 */
package com.fennofen.mioott.view.view.phone;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.mioott.view.view.AcMainLoading;
import com.fennofen.mioott.view.view.tablet.AcMyDownloadTablet;
import com.fennofen.play.R;

import local.server.http.LocalHttpServer;

import java.io.IOException;

public class AcOfflinePhone extends AcBase {

    private static final String TAG = AcOfflinePhone.class.getSimpleName();
    private TextView retryButton;
    private TextView downloadButton;
    private Context context3;
    /**
     * Set from the IS_MAIN_PAGE extra; it decides whether leaving this screen restarts
     * AcMainLoading.
     */
    private boolean isMainPage = false;
    private LocalHttpServer localServer;
    /**
     * Time of the last offline back press, used for the double-press exit.
     */
    private long lastBackPressTime2 = 0;

    //method for checking main page or sub page
    private void readIntentExtras() {
        Bundle bundle = this.getIntent().getExtras();

        // Missing extras or a false flag leave isMainPage false.
        if (bundle == null || !bundle.getBoolean("IS_MAIN_PAGE", false)) {
            return;
        }

        this.isMainPage = bundle.getBoolean("IS_MAIN_PAGE");
    }

    //method to bind views
    private void bindViews() {
        this.retryButton = (TextView) this.findViewById(R.id.btn_retry);
        this.downloadButton = (TextView) this.findViewById(R.id.btn_mydownload);
    }

    //pass ui objects
    public void doRetry(View view) {
        int type = CommonUtils.getNetworkType(this);
        // Only Wi-Fi and mobile count as connected; any other type shows the toast.
        if ((type == ConnectivityManager.TYPE_WIFI) || (type == ConnectivityManager.TYPE_MOBILE)) {

            if (this.isMainPage) {
                Intent main = new Intent(this, AcMainLoading.class);
                this.startActivity(main);
            }
            this.finish();
        } else {
            // The message is the cached name under "100201" when present, otherwise the
            // network_not_connect string resource.
            Toast.makeText(this, AppConfig.cachedNameMap.get("100201") != null ? AppConfig.cachedNameMap.get("100201") : getResources().getText(R.string.network_not_connect), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {

        int type = CommonUtils.getNetworkType(this);

        if ((type == ConnectivityManager.TYPE_WIFI) || (type == ConnectivityManager.TYPE_MOBILE)) {
            if (this.isMainPage) {
                Intent main = new Intent(this, AcMainLoading.class);
                this.startActivity(main);
            }
            this.finish();
        } else {
            // Offline, two presses within 2000 ms close every activity in the task and end the
            // process. Presses at t=0 and t=1500 exit; presses at t=0 and t=2500 just show the
            // toast twice.
            if (System.currentTimeMillis() - lastBackPressTime2 > 2000) {
                Toast.makeText(getApplicationContext(), "Again to exit", Toast.LENGTH_SHORT).show();
                lastBackPressTime2 = System.currentTimeMillis();
            } else {
                finishAffinity();
                System.exit(0);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_offline);
        initHeader();
        // Orientation is fixed before the views are bound.
        this.setRequestedOrientation(AppConfig.isRefreshRequired ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.context3 = this;

        readIntentExtras();   //read intent
        this.bindViews();     //init after onCreate


        // If the server fails to start, the error is logged and onCreate carries on.
        try {
            this.localServer = new LocalHttpServer(2222);
            this.localServer.start();
        } catch (IOException e) {
            Log.e(TAG, "Couldn't start server:\n" + e);
        }

        // The local address is set whether or not the server started.
        AppConfig.localIpAddress = "127.0.0.1"; //localhost
        Log.i(TAG, "started server: localIP: " + AppConfig.localIpAddress + " Port: 2222");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.localServer != null) {
            this.localServer.stop(); //stop local server
            Log.i(TAG, "Local server is stopped");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only for non-main-page instances, any progress dialog still shown by CommonUtils is
        // dismissed when this screen returns.
        if (!this.isMainPage) { //dismiss progress on return
            if (CommonUtils.isProgressShowing()) {
                CommonUtils.dismissProgress();
            }
        }
    }

    public void openDownload(View view) { //btn click
        final Intent intent = AppConfig.isRefreshRequired ? new Intent(this, AcMyDownloadTablet.class) : new Intent(this, AcMyDownloadPhone.class);

        this.startActivity(intent);
    }
}
