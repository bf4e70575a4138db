/*
 * Expands the account package list on click to every item of the list in use: the sample packages
 * when useSampleData is set, otherwise the subscribed packages. It then switches the view-all
 * toggle to expanded.
 */
package com.fennofen.mioott.view.view.tablet;

import android.view.View;

class ExpandListClickListener implements View.OnClickListener {

    final AcMyAccountTablet owner;

    ExpandListClickListener(AcMyAccountTablet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int total = owner.useSampleData
                ? owner.samplePackages.size() : owner.subscribedPackages.size();
        owner.renderItems(total);
        owner.updateViewAllToggle(true);
    }
}
