/*
 * Shows a movie detail screen on tablets. onCreate adds a MovieDetailView to the ll_content
 * container, reads the movie id from the intent and requests the details through
 * AppConfig.dataSource with a MovieDetailCallback bound to this activity. The movie field is never
 * assigned in this class but is package-visible, and both loadSimilarItems and onResume read it.
 * loadSimilarItems sends a second request keyed by the movie id, a sub-page id and the movie's
 * type, category and sub-category.
 */
package com.fennofen.mioott.view.view.tablet;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.analytics.event.SubscriptionEvents;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.customview.detail.MovieDetailView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.ArrayList;

public class AcOttMovieDetailTablet extends AcBase {
    Activity activity;
    MovieDetailView movieView;
    MovieVO movie;
    private com.bumptech.glide.RequestManager imageLoader;
    private String movieId;
    private int currentIndex = 0;
    private LayoutInflater inflater;
    private LinearLayout contentLayout;
    
    /**
     * Created when the instance is built, before onCreate, and holds a reference to this activity;
     * this same instance is handed to MovieDetailView.
     */
    private MovieDetailView.LoginCallback movieListener = new MovieRatingListener(this);

    /**
     * Precondition: movie must already be set, because its type, category and sub-category are
     * read here; a null movie throws NullPointerException.
     */
    final void loadSimilarItems(String subPageId) {
        AppConfig.dataSource.displayMessageExtended(activity, new MovieListCallback(this), movieId, subPageId, movie.getType(), movie.getCategory(), movie.getSubCategory());
    }

    /**
     * Builds eleven placeholder items with ids "0" to "10" and names "item0" to "item10". All of
     * them share one icon resolved through AppConfig.server.
     */
    private ArrayList<ItemVO> createDummyItems() {
        ArrayList<ItemVO> itemVOArrayList = new ArrayList<>();
        for(int i = 0; i<11; i ++) {
            ItemVO obj = new ItemVO();
            obj.setItemId(i+"");
            obj.setItemName("item" + i);
            obj.setItemIcon(AppConfig.server("https://media.example/OTT/Ads/1975AD8F-2D21-4667-9793-5D519D590C28.png"));
            itemVOArrayList.add(obj);
        }
        return itemVOArrayList;
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, movieId stays null and loadMovieDetails still sends it. Here the read
        // event is not gated on AppConfig.isNotificationEnabled.
        if(bundle != null) {
            movieId = bundle.getString("movieId");
            // Push Notification Start
            String notificationId = bundle.getString(AppConfig.notificationIdKey);
            if(!TextUtils.isEmpty(notificationId)) {
                ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.pushNotificationRead,
                        SubscriptionEvents.createNotificationBundle(notificationId));
            }
            // Push Notification End
        }
    }

    private void loadMovieDetails() {
        // Sends the movie id together with the MOVIES carousel item type value.
        AppConfig.dataSource.updateTitledMessage(activity, new MovieDetailCallback(this), movieId, AppConfig.CarouselItemType.MOVIES.getValue());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail);
        initHeader();

        activity = this;
        inflater = LayoutInflater.from(activity);
        contentLayout = (LinearLayout)findViewById(R.id.ll_content);
        SubPageVO subPageVO = new SubPageVO();
        subPageVO.setSubPageImageType("All Small");
        subPageVO.setItemVOArrayList(createDummyItems());
        subPageVO.setSubPageName(getResources().getString(R.string.lbl_Recommendation));

        imageLoader = com.bumptech.glide.Glide.with(this);
        // The view is created before the extras are read, so it gets only the listener and the
        // image loader, not the movie id.
        movieView = new MovieDetailView(activity, movieListener, imageLoader);

        contentLayout.addView(movieView);

        // The extras must be read before loadMovieDetails, which sends movieId.
        readIntentExtras();
        loadMovieDetails();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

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
        //Analytics Start
        if(AppConfig.isAdsEnabled) {
            // Screen tracking by title is skipped while movie is still null, for example on a
            // resume before it has been set.
            if(movie!=null)
                AppConfig.session.trackScreen(activity, movie.getTitle());
        }
        //Analytics End

        if (AppConfig.isNotificationEnabled) {
            // The detail-page screen view is logged on every resume, not only the first one.
            ScreenTracker.getInstance().logScreenView(this, ScreenTracker.SvodEvents.svodDetailPage, this.getSimpleActivityName());

        }
    }
}
