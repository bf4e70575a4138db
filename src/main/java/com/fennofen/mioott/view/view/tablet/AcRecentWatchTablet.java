/*
 * Lists recently watched items on tablets. onCreate inflates the layout and header. The
 * findHeaderViews override also looks up the ll_content container and sets the header title. Each
 * onResume requests the list from AppConfig.dataSource.stopScreen with a RecentWatchCallback bound
 * to this activity.
 */
package com.fennofen.mioott.view.view.tablet;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.List;

public class AcRecentWatchTablet extends AcBase {
    LinearLayout contentLayout;
    private List<Object> recentItems = new ArrayList<>();

    private void loadRecentWatch() {
        // The request is made with the context inherited from AcBase.
        AppConfig.dataSource.stopScreen(context, new RecentWatchCallback(this));
    }


    @Override
    protected void findHeaderViews() {
        // The base header views are found first; then the content container is looked up and the
        // recently watched title is set.
        super.findHeaderViews();
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        setHeaderText(getResources().getString(R.string.recently_watch), null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recentwarch_tablet);
        initHeader();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate requests the list again every time the screen
        // comes back to the foreground.
        loadRecentWatch();
    }
}
