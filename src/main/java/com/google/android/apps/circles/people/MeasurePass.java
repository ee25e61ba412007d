package com.google.android.apps.circles.people;

import android.view.View;

/**
 * A pass that will measure all the chidren of the layout and calculate the maximum width and
 * height (taking into the account the specs given).
 */
class MeasurePass extends FlowLayoutPass {
    final MultiLineLayout layout3;
    final int widthSpec;
    final int heightSpec;
    private int contentWidth = 0;
    private int contentHeight = 0;

    MeasurePass(MultiLineLayout layout, int widthSpec, int heightSpec) {
        super(layout);
        layout3 = layout;
        this.widthSpec = widthSpec;
        this.heightSpec = heightSpec;
    }

    @Override
    protected void measureChild(View child) {
        layout3.measureChild(child, widthSpec, heightSpec);
    }

    @Override
    protected void placeChild(View child, int x, int y, int width, int height) {
        contentWidth = Math.max(contentWidth, x + width);
        contentHeight = Math.max(contentHeight, y + height);
    }

    @Override
    public void layoutChildren(int availableWidth) {
        // The width given here drives line wrapping only; the specs are applied when the result is
        // resolved below.
        super.layoutChildren(availableWidth);
        // Right and bottom padding are added once after the walk, so with no visible children the
        // size is just these two paddings.
        contentWidth += layout3.getPaddingRight();
        contentHeight += layout3.getPaddingBottom();
        // use the given width and height spec. - this is like calling super.setMeasuredDimension();
        layout3.setMeasuredSize(
                View.resolveSize(contentWidth, widthSpec),
                View.resolveSize(contentHeight, heightSpec));
    }
}
