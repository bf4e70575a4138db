/*
 * On a view-all tap, reads the SubPageVO from the view's tag and logs an analytics event when ads
 * or push is enabled. It then starts AcViewAllTablet with the sub-page and an IS_FROM_PACKAGE flag
 * in the extras.
 */
package com.fennofen.mioott.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.AppConfig.CarouselItemType;
import com.fennofen.mioott.view.view.tablet.AcViewAllTablet;

class PackageViewAllClickListener implements View.OnClickListener {
    final PackageGenreAdapter adapter;


    PackageViewAllClickListener(final PackageGenreAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {

        SubPageVO subPageVO = (SubPageVO) v.getTag();

        // The event's category joins the sub-page name and image type with no separator, so
        // "Drama" and "small" become "Dramasmall".
        if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {

            AnalyticsTracker.GaEvent event = AppConfig.session.new GaEvent();
            event.setCategory(subPageVO.getSubPageName() + subPageVO.getSubPageImageType());
            event.setAction(AnalyticsTracker.AnalyticsLabel.VIEW_ALL.getLabel());
            event.setLabel(null);
            event.setNonInteraction(false);
            AppConfig.session.trackGaEvent(adapter.context, event);
        }

        Intent i = new Intent();
        i.setClass(adapter.context, AcViewAllTablet.class);

        Bundle bundle = new Bundle();
        // A copy is changed here, so the adapter's own list element keeps its image type.
        if (CarouselItemType.MOVIES.getValue().equalsIgnoreCase(subPageVO.getSubPageImageType())) {
            subPageVO = ViewAllClickListener.copyOf(subPageVO);
            subPageVO.setSubPageImageType("All Small");
        }
        // The receiving activity must read the sub-page under "key"; putSerializable needs
        // SubPageVO to be Serializable.
        bundle.putSerializable("key", subPageVO);
        // IS_FROM_PACKAGE is always true here, which marks this launch as coming from a package
        // screen.
        bundle.putBoolean("IS_FROM_PACKAGE", true);

        i.putExtras(bundle);
        adapter.context.startActivity(i);


    }

}
