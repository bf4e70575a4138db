/*
 * Shows downloaded items in a ListView through a DownloadListAdapter that is given the same
 * downloads list this activity holds. While the screen is in the foreground, a daemon Timer runs a
 * RefreshTimerTask every second, starting at once. onPause cancels both the timer and the task and
 * nulls them, so onResume creates new ones, because a cancelled TimerTask cannot be scheduled
 * again. loadStorageInfo runs a DownloadLoadTask on its own cached thread pool.
 */
package com.fennofen.mioott.view.view.tablet;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.view.adapter.DownloadListAdapter;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

public class AcMyDownloadTablet extends AcBase {
    private static final String TAG = AcMyDownloadTablet.class.getSimpleName();

    Activity activity;

    private DownloadListAdapter downloadAdapter;
    List<DownloadVO> downloads = new ArrayList<>();

    private ListView downloadList;

    private Timer refreshTimer;
    private TimerTask refreshTask;
    private TextView phoneNumberText;
    TextView usedSpaceText;
    TextView availableSpaceText;
    private TextView viewAllButton;
    int defaultLimit = 5;
    /**
     * Set to defaultLimit, which is 5, in onCreate.
     */
    int visibleCount;

    private View.OnClickListener viewAllListener = new DownloadExpandClickListener(this);
    private View.OnClickListener viewLessListener = new DownloadCollapseClickListener(this);

    /**
     * Passes the current downloads list to the adapter, always hides the toggle, then notifies the
     * adapter so that the ListView redraws.
     */
    void refreshList(int limit) {

        downloadAdapter.setDownloads(downloads);
        viewAllButton.setVisibility(View.GONE);

        downloadAdapter.notifyDataSetChanged();
    }

    void updateViewAllToggle(boolean expanded) {
        viewAllButton.setText(expanded ? "View Less" : "View All");
        viewAllButton
                .setOnClickListener(expanded ? viewLessListener : viewAllListener);
    }

    private void initViews() {
        activity = this;

        phoneNumberText = (TextView) findViewById(R.id.tv_phone_no);
        downloadList = (ListView) findViewById(R.id.lv_downloads);
        viewAllButton = (TextView) findViewById(R.id.tv_view_all);
        usedSpaceText = (TextView) findViewById(R.id.tv_used_space);
        availableSpaceText = (TextView) findViewById(R.id.tv_available_space);

        // The adapter starts with the same list instance that refreshList later hands to it again.
        downloadAdapter = new DownloadListAdapter(activity, downloads);
        downloadList.setAdapter(downloadAdapter);

        setHeaderText("My Downloads", "");
    }

    final void loadStorageInfo() {
        // Each call creates a new cached thread pool; the three nulls fill the task's varargs
        // parameters.
        new DownloadLoadTask(this).executeOnExecutor(
                Executors.newCachedThreadPool(), null, null, null);
    }

    public void close(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download_tablet);
        initHeader();

        visibleCount = defaultLimit;

        initViews();
        updateViewAllToggle(false);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
            Log.i(TAG, "My download list cancel the timer1...");
        }

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
            Log.i(TAG, "My download list cancel the timer task1...");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AppConfig.isNotificationEnabled) {
            ScreenTracker.getInstance().logScreenView(this, ScreenTracker.MenuEvents.menuMyDownloads,
                    AcMyDownloadTablet.class.getSimpleName());
        }

        if (AppConfig.isAdsEnabled) {
            AppConfig.session.trackScreen(activity, "My Downloads");
        }

        // These null checks pair with onPause, which nulls both fields, so a resume after a pause
        // builds a fresh task and timer instead of reusing cancelled ones.
        if (refreshTask == null) {
            refreshTask = new RefreshTimerTask(this);
        }
        if (refreshTimer == null) {
            // true makes the timer thread a daemon so it does not keep the process alive; the task
            // runs with no initial delay and then every 1000 ms.
            refreshTimer = new Timer(true);
            refreshTimer.schedule(refreshTask, 0, 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
