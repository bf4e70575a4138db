/*
 * Shows a static help screen on connecting a TV. onCreate requests landscape when
 * AppConfig.isRefreshRequired is set and the device is in portrait, or portrait in the reverse
 * case, then inflates the layout and runs initHeader. The AcBase hooks set the header from the
 * link_tv string and hand clicks on the got-it button to HowToConnectCloseListener.
 */
package com.fennofen.mioott.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

public class HowToConnectTVActivity extends AcBase {
    private Button gotItButton;

    @Override
    protected void setBackButtonListener() {
        super.setBackButtonListener();
        gotItButton = findViewById(R.id.bt_got_it);
        gotItButton.setOnClickListener(new HowToConnectCloseListener(this));
    }

    @Override
    protected void findHeaderViews() {
        super.findHeaderViews();
        setHeaderText(getResources().getString(R.string.link_tv), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An orientation is requested only when the current one differs from the wanted one.
        if (AppConfig.isRefreshRequired) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(R.layout.activity_how_to_connect_tv);
        initHeader();
    }
}
