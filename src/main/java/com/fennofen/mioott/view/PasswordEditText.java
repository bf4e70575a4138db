/*
 * Collects a numeric PIN of at most PIN_LENGTH digits in the EditText's own text and draws it as a
 * row of circles instead of characters. Every text change clears items, drops pending MSG_APPEND
 * messages and posts one message per digit to the handler, so items is rebuilt once the main
 * thread handles those messages. onDraw fills one circle per entry in items. The listener is
 * called from onTextChanged each time the text reaches exactly PIN_LENGTH digits.
 */
package com.fennofen.mioott.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * PIN field of the parental control and R21 screens. The digits typed stay in the text (a numeric
 * password of at most PIN_LENGTH digits); each one reaches items through PasswordEditTextHandler,
 * and the field draws one dot per item in place of the text. The listener gets the PIN once
 * PIN_LENGTH digits are in.
 */
public class PasswordEditText extends EditText {

    /**
     * Told the whole PIN when its last digit is typed.
     */
    public interface OnPinEnteredListener {
        void onPinEntered(String pin);
    }

    static final int PIN_LENGTH = 4;
    private static final int MSG_APPEND = 100;

    final List<String> items = new ArrayList<>();
    private final PasswordEditTextHandler handler = new PasswordEditTextHandler(this);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPinEnteredListener onInputFinished;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter keeps the text from passing four digits, so onTextChanged meets length
        // 4 only when the last digit arrives or a full PIN is set at once.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnInputFinished(OnPinEnteredListener listener) {
        onInputFinished = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // EditText sets its first text before this class's fields exist.
        if (handler == null) {
            return;
        }
        // The dots are rebuilt from the text, one message per digit.
        handler.removeMessages(MSG_APPEND);
        items.clear();
        for (int i = 0; i < text.length(); i++) {
            handler.sendMessage(handler.obtainMessage(MSG_APPEND, String.valueOf(text.charAt(i))));
        }
        invalidate();
        // This fires again on every return to four digits, for example after deleting one digit
        // and typing another.
        if (text.length() == PIN_LENGTH && onInputFinished != null) {
            onInputFinished.onPinEntered(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One circle per PIN digit, filled for the digits typed so far; the text itself is not drawn.
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) PIN_LENGTH;
        float cy = getHeight() / 2f;
        float radius = Math.min(cell, getHeight()) / 5f;
        for (int i = 0; i < PIN_LENGTH; i++) {
            dotPaint.setStyle(i < items.size() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(getPaddingLeft() + cell * (i + 0.5f), cy, radius, dotPaint);
        }
    }
}
