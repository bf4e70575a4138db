/*
 * Opens a tapped sub-item: it reads the ItemVO from the view's plain tag and passes it, with the
 * PackageGenreAdapterPhone's context, to CommonUtils.openItem.
 */
package com.fennofen.mioott.view.adapter;

import android.view.View;

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.util.CommonUtils;

class PackageSubItemClickListener implements View.OnClickListener {
    final PackageGenreAdapterPhone adapter;


    PackageSubItemClickListener(final PackageGenreAdapterPhone adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {

        final ItemVO itemVO = (ItemVO) v.getTag();

        //To open content dependng the condition
        CommonUtils.openItem(adapter.context, itemVO);


    }


}
