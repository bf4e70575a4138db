/*
 * Runs a text search on tablets. onCreate attaches a SearchTextWatcher and a
 * SearchEditorActionListener to the search field and creates a SearchMessageHandler, each bound to
 * this activity. performSearch reads the current text, updates the banner and sends the query
 * through AppConfig.dataSource.displayMessageFull with a SearchResultCallback. searchInput,
 * inputMethodManager, mHandler, searchRunnable, contentLayout and query are package-visible.
 */
package com.fennofen.mioott.view.view.tablet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

public class AcSearchTablet extends AcBase {

    Activity activity;
    EditText searchInput;
    InputMethodManager inputMethodManager;
    Handler mHandler;
    /**
     * Created when the instance is built, before onCreate has set searchInput or
     * inputMethodManager.
     */
    Runnable searchRunnable = new HideKeyboardRunnable(this);
    private TextView searchBanner;
    LinearLayout contentLayout;
    private LayoutInflater inflater;
    String query;

    /**
     * Needs onCreate to have run first, since it reads searchInput and writes searchBanner. An
     * empty field still sends a request, with "" as the query. The call passes an empty first
     * argument followed by the strings "0" and "1000".
     */
    final void performSearch() {
        query = searchInput.getText().toString();
        searchBanner.setText("Search results for " + query);
        AppConfig.dataSource.displayMessageFull(activity, new SearchResultCallback(AcSearchTablet.this), "", query, "0", "1000");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tablet);
        initHeader();
        activity = this;
        inflater = LayoutInflater.from(activity);
        searchInput = (EditText) findViewById(R.id.et_search);
        searchBanner = (TextView) findViewById(R.id.tv_search_banner);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        // The input method service is fetched once, here, and kept in the field.
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mHandler = new SearchMessageHandler(this);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked under the fixed name "Search" rather than the query.
        if(AppConfig.isAdsEnabled) {
            AppConfig.session.trackScreen(activity, "Search");
        }
        if (AppConfig.isNotificationEnabled) {
            ScreenTracker.getInstance().logScreenView(this, ScreenTracker.searchScreen, this.getSimpleActivityName());

        }
    }
}
