/*
 * Opens the kids page's subscribe dialog on click, passing a callback that ignores both outcomes.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final KidsDetailView page;
    LoginClickListener(KidsDetailView widgetView) { page = widgetView; }
    @Override
    public void onClick(View clickEvent) {
        page.showSubscribeDialog(new EmptyCallback2(this));
    }
}
