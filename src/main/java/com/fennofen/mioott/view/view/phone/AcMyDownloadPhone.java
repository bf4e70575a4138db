/*
 * Shows the downloads list through a DownloadListAdapter2 bound to the downloads list, along with
 * labels for used and available space. While the screen is in the foreground, a daemon Timer runs
 * MyDownloadTimerTask at once and then every second. onPause cancels both the timer and the task
 * and clears the fields, so the next onResume builds fresh ones. loadStorageInfo runs
 * MyDownloadLoadTask on a new cached thread pool, and showDownloads hands the list back to the
 * adapter and redraws it.
 */
package com.fennofen.mioott.view.view.phone;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.adapter.DownloadListAdapter2;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

public class AcMyDownloadPhone extends AcBase {

    private static final String TAG = AcMyDownloadPhone.class.getSimpleName();
    Activity activity;

    private TextView phoneNumberText;
    private ListView downloadList;
    private TextView viewAllText;
    TextView usedSpaceText;
    TextView availableSpaceText;

    private DownloadListAdapter2 downloadAdapter;
    private Timer refreshTimer;
    private TimerTask refreshTask;

    List<DownloadVO> downloads = new ArrayList<>();
    /**
     * Used as the starting value of visibleCount in onCreate.
     */
    int pageLimit = 5;
    int visibleCount;

    private View.OnClickListener showAllListener = new MyDownloadToggleClickListener(this);
    private View.OnClickListener showLessListener = new MyDownloadEditClickListener(this);


    //show list of downloaded content
    void showDownloads(int count) {
        // Every entry in downloads goes to the adapter and the View All link is hidden;
        // notifyDataSetChanged then redraws the list.
        downloadAdapter.setDownloads(downloads);
        viewAllText.setVisibility(View.GONE);
        downloadAdapter.notifyDataSetChanged();
    }

    //toggle view all/less text and listener
    void setExpanded(boolean expanded) {
        viewAllText.setText(expanded ? "View Less" : "View All");
        viewAllText.setOnClickListener(expanded ? showLessListener : showAllListener);
    }

    //bind views
    private void initViews() {
        activity = this;
        phoneNumberText = (TextView) findViewById(R.id.tv_phone_no);
        downloadList = (ListView) findViewById(R.id.lv_downloads);
        viewAllText = (TextView) findViewById(R.id.tv_view_all);
        usedSpaceText = findViewById(R.id.tv_used_space);
        availableSpaceText = findViewById(R.id.tv_available_space);
        // The adapter starts with the same list instance that showDownloads later passes back to
        // it.
        downloadAdapter = new DownloadListAdapter2(activity, downloads);
        downloadList.setAdapter(downloadAdapter);
        setHeaderText("My Downloads", "");
    }

    //run the load task in the background
    final void loadStorageInfo(){
        // Each call creates a new cached thread pool to run the task on.
        new MyDownloadLoadTask(this).executeOnExecutor(Executors.newCachedThreadPool(), new Void[]{null, null, null});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download_phone);
        initHeader();//init top header
        visibleCount = pageLimit;
        initViews(); //bind views
        setExpanded(false);
    }

    @Override
    protected void onPause() { //avoid multiple timer usage, kill
        super.onPause();
        if (null != refreshTimer) {
            refreshTimer.cancel();
            refreshTimer = null;
            Log.i(TAG, "My download list cancel the timer1...");
        }
        if (null != refreshTask) {
            refreshTask.cancel();
            refreshTask = null;
            Log.i(TAG, "My download list cancel the timer task1...");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
       if(AppConfig.isNotificationEnabled){
        ScreenTracker.getInstance().logScreenView(this, ScreenTracker.MenuEvents.menuMyDownloads, AcMyDownloadPhone.class.getSimpleName());}
        if(AppConfig.isAdsEnabled){
        AppConfig.session.trackScreen(activity, "My Downloads");}

        // Builds a task only when none is held, which after onPause is always the case.
        if(refreshTask == null) //activate timer
            refreshTask = new MyDownloadTimerTask(this);

        if(refreshTimer == null) {
            // Daemon timer, so its thread doesn't keep the process alive; the task runs at once
            // and then every 1000 ms, off the main thread.
            refreshTimer = new Timer(true);
            refreshTimer.schedule(refreshTask, 0, 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
