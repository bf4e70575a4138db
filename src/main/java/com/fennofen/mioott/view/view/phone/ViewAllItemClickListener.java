/*
 * Opens the item attached as the clicked view's tag through CommonUtils.openItem, using the
 * view-all screen's context4; a tag that is not an ItemVO makes the cast throw.
 */
package com.fennofen.mioott.view.view.phone;

import android.view.View;

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.util.CommonUtils;

class ViewAllItemClickListener implements View.OnClickListener {
    final com.fennofen.mioott.view.view.phone.AcViewAllCombine viewAll;

     ViewAllItemClickListener( com.fennofen.mioott.view.view.phone.AcViewAllCombine viewAll) {
        this.viewAll = viewAll;
    }


    @Override
    public void onClick(View view) {
        ItemVO item = (ItemVO) view.getTag();
        CommonUtils.openItem(viewAll.context4, item);
    }
}
