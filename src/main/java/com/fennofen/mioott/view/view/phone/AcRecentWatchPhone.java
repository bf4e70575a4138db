/*
 * Recently watched screen for phones. The header hook finds the content layout and sets the header
 * title, and each resume asks the data source for the recently watched list, with results going to
 * RecentWatchCallback.
 */
package com.fennofen.mioott.view.view.phone;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.List;

public class AcRecentWatchPhone extends AcBase {
    LinearLayout contentLayout;
    private List<Object> recentItems = new ArrayList<>();

    private void loadRecentWatch() {
        // Uses the base class's context field; results go to RecentWatchCallback, which is given
        // this activity.
        AppConfig.dataSource.stopScreen(context, new RecentWatchCallback(this));
    }

    @Override
    protected void findHeaderViews() {
        super.findHeaderViews();
        // Looked up inside the header hook together with the title, so it is set wherever the base
        // class runs findHeaderViews.
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        String headerTitle = getResources().getString(R.string.recently_watch);
        // The title comes from the recently_watch string resource, with null as the second
        // argument.
        setHeaderText(headerTitle,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!OttApplication.isDebug)
            ActivityHelper.setupActivity(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recentwarch_phone);
        initHeader();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on resume rather than in onCreate refreshes the list every time the screen
        // returns to the front.
        loadRecentWatch();
    }
}
