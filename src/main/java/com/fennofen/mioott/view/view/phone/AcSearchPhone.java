/*
 * Search screen for phones. onCreate finds the search input, the result banner and the content
 * layout, and gets the input-method service. It then attaches SearchHandler, SearchTextWatcher and
 * SearchEditorActionListener, each given this activity. performSearch reads the current text into
 * query, shows it in the banner and sends it to the data source, with results going to
 * SearchResultCallback. onResume tracks the screen as "Search" when ads are enabled, and logs a
 * search screen view when notifications analytics are on.
 */
package com.fennofen.mioott.view.view.phone;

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

public class AcSearchPhone extends AcBase {


    //------------------------------------------------------------
    // MEMBER VARIABLES
    //------------------------------------------------------------

    Activity activity;
    private LayoutInflater inflater;

    // UI Components
    EditText searchInput;
    Handler mHandler;
    String query;
    private TextView banner;
    LinearLayout contentLayout;
    InputMethodManager inputMethodManager;


    //------------------------------------------------------------
    // METHODS
    //------------------------------------------------------------

    Runnable searchRunnable = new SearchHideKeyboardRunnable(this);


    final void performSearch() {
        // Reads the text at call time, so an empty field sends an empty query and the banner shows
        // "Search results for ".
        query = searchInput.getText().toString();
        banner.setText("Search results for " + query);
        // The query is sent with an empty first argument and the fixed strings "0" and "1000";
        // only the query changes between searches.
        AppConfig.dataSource.displayMessageFull(activity, new SearchResultCallback(this),
                "", query, "0", "1000");
    }


    //------------------------------------------------------------
    // LIFE CYCLES
    //------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (!OttApplication.isDebug)
            ActivityHelper.setupActivity(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_phone);
        initHeader();

        activity = AcSearchPhone.this;
        inflater = LayoutInflater.from(activity);

        // Search input, result banner and result container
        searchInput = (EditText) findViewById(R.id.et_search);
        banner = (TextView) findViewById(R.id.tv_search_banner);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);

        // getSystemService returns Object, so the result is cast to InputMethodManager.
        inputMethodManager = (InputMethodManager) (activity.getSystemService(Context.INPUT_METHOD_SERVICE));

        // Set before the listeners are attached, so mHandler is non-null by the time input can
        // reach them.
        mHandler = new SearchHandler(this);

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

        if (AppConfig.isAdsEnabled) {
            // The tracked screen name is the fixed string "Search", not the query.
            AppConfig.session.trackScreen(activity, "Search");
        }

        // Logged on every resume while notifications analytics are enabled.
        if (AppConfig.isNotificationEnabled)
            ScreenTracker.getInstance().logScreenView(this, ScreenTracker.searchScreen, getSimpleActivityName());

    }

}
