/*
 * A TextView whose whole drawing is rotated 35 degrees counterclockwise about its centre.
 */
package com.fennofen.mioott.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextView extends TextView {

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The rotation must come before super.onDraw so the text is drawn on the rotated canvas;
		// integer division drops the half pixel of odd sizes.
		canvas.rotate(-35f, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
		super.onDraw(canvas);
	}
}
