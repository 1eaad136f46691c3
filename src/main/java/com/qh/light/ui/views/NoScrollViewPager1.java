/*
 * Passes touches to ViewPager's own handling unless noScroll is set. When it is set, both hooks
 * return false, so the pager neither takes nor consumes a drag and the child views receive it.
 */
package com.qh.light.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off with setNoScroll(true); it swipes by default.
 */
public class NoScrollViewPager1 extends ViewPager {

    private boolean noScroll = false;

    public NoScrollViewPager1(Context context) {
        super(context);
    }

    public NoScrollViewPager1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checked on each touch event, so it can change at any time. setCurrentItem still changes
     * pages either way.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
