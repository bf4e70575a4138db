/*
 * Toggles the detail section of a KidsDetailView between full height and 170 dp. The clicked view
 * must be a TextView. If its text matches see_more ignoring case, the section expands to
 * wrap_content and the label becomes see_less; otherwise it collapses and reverts. rootView is
 * then invalidated.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.play.R;

class ReadMoreClickListener implements View.OnClickListener {
    final KidsDetailView owner;

    ReadMoreClickListener(KidsDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (((TextView) view).getText().toString().equalsIgnoreCase(owner.getResources().getString(R.string.see_more))) {
            ((LinearLayout.LayoutParams) owner.detailLayout.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
            owner.readMoreText.setText(R.string.see_less);
        } else {
            ((LinearLayout.LayoutParams) owner.detailLayout.getLayoutParams()).height = DisplayUtils.dpToPx(owner.activity, 170);
            owner.readMoreText.setText(R.string.see_more);
        }
        owner.rootView.invalidate();
    }
}
