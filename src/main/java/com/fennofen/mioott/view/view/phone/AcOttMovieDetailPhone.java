/*
 * Movie detail screen for phones. onCreate places a MovieDetailView in the content layout, reads
 * the movie id from the intent, and asks the data source for the movie's catalog entry, with
 * results going to MovieDetailCallback. loadMovieDetails makes a second, extended request that
 * needs the movie field already filled, because it reads the type, category and sub-category from
 * it. onResume tracks the screen with the movie title once a movie is known, and logs a
 * detail-page view when notifications analytics are on.
 */
package com.fennofen.mioott.view.view.phone;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.analytics.event.SubscriptionEvents;
import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.customview.account.MovieDetailView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class AcOttMovieDetailPhone extends AcBase {

    //------------------------------------------------------------
    // MEMBER VARIABLES
    //------------------------------------------------------------
    Activity activity;
    MovieDetailView detailView;
    RequestManager imageLoader;


    private String movieId;
    MovieVO movie;

    private MovieDetailView.MovieDetailListener listener = new MovieDetailRatingListener(this);


    //------------------------------------------------------------
    // METHODS
    //------------------------------------------------------------


    final void loadMovieDetails(String posterId) {
        // Needs movie to be non-null and movieId to be set. Sends movieId, the given poster id and
        // the movie's type, category and sub-category, with results going to
        // MovieDetailListCallback.
        AppConfig.dataSource.displayMessageExtended(activity, new MovieDetailListCallback(this), movieId, posterId,
                movie.getType(), movie.getCategory(), movie.getSubCategory());
    }


    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            movieId = extras.getString("movieId");
            // This event is sent whenever the extras carry a non-empty notification id, without
            // checking isNotificationEnabled.
            final String notificationId = extras.getString(AppConfig.notificationIdKey);
            if (!TextUtils.isEmpty(notificationId))
                ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.pushNotificationRead, SubscriptionEvents.createNotificationBundle(notificationId));
        }
        Log.v("gyy","movieId "+movieId);

    }


    private void loadMovieCatalog() {
        // Requests the entry for movieId tagged with the MOVIES carousel item type, with results
        // going to MovieDetailCallback.
        AppConfig.dataSource.updateTitledMessage(activity, new MovieDetailCallback(this),
                movieId, AppConfig.CarouselItemType.MOVIES.getValue());
    }

    //------------------------------------------------------------
    // LIFE CYCLES
    //------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (!OttApplication.isDebug)
            ActivityHelper.setupActivity(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail_phone);
        initHeader();

        activity = this;

        LinearLayout contentPanel =
                (LinearLayout) findViewById(R.id.ll_content);

        imageLoader = Glide.with(this);
        detailView = new MovieDetailView(activity, listener, imageLoader);
        contentPanel.addView(detailView);

        // Must run before loadMovieCatalog, which reads movieId. The detail view and the activity
        // field are already set up at this point.
        readIntentExtras();

        loadMovieCatalog();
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

        if (AppConfig.isAdsEnabled) {
            // Tracking needs the title, so it is skipped while movie is still null, for example on
            // a resume before movie has been assigned.
            if (movie != null)
                AppConfig.session.trackScreen(activity, movie.getTitle());
        }

        // The detail-page view is logged on every resume while notifications analytics are
        // enabled.
        if (AppConfig.isNotificationEnabled)
            ScreenTracker.getInstance().logScreenView(this, ScreenTracker.SvodEvents.svodDetailPage, getSimpleActivityName());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
