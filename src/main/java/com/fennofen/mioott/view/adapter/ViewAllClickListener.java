/*
 * Opens the phone view-all screen for a package when its view-all link is tapped, taking the
 * SubPageVO from the tag set by PackageGenreAdapterPhone. When ads or push are enabled it first
 * sends an analytics event. It then puts the sub-page and an IS_FROM_PACKAGE flag into the intent
 * extras. Movie sub-pages are sent as an altered deep copy made by copyOf.
 */
package com.fennofen.mioott.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.view.view.phone.AcViewAllPhone;

class ViewAllClickListener implements View.OnClickListener {
    final PackageGenreAdapterPhone adapter;

    ViewAllClickListener(PackageGenreAdapterPhone adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        SubPageVO subPageVO = (SubPageVO) view.getTag();
        if (AppConfig.isAdsEnabled == true || AppConfig.isPushEnabled == true) {
            AnalyticsTracker.GaEvent gaEventVO = AppConfig.session.new GaEvent();
            // The category joins name and image type with no separator, so a null image type
            // appends the text null.
            gaEventVO.setCategory(subPageVO.getSubPageName() + subPageVO.getSubPageImageType());
            gaEventVO.setAction(AnalyticsTracker.AnalyticsLabel.VIEW_ALL.getLabel());
            gaEventVO.setLabel(null);
            gaEventVO.setNonInteraction(false);
            AppConfig.session.trackGaEvent(adapter.context, gaEventVO);
        }
        Intent intent = new Intent();
        intent.setClass(adapter.context, AcViewAllPhone.class);
        final Bundle bundle = new Bundle();
        // A copy is changed here, so the SubPageVO the adapter lists keeps its genre and image type.
        if (AppConfig.CarouselItemType.MOVIES.getValue().equalsIgnoreCase(subPageVO.getSubPageImageType())) {
            subPageVO = copyOf(subPageVO);
            subPageVO.setSubPageName2(subPageVO.getSubPageImageType());
            subPageVO.setSubPageImageType("All Small");
        }
        bundle.putSerializable("key", subPageVO);
        bundle.putBoolean("IS_FROM_PACKAGE", true);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }

    /**
     * Deep copy through a Java serialization round trip, so SubPageVO and everything it references
     * must be Serializable; a write or read failure is rethrown as an unchecked
     * IllegalStateException.
     */
    static SubPageVO copyOf(SubPageVO source) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(source);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (SubPageVO) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
