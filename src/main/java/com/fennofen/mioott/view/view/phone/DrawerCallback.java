/*
 * Tracks the main phone screen's navigation drawer and keeps the home avatar, toggle states and
 * account UI in line with it. It shares scrollOffset with the screen and compares each slide
 * offset with the previous one to tell opening from closing.
 */
package com.fennofen.mioott.view.view.phone;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.util.AppConfig;

class DrawerCallback implements DrawerLayout.DrawerListener {
        private final AcOttMainPhone phone;

        DrawerCallback(AcOttMainPhone acOttMainPhone) {
            this.phone = acOttMainPhone;
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // A rising offset hides the avatar at once, while a falling one shows it only below
            // 0.2. For example, 0.5 to 0.3 keeps it hidden, 0.3 to 0.1 shows it, and an unchanged
            // offset leaves it as it is.
            if(slideOffset>phone.scrollOffset) {
                phone.avatarHomeImage.setVisibility(View.GONE);
            }else if(slideOffset<phone.scrollOffset){
                if(slideOffset<0.2)
                    phone.avatarHomeImage.setVisibility(View.VISIBLE);
            }
            phone.scrollOffset = slideOffset;
            // Toggles and the account area are refreshed on every slide step, not only when the
            // drawer opens.
            phone.loadToggleStates();
            phone.updateAccountUi();
        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }

        @Override
        public void onDrawerOpened(View drawerView) {
            phone.avatarHomeImage.setVisibility(View.GONE);
            // The menu-open event is logged only when notifications are enabled.
            if(AppConfig.isNotificationEnabled) {
                ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuOpen, SettingsEvents.createEmptyNetworkBundle());
            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            phone.avatarHomeImage.setVisibility(View.VISIBLE);
        }
    }
