/*
 * An EditText that reads an integer font code from the TextView_Typefaces styleable in its XML
 * attributes. When the code matches one of nine constants, it loads that font file from the app's
 * assets and applies it. Font loading is skipped in the layout editor and when no attribute set is
 * given, and an unmatched code keeps the default typeface. Unlike TypefaceButton, it leaves all
 * caps and text size calls untouched.
 */
package com.fennofen.mioott.view.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fennofen.play.R;

public class TypefaceEditText extends EditText {
	/**
	 * Starts at 0, which matches no case, so a missing attribute leaves the default typeface.
	 */
	private int fontIndex;
    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Layout preview tools report edit mode, and there the asset fonts are never loaded.
        if (isInEditMode())
            return;

        applyFont(context, attrs);
    }

    @SuppressLint("Recycle") 
    private void applyFont(Context context, AttributeSet attrs) {
        Typeface typeface = null;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextView_Typefaces);
            // The first attribute of the styleable is read, with the current fontIndex, 0, as the
            // fallback when it is unset.
            fontIndex = typedArray.getInt(0, fontIndex);

            // Each matching case loads a fresh Typeface from assets; for example, 24 loads the
            // AvenirLTStd-Book file. A missing asset file makes createFromAsset throw a
            // RuntimeException.
            switch (fontIndex){
                case AVENIRLTSTD_BOOK:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Linotype - AvenirLTStd-Book.otf");
                    break;
                case AVENIRLTSTD_LIGHT:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Linotype - AvenirLTStd-Light.otf");
                    break;
                case AVENIRLTSTD_HEAVY:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Linotype - AvenirLTStd-Heavy.otf");
                    break;
                case AVENIRLTSTD_BLACKOBLIQUE:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Linotype - AvenirLTStd-BlackOblique.otf");
                    break;
                case AVENIRLTSTD_LIGHTOBLIQUE:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Linotype - AvenirLTStd-LightOblique.otf");
                    break;
                case AVENIRLTSTD_BOOKOBLIQUE:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Linotype - AvenirLTStd-BookOblique.otf");
                    break;
                case AVENIRLT95BLACK:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Linotype - Avenir LT 95 Black.ttf");
                    break;
                case ROBOTO_REGULAR:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
                    break;
                case ROBOTO_LIGHT:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
                    break;
            }

            // A null typeface means no case matched, so the typeface from the style stays.
            if (typeface != null) {
                super.setTypeface(typeface);
            }
        }
    }

    /**
     * The attribute value must equal one of these codes for a font to load; code 4 has no case in
     * this class.
     */
    private final static int AVENIRLTSTD_BOOK = 24;
    private final static int AVENIRLTSTD_BLACKOBLIQUE = 23;
    private final static int AVENIRLTSTD_LIGHT = 27;
    private final static int AVENIRLTSTD_HEAVY = 26;
    private final static int AVENIRLTSTD_BOOKOBLIQUE = 25;
    private final static int AVENIRLTSTD_LIGHTOBLIQUE = 28;
    private final static int AVENIRLT95BLACK = 22;
    private final static int ROBOTO_REGULAR = 5;
    private final static int ROBOTO_LIGHT = 7;
}
