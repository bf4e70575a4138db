/*
 * Arranges visible children in rows. onMeasure walks them and starts a new row when the running
 * width plus the next child and its margins exceeds the given width, then sums the row heights
 * into its own height. onLayout repeats the same walk against the laid-out bounds, positions each
 * child and records how many children landed on each row. Both passes count padding in the running
 * width and add the configured line spacing between rows. The layout-param overrides give every
 * child MarginLayoutParams so that margins take part in both passes.
 */
package com.fennofen.mioott.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.List;

// Lays out children left to right, wrapping onto a new line when a row is full
public class FlowLayout extends ViewGroup {

    List<View> childViews = new ArrayList<View>();
    /**
     * Holds the number of children per row from the latest layout and is rebuilt on each onLayout
     * call; for example, five equal children with three per row give [3, 2].
     */
    List<Integer> lineCounts = new ArrayList<Integer>();
    private int availableWidth;
    /**
     * Vertical gap in pixels, added only between rows and never above the first row or below the
     * last.
     */
    private int lineSpacing = 0;
    private Context context;


    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        // Reads index 1 of the FlowLayout styleable array as a pixel dimension, defaulting to 0
        // when unset; the array is recycled at once because nothing else is read from it.
        lineSpacing = typedArray.getDimensionPixelSize(1, 0);
        typedArray.recycle();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Wraps the default params so children added without XML margins still get
        // MarginLayoutParams, with zero margins.
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets layout_margin attributes on child XML elements be parsed.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        availableWidth = r - l - paddingLeft - paddingRight;
        // The running row width starts at the total horizontal padding, so the wrap test compares
        // against the full bounds width r - l. For example, with bounds 300 and padding 10 on each
        // side, three 100-px children reach 120, 220 and then 320 > 300, so the third child starts
        // a new row.
        int width = paddingLeft + paddingRight;
        int x = paddingLeft;
        int y = paddingTop;
        int currentHeight = 0;
        lineCounts.clear();
        int currentLineChildCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // GONE children take no space and are not counted in lineCounts.
            if (childView.getVisibility() == GONE)
                continue;

            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            MarginLayoutParams lp = null;
            int horizontalMargin = 0;
            int verticalMargin = 0;
            LayoutParams layoutParams = childView.getLayoutParams();
            int childLeft = 0;
            int childTop = 0;
            int childRight = 0;
            int childBottom = 0;
            if (layoutParams instanceof MarginLayoutParams) {
                lp = (MarginLayoutParams) layoutParams;
                horizontalMargin = lp.leftMargin + lp.rightMargin;
                verticalMargin = lp.topMargin + lp.bottomMargin;

                childLeft = x + lp.leftMargin;
                childTop = y + lp.topMargin;
                childBottom = y + lp.topMargin + childHeight;
                childRight = x + lp.leftMargin + childWidth;

            } else {
                // Without MarginLayoutParams the child sits flush at x, y.
                childLeft = x;
                childTop = y;
                childBottom = y + childHeight;
                childRight = x + childWidth;

            }
            // On a wrap, the finished row's count is recorded and x returns to the left padding. y
            // then drops by the tallest child of that row plus lineSpacing, and the child's edges
            // are recomputed for the new row.
            if (width + childWidth + horizontalMargin > r - l) {
                lineCounts.add(currentLineChildCount);
                currentLineChildCount = 0;
                width = paddingLeft + paddingRight;
                x = paddingLeft;
                y += currentHeight + lineSpacing;
                currentHeight = 0;

                if (lp != null) {
                    childLeft = x + lp.leftMargin;
                    childTop = y + lp.topMargin;
                    childBottom = y + lp.topMargin + childHeight;
                    childRight = x + lp.leftMargin + childWidth;

                } else {
                    childLeft = x;
                    childTop = y;
                    childBottom = y + childHeight;
                    childRight = x + childWidth;

                }
            }

            childView.layout(childLeft, childTop, childRight, childBottom);
            currentLineChildCount++;

            // Row height is the tallest child on the row, including its vertical margins.
            if (verticalMargin + childHeight > currentHeight) {
                currentHeight = verticalMargin + childHeight;
            }
            x += childWidth + horizontalMargin;
            width += childWidth + horizontalMargin;

        }
        // The last row is never closed by a wrap, so its count is added after the loop; with no
        // visible children this adds a single 0.
        lineCounts.add(currentLineChildCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int width = paddingLeft + paddingRight;
        int height = paddingTop;
        int currentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == GONE)
                continue;
            int childWidth = 0;
            int childHeight = 0;
            MarginLayoutParams lp = null;
            int horizontalMargin = 0;
            int verticalMargin = 0;
            LayoutParams layoutParams = childView.getLayoutParams();
            if (layoutParams instanceof MarginLayoutParams) {
                // height used so far counts as already taken
                measureChildWithMargins(childView, widthMeasureSpec, 0, heightMeasureSpec,
                        height);
                lp = (MarginLayoutParams) layoutParams;
                horizontalMargin = lp.leftMargin + lp.rightMargin;
                verticalMargin = lp.topMargin + lp.bottomMargin;
            } else {
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            }
            childWidth = childView.getMeasuredWidth();
            childHeight = childView.getMeasuredHeight();
            // Uses the same wrap rule as onLayout, but against the width size from the measure
            // spec.
            if (width + childWidth + horizontalMargin > sizeWidth) {
                width = paddingLeft + paddingRight;
                height += currentHeight + lineSpacing;
                currentHeight = 0;
            }
            if (verticalMargin + childHeight > currentHeight) {
                currentHeight = verticalMargin + childHeight;
            }
            width += childWidth + horizontalMargin;
        }
        // In EXACTLY mode the spec height is used as it is. Otherwise the last row and the bottom
        // padding are added; for example, padding 8 top and bottom, rows of 40 and 30, and spacing
        // 10 give 8 + 40 + 10 + 30 + 8 = 96.
        if (modeHeight != MeasureSpec.EXACTLY) {
            height += currentHeight + paddingBottom;
        }

        // Width always reports the spec size, whatever the spec's mode.
        setMeasuredDimension(sizeWidth, (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height);
    }
}
