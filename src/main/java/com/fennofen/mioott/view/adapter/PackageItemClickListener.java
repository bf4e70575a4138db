/*
 * Handles poster taps from PackageDetailAdapter: it reads the ItemVO stored under R.id.image_tag
 * and passes it to CommonUtils.openItemAfterLogin.
 */
package com.fennofen.mioott.view.adapter;

import android.view.View;

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.play.R;

class PackageItemClickListener implements View.OnClickListener {
    final PackageDetailAdapter adapter;


    PackageItemClickListener(final PackageDetailAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {

        // Reads the keyed tag, not the plain one, matching the key PackageDetailAdapter sets on
        // each poster.
        final ItemVO itemVO = (ItemVO) v.getTag(R.id.image_tag);

        //To open content dependng the condition
        CommonUtils.openItemAfterLogin(new ItemActionCallbackImpl(this, itemVO), adapter.context, itemVO);


    }


}
