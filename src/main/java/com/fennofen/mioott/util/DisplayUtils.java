/*
 * A static helper with no state: it scales dp by the context's display density and rounds half up,
 * so 3 dp at density 1.5 gives 4.5, which becomes 5 px.
 */
package com.fennofen.mioott.util;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class DisplayUtils {

    private DisplayUtils() {}

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
