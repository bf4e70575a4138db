/*
 * Holds up to CODE_LENGTH typed characters in a StringBuilder that addDigit and deleteDigit
 * change, and draws one outlined box per position with its character centred inside. Each change
 * goes through codeChanged, which redraws the view and, if a listener is set, tells it the new
 * code. When the length is exactly CODE_LENGTH, the listener is also told the complete code.
 */
package com.fennofen.mioott.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the TV code typed on the in-app KeyboardView, one box per digit. The listener hears every
 * change and, once CODE_LENGTH digits are in, the complete code.
 */
public class CodeView extends View {

    /**
     * Told the code after each change, and the whole code once it is complete.
     */
    public interface CodeListener {
        void onCodeChanged(String code);

        void onCodeComplete(String code);
    }

    public static final int CODE_LENGTH = 6;

    private final StringBuilder code = new StringBuilder();
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CodeListener listener;

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * density);
    }

    public void setListener(CodeListener listener) {
        this.listener = listener;
    }

    /**
     * Adds a digit; one past a complete code is ignored.
     */
    public void addDigit(String digit) {
        // At six characters the call is dropped without telling the listener.
        if (code.length() >= CODE_LENGTH) {
            return;
        }
        code.append(digit);
        codeChanged();
    }

    public void deleteDigit() {
        if (code.length() == 0) {
            return;
        }
        code.deleteCharAt(code.length() - 1);
        codeChanged();
    }

    private void codeChanged() {
        invalidate();
        if (listener != null) {
            listener.onCodeChanged(code.toString());
            // Example: the sixth digit sends onCodeChanged and then onCodeComplete; deleting back
            // to five sends onCodeChanged only.
            if (code.length() == CODE_LENGTH) {
                listener.onCodeComplete(code.toString());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) CODE_LENGTH;
        // Example: width 600 with no padding gives cell 100 and gap 12.5, so the first box spans x
        // 12.5 to 87.5 and its character is centred at x 50.
        float gap = cell / 8f;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // far enough to centre the glyphs vertically between top and bottom.
        float baseline = (top + bottom) / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int i = 0; i < CODE_LENGTH; i++) {
            float left = getPaddingLeft() + cell * i;
            canvas.drawRect(left + gap, top, left + cell - gap, bottom, boxPaint);
            if (i < code.length()) {
                canvas.drawText(code.substring(i, i + 1), left + cell / 2f, baseline, textPaint);
            }
        }
    }
}
