/*
 * Moves the banner's ViewPager to the page index carried in each message's arg1 and ignores the
 * what code.
 */
package com.fennofen.mioott.view.customview.account;

import android.os.Handler;
import android.os.Message;

class HeaderPageHandler extends Handler {

    final HeaderBannerView owner;
    HeaderPageHandler(HeaderBannerView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int page = msg.arg1;
        owner.viewPager.setCurrentItem(page);
    }
}
