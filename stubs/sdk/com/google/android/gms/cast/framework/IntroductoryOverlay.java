// Stand-in for the Google Cast SDK (play-services-cast-framework): IntroductoryOverlay. show()
// puts a full-window view with the title text over the activity's decor view; a tap on it or
// remove() takes it away and calls the dismissed listener. setSingleTime() shows a title once per
// process.
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Set;

public class IntroductoryOverlay {
    public interface OnOverlayDismissedListener {
        void onOverlayDismissed();
    }

    static final Set<String> shownSingleTime = new HashSet<>();

    private final Activity activity;
    private final String title;
    private final int overlayColorRes;
    private final boolean singleTime;
    private final OnOverlayDismissedListener listener;
    private TextView overlayView;

    private IntroductoryOverlay(Builder b) {
        activity = b.activity;
        title = b.title;
        overlayColorRes = b.overlayColorRes;
        singleTime = b.singleTime;
        listener = b.listener;
    }

    public void show() {
        // Single-time overlays are keyed by title in a static set, so each title shows once per
        // process, with a null title keyed as "null"; the real overlay records the shown state in
        // shared preferences, so it lasts across launches.
        if (overlayView != null || (singleTime && !shownSingleTime.add(String.valueOf(title)))) {
            return;
        }
        overlayView = new TextView(activity);
        overlayView.setText(title);
        overlayView.setGravity(Gravity.CENTER);
        overlayView.setTextColor(Color.WHITE);
        overlayView.setBackgroundColor(overlayColorRes != 0
                ? ContextCompat.getColor(activity, overlayColorRes) : 0xCC000000);
        overlayView.setOnClickListener(v -> remove());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlayView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (overlayView == null) {
            return;
        }
        if (overlayView.getParent() != null) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
        overlayView = null;
        if (listener != null) {
            listener.onOverlayDismissed();
        }
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private int overlayColorRes;
        private boolean singleTime;
        private OnOverlayDismissedListener listener;

        /** The anchor (the cast button) is not highlighted by the stand-in. */
        public Builder(Activity activity, View anchor) {
            this.activity = activity;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setOverlayColor(int colorRes) {
            this.overlayColorRes = colorRes;
            return this;
        }

        public Builder setSingleTime() {
            this.singleTime = true;
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            this.listener = listener;
            return this;
        }

        public IntroductoryOverlay build() {
            return new IntroductoryOverlay(this);
        }
    }
}
