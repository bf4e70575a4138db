/*
 * Shows a popup row of ten star images, centred across the screen and placed relative to an anchor
 * view. Each constructor stores one caller listener and calls init. init builds the PopupWindow,
 * picks a layout from AppConfig.isRefreshRequired and fills it with empty stars. showAtAnchor
 * configures the window and displays it only while AppConfig.ratingPopupShowCount is zero. Star
 * clicks go to one shared PopupCloseClickListener. startPolling runs a repeating timer task
 * together with a CloseHandler.
 */
package com.fennofen.mioott.view.customview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.view.customview.account.KidsDetailView;
import com.fennofen.mioott.view.customview.account.MovieDetailView;
import com.fennofen.mioott.view.customview.account.SeriesView;
import com.fennofen.mioott.view.customview.detail.KidsDetailView.StringCallback;
import com.fennofen.mioott.view.customview.detail.MovieDetailView.LoginCallback;
import com.fennofen.mioott.view.customview.detail.SeriesView.ResultListener;
import com.fennofen.play.R;

import java.util.Timer;

public class StarRatingPopup implements PopupWindow.OnDismissListener {
    public interface DismissListener {
        // notified when the popup is dismissed
        void onDismiss();
    }

    protected PopupWindow popupWindow;
    protected WindowManager windowManager;
    private LinearLayout starsLayout;
    private View contentView;
    private LayoutInflater inflater;

    protected Context context;
    /**
     * Each constructor sets exactly one of these six listeners; the other five stay null.
     */
    MovieDetailView.MovieDetailListener movieDetailListener;
    SeriesView.OnResultListener seriesResultListener;
    KidsDetailView.ResultListener kidsResultCallback;
    LoginCallback movieDetailCallback;
    ResultListener seriesListener;
    StringCallback kidsStringCallback;

    // True if onDismiss was handled by event listener
    private boolean dismissHandled;
    // Listener to notify when the popup is dismissed
    private DismissListener dismissListener;

    protected Drawable background = null;

    private int contentWidth = 0;
    boolean ready = false;

    /**
     * Created by startPolling; each call replaces the previous Timer in this field.
     */
    Timer timer = null;

    protected void onBeforeShow() {
    }//:~

    public StarRatingPopup(Context context, MovieDetailView.MovieDetailListener movieDetailListener) {
        this.context = context;
        this.movieDetailListener = movieDetailListener;
        init();
    }//:~
    public StarRatingPopup(Context context, SeriesView.OnResultListener seriesResultListener) {
        this.context = context;
        this.seriesResultListener = seriesResultListener;
        init();
    }//:~
    public StarRatingPopup(Context context, KidsDetailView.ResultListener kidsResultCallback) {
        this.context = context;
        this.kidsResultCallback = kidsResultCallback;
        init();
    }//:~

    public StarRatingPopup(Context context, LoginCallback movieDetailCallback) {
        this.context = context;
        this.movieDetailCallback = movieDetailCallback;
        init();
    }//:~

    public StarRatingPopup(Context context, ResultListener seriesListener) {
        this.context = context;
        this.seriesListener = seriesListener;
        init();
    }//:~

    public StarRatingPopup(Context context, StringCallback kidsStringCallback) {
        this.context = context;
        this.kidsStringCallback = kidsStringCallback;
        init();
    }//:~

    // #setup
    private void init() {
        // init runs at the end of every constructor, after context has been assigned, since both
        // system services and the layout depend on it.
        popupWindow = new PopupWindow(context);

        popupWindow.setTouchInterceptor(new PopupTouchListener(this));

        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = R.layout.star_selection_bg_phone;

        if (AppConfig.isRefreshRequired){
            layoutId = R.layout.star_selection_bg;
        }
        loadLayout(layoutId);

        ready = false;
    }

    /**
     * Re-inflating replaces contentView and starsLayout, and the stars are rebuilt empty.
     */
    public void loadLayout(int viewId) {
        contentView = inflater.inflate(viewId, null);
        starsLayout = (LinearLayout) contentView.findViewById(R.id.ll_content);

        // start with all stars empty
        fillStars(0);

        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(contentView);
    }//:

    void fillStars(float rating) {
        // Clearing first makes a repeated call replace the ten stars instead of adding more.
        starsLayout.removeAllViews();
        int imageWidth;
        if (AppConfig.isRefreshRequired) {
            // AppConfig.screenWidth is used as the available width in px, less fixed side space,
            // shared by ten stars. For example, at 3x density 60dp is 180px, so a width of 1080
            // gives (1080 - 180) / 10 = 90px per star.
            imageWidth = (AppConfig.screenWidth - DisplayUtils.dpToPx(context, 880.0F)) / 10;

        // Non-XLarge screens in this mode subtract 600dp instead of 880dp and add 300dp margins on
        // both sides. The cast requires starsLayout's parent to be a FrameLayout.
        if (!context.getResources().getBoolean(R.bool.isXLarge)) {
            imageWidth = (AppConfig.screenWidth - DisplayUtils.dpToPx(context, 600.0F)) / 10;
            ((FrameLayout.LayoutParams)starsLayout.getLayoutParams()).setMargins(DisplayUtils.dpToPx(context, 300.0F),0,
                    DisplayUtils.dpToPx(context, 300.0F),0);
        }
        } else {
            imageWidth = (AppConfig.screenWidth - DisplayUtils.dpToPx(context, 60.0F)) / 10;

        }

        Log.w("jdoe", "imageWidth" + imageWidth);

        // Star i is filled when i <= rating, so a rating of 3.5 fills stars 1 to 3. Each star's
        // tag holds its position from 1 to 10.
        for (int i = 1; i <= 10; i++) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(i <= rating ? R.drawable.star_red : R.drawable.icon_movie_rating);
            iv.setPadding(DisplayUtils.dpToPx(context, 2.0F), 0, DisplayUtils.dpToPx(context, 2.0F), 0);


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
            iv.setTag(i);
            iv.setLayoutParams(params);

            // starClickListener is a field initializer, which Java runs before the constructor
            // body, so it is already set when init calls fillStars.
            iv.setOnClickListener(starClickListener);
            starsLayout.addView(iv);
        }
    }//:~

    // Sets the view to be displayed in the popup window.
    public void setContentView(View root) {
        this.contentView = root;
        this.popupWindow.setContentView(root);
    }//:~


    protected void prepareWindow() {
        // Guards showAtAnchor, which calls prepareWindow first.
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view object display.");
        }

        onBeforeShow();

        // A background is always set; when none was given, an empty BitmapDrawable is used.
        if (background == null) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setBackgroundDrawable(background);
        }

        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(contentView);
    }

    public void showAtAnchor(View anchorView) {
        prepareWindow();

        dismissHandled = false;

        int[] location = new int[2];

        //実行後、変数locationには、

        //location[0]にパーツのX座標、location[1]にはパーツのY座標に値が入る

        anchorView.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1],

                location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight());

        // display the popup in the center
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int popupHeight = contentView.getMeasuredHeight();

        int y = anchorRect.top;

        // Measured once and cached, so later shows reuse the first measured width.
        if (contentWidth == 0){
            contentWidth = contentView.getMeasuredWidth();
        }
        // Centres the popup horizontally across screenWidth. With a width of 1080 and content 900
        // wide, x = 90.
        int x = (AppConfig.screenWidth - contentWidth) / 2;

        // Get available space
        int availableHeight = AppConfig.screenHeight - anchorRect.bottom;

        // Show only while the shared counter is still zero
        if (AppConfig.ratingPopupShowCount == 0) {
            if (popupWindow != null && !popupWindow.isShowing()) {
                Log.i("jdoe", "location[0]=" + location[0]);
                Log.i("jdoe", "location[1]=" + location[1]);
                // The popup sits 60dp above the anchor's top edge on screen. For example, an
                // anchor at y=800 at 3x density gives 800 - 180 = 620.
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, location[1] - DisplayUtils.dpToPx(context, 60.0F));
            }
        }
        // Incremented on every call, shown or not, so only a call made while the counter is zero
        // can display the popup.
        AppConfig.ratingPopupShowCount++;
    }//:~

    View.OnClickListener starClickListener = new PopupCloseClickListener(this);

    /**
     * The task first runs after 1000 ms and then every 2000 ms on the timer's thread, and the
     * handler is passed along with it.
     */
    public void startPolling() {
        CloseHandler closeHandler = new CloseHandler(this);
        timer = new Timer();
        CloseTimerTask timerTask = new CloseTimerTask(this, closeHandler);
        timer.schedule(timerTask, 1000, 2000);
    }//:~

    @Override
    public void onDismiss() {
        // Forwards the dismiss only when it was not already handled and a listener is set;
        // showAtAnchor resets dismissHandled before each show.
        if (!dismissHandled && dismissListener != null) {
            dismissListener.onDismiss();
        }
    }//:~
}//:~
