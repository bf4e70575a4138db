package com.fennofen.mioott.view.view.phone;

import android.view.View;

/**
 * Click handler that calls access$3000 with previewLimit, then access$3100 with false.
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
         com.fennofen.mioott.view.view.phone.AcMyAccountPhone.access$3000( phone, phone.previewLimit);
         com.fennofen.mioott.view.view.phone.AcMyAccountPhone.access$3100( phone, false);
    }
}
