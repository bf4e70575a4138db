/*
 * Opens a grid item on tap by routing through CommonUtils.openItemAfterLogin, with a
 * LoginItemCallback that opens the item once login succeeds.
 */
package com.fennofen.mioott.view.adapter;

import android.view.View;

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.play.R;

class ItemPlayClickListener implements View.OnClickListener {

    final ItemGridAdapter owner;

    ItemPlayClickListener(ItemGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The item is read from the image_tag key, so the view must be tagged under that id rather
        // than with setTag(Object).
        ItemVO item = (ItemVO) view.getTag(R.id.image_tag);
        CommonUtils.openItemAfterLogin(new LoginItemCallback(this, item), owner.context, item);
    }
}
