/*
 * Extends ScrollView with two optional listeners. One is told of every scroll change. The other is
 * told once when a fling ends, which is detected from scroll changes after fling() sets a flag.
 */
package com.fennofen.mioott.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Custom scrollview to support scroll end listener
 */
public class CustomScrollView extends ScrollView {
    private OnEndScrollListener endListener;
    private OnScrollListener scrollListener;
    /**
     * Set by fling() and cleared by onScrollChanged once the end of the fling is detected, so the
     * end listener fires at most once per fling.
     */
    private boolean flinging;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void fling(int velocity) {
        super.fling(velocity);
        flinging = true;
    }

    public OnEndScrollListener getOnEndScrollListener() {
        return endListener;
    }//:~

    @Override
    protected void onScrollChanged(int x, int y, int lastX, int lastY) {
        super.onScrollChanged(x, y, lastX, lastY);

        // Every scroll change reaches this listener, whether or not a fling is running.
        if (scrollListener != null) {
            this.scrollListener.onScrolled(x, y, lastX, lastY);
        }

        if (flinging) {
            int dy = Math.abs(y - lastY);
            // The fling counts as ended when a step moves less than 2px, for example y=500 and
            // lastY=499 gives dy=1, or when it reaches the top or at least the measured height.
            if (dy < 2 || y >= getMeasuredHeight() || y == 0) {

                if (endListener != null) {
                    endListener.onScrollEnd();
                }
                flinging = false;
            }
        }
    }//:~

    public void setOnEndScrollListener(OnEndScrollListener endListener) {
        this.endListener = endListener;
    }//:~

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }//:~

    public interface OnScrollListener {
        void onScrolled(int x, int y, int lastX, int lastY);
    }//:~

    public interface OnEndScrollListener {
        void onScrollEnd();
    }//:~
}//:~
