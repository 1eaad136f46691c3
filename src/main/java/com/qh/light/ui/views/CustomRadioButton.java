/*
 * Radio button that, after normal measuring, sets its top padding so a top compound drawable sits
 * vertically centered in the measured height.
 */
package com.qh.light.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class CustomRadioButton extends AppCompatRadioButton {

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Index 1 of getCompoundDrawables is the top drawable. Example: a measured height of 100
        // and a drawable height of 40 give a top padding of 30, and setPadding asks for a new
        // layout when the value changes.
        Drawable drawableTop = getCompoundDrawables()[1];
        if (drawableTop != null) {
            int drawableHeight = drawableTop.getBounds().height();
            int textHeight = getMeasuredHeight();
            int spacing = (textHeight - drawableHeight) / 2;
            setPadding(getPaddingLeft(), spacing, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
