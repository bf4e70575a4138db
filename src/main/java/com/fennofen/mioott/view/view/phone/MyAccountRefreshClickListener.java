package com.fennofen.mioott.view.view.phone;

import android.view.View;

/**
 * Click handler that calls showItems with previewLimit, then setExpanded with false.
 */
class MyAccountRefreshClickListener implements View.OnClickListener {
    final com.fennofen.mioott.view.view.phone.AcMyAccountPhone phone;

     MyAccountRefreshClickListener( com.fennofen.mioott.view.view.phone.AcMyAccountPhone phone) {
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
         // This is the same call the subscription callback makes on success; its failure path
         // passes 0 instead.
         phone.showItems(phone.previewLimit);
         phone.setExpanded(false);
    }
}
