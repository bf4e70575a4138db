/*
 * Opens the AcMyAccountPhone screen from CategoryView by starting an explicit intent with no
 * extras on owner.context. Each click starts a new launch.
 */
package com.fennofen.mioott.view.customview.account;

import android.content.Intent;
import android.view.View;

import com.fennofen.mioott.view.view.phone.AcMyAccountPhone;

class OpenMyAccountClickListener implements View.OnClickListener {
    final CategoryView owner;

    OpenMyAccountClickListener(CategoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent myAccountIntent = new Intent(owner.context, AcMyAccountPhone.class);
        owner.context.startActivity(myAccountIntent);
    }
}
