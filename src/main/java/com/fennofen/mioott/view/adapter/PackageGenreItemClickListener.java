/*
 * Opens an item tapped in a genre row: it reads the ItemVO from the view's plain tag and passes
 * it, with the PackageGenreAdapter's context, to CommonUtils.openItem.
 */
package com.fennofen.mioott.view.adapter;

import android.view.View;

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.util.CommonUtils;

class PackageGenreItemClickListener implements View.OnClickListener {
    final PackageGenreAdapter adapter;


    PackageGenreItemClickListener(final PackageGenreAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {

        // The view must carry an ItemVO through setTag(Object); any other tag type throws
        // ClassCastException here.
        final ItemVO itemVO = (ItemVO) v.getTag();

        //To open content dependng the condition
        CommonUtils.openItem(adapter.context, itemVO);


    }


}
