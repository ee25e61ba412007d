package com.google.android.apps.circles.people;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A layout that places its children left to right and wraps them onto further lines when a
 * line is full. Its paddings also serve as the spacing between the children.
 */
public class MultiLineLayout extends ViewGroup {

    public MultiLineLayout(Context context) {
        super(context);
    }

    public MultiLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Without a width limit nothing wraps, so all the children go on one line.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        new MeasurePass(this, widthMeasureSpec, heightMeasureSpec).layoutChildren(width);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        new PlacementPass(this).layoutChildren(right - left);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec,
            int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    /**
     * Lets the measuring pass set the size this layout measured.
     */
    void setMeasuredSize(int width, int height) {
        setMeasuredDimension(width, height);
    }
}
