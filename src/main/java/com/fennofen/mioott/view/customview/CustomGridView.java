package com.fennofen.mioott.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid View Override to avoid vertical scrolling
 */
public class CustomGridView extends GridView {
    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Override method to override grid view scrolling
     *
     * @param widthMeasureSpec  width of the parent view
     * @param heightMeasureSpec making a big value will mean that the layout can never scroll
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its mode in the top two bits, so the size must fit in 30 bits.
        // MAX_VALUE >> 2 is 536870911. With AT_MOST the grid measures all its rows at full height
        // and never scrolls itself.
        int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mExpandSpec);
    }
}
