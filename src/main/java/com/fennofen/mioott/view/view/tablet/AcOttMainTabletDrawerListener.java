/*
 * Keeps the tablet main screen's home avatar and menu in step with the navigation drawer. Opening
 * hides the avatar and closing shows it again. Each slide step stores the offset in
 * tablet.scrollAlpha, then asks the activity to refresh its toggles and menu visibility.
 */
package com.fennofen.mioott.view.view.tablet;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.util.AppConfig;

class AcOttMainTabletDrawerListener implements DrawerLayout.DrawerListener {
    final AcOttMainTablet tablet;

    AcOttMainTabletDrawerListener(AcOttMainTablet tablet) {
        this.tablet = tablet;
    }

    @Override
    public void onDrawerStateChanged(int arg0) {
    }

    @Override
    public void onDrawerOpened(View arg0) {
        tablet.homeAvatar.setVisibility(View.GONE);
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuOpen,
                    SettingsEvents.createEmptyNetworkBundle());
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // The new offset is compared with the previous one. If it rises, the avatar is hidden; if
        // it falls below 0.2, the avatar is shown. For example, 0.5 after 0.4 hides it, 0.15 after
        // 0.3 shows it, and 0.3 after 0.5 leaves it as it was.
        if (slideOffset > tablet.scrollAlpha) {
            tablet.homeAvatar.setVisibility(View.GONE);

        } else if (slideOffset < tablet.scrollAlpha && slideOffset < 0.2) {
            tablet.homeAvatar.setVisibility(View.VISIBLE);
        }
        tablet.scrollAlpha = slideOffset;

        tablet.refreshToggleStates();
        tablet.updateMenuVisibility();
    }

    @Override
    public void onDrawerClosed(View arg0) {
        tablet.homeAvatar.setVisibility(View.VISIBLE);
    }
}
