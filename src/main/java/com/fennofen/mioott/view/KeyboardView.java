/*
 * Builds a four-row grid of buttons in code, each tagged with its key string, and sends every
 * click to one onClick that reads the tag. setCodeView must be called before digits can reach the
 * CodeView; until then only the done key does anything. Showing and hiding only change the view's
 * visibility.
 */
package com.fennofen.mioott.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fennofen.mioott.view.customview.CodeView;
import com.fennofen.play.R;

/**
 * In-app number pad of the Link TV screen: digit keys type into the CodeView, the delete key
 * takes the last digit back and the done key hides the pad.
 */
public class KeyboardView extends LinearLayout implements View.OnClickListener {

    /**
     * Rows run from top to bottom; "DEL" and "DONE" are tags, not the text shown on the keys.
     */
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"DEL", "0", "DONE"}};

    private CodeView codeView;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] keys : KEYS) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (String key : keys) {
                Button button = new Button(context);
                // The tag keeps the raw key, so onClick compares tags and works whatever the
                // localized label reads.
                button.setTag(key);
                button.setGravity(Gravity.CENTER);
                button.setText(key.equals("DEL") ? context.getString(R.string.keyboard_delete)
                        : key.equals("DONE") ? context.getString(R.string.keyboard_done) : key);
                button.setOnClickListener(this);
                // Width 0 with weight 1 gives the three keys of a row equal widths.
                row.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setCodeView(CodeView codeView) {
        this.codeView = codeView;
    }

    public void showKeyboard() {
        setVisibility(VISIBLE);
    }

    public void hideKeyboard() {
        // GONE rather than INVISIBLE, so the pad also gives up its layout space.
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        String key = (String) v.getTag();
        if (key.equals("DONE")) {
            hideKeyboard();
        } else if (codeView != null) {
            if (key.equals("DEL")) {
                codeView.deleteDigit();
            } else {
                codeView.addDigit(key);
            }
        }
    }
}
