/*
 * Click listener for a category row's "view all" label. It starts the AcMyAccountTablet activity
 * from the row's context, with no extras.
 */
package com.fennofen.mioott.view.customview.detail;

import android.content.Intent;
import android.view.View;

import com.fennofen.mioott.view.view.tablet.AcMyAccountTablet;

class OpenAccountClickListener implements View.OnClickListener {
    final CategoryRowView parent;
    OpenAccountClickListener(CategoryRowView listener) { parent = listener; }
    @Override
    public void onClick(View clickEvent) {
        Intent intent = new Intent(parent.context, AcMyAccountTablet.class);
        parent.context.startActivity(intent);
    }
}
