/*
 * Caches child views looked up by id in a SparseArray kept as the parent view's tag, so repeated
 * lookups skip findViewById.
 */
package com.fennofen.mioott.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findCachedView(View view, int id) {

        // The parent's tag must be unset or already this cache; any other tag object makes the
        // cast throw ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }

        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }

        return (T) childView;

    }
}
