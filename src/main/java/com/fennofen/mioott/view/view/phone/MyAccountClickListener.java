/*
 * Expands the account list when clicked.
 */
package com.fennofen.mioott.view.view.phone;

import android.view.View;

class MyAccountClickListener implements View.OnClickListener {

    final AcMyAccountPhone activity;

    MyAccountClickListener(AcMyAccountPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While not yet expanded it shows as many entries as there are subscriptions, and after
        // that as many as there are items, because expanded is set to true only afterwards.
        activity.showItems(activity.expanded ? activity.items.size() : activity.subscriptions.size());
        activity.setExpanded(true);
    }

}
