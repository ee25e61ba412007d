package com.google.android.apps.circles.people;

import android.view.View;

/**
 * A helper class that manages multiple passes over the children of a MultiLineLayout and
 * is responsible for doing the actual layout work. The class will go through all the children
 * of the layout and do the layout/measurement itself: this allows the class to have multiple
 * passes with overriding 'measureChild' and/or 'placeChild' to do alternative operations. For
 * example, the first pass could measure the size of the max width/height of the children and then
 * the 2nd pass could do the actual placement of the children.
 */
class FlowLayoutPass {
    final MultiLineLayout layout;

    FlowLayoutPass(MultiLineLayout layout) {
        this.layout = layout;
    }

    /**
     * Walks the visible children and wraps to a new line when a child does not fit into the
     * width minus the padding. The left and top paddings also serve as spacing between children.
     */
    public void layoutChildren(int width) {
        // Left and top padding double as the gap between children, so they set both the start
        // offset and the spacing.
        int spacingHorizontal = layout.getPaddingLeft();
        int spacingVertical = layout.getPaddingTop();
        int initialX = layout.getPaddingLeft();
        int initialY = layout.getPaddingTop();
        int x = initialX;
        int y = initialY;
        int maxHeightOnLine = 0;
        int availableWidth = width - layout.getPaddingLeft() - layout.getPaddingRight();

        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = layout.getChildAt(i);
            // GONE children take no space and are neither measured nor placed; INVISIBLE children
            // still take space.
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            measureChild(child);
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();

            // x already includes the left padding, so it is taken off before comparing. Example:
            // width 100, paddings 10: availableWidth is 80, and a 30-wide child at x=60 fits.
            // A child wider than a line is still placed, never shrunk or skipped.
            if (x - initialX + childW > availableWidth) {
                x = initialX;
                // The next line starts below the tallest child of the current line plus the
                // vertical spacing.
                y += maxHeightOnLine + spacingVertical;
                maxHeightOnLine = 0;
            }

            placeChild(child, x, y, childW, childH);

            x += childW + spacingHorizontal;
            maxHeightOnLine = Math.max(maxHeightOnLine, childH);
        }
    }

    /**
     * Called by {@link #layoutChildren(int)} to assist the layout of all the children. Default
     * implementation is a no-op.
     */
    protected void measureChild(View child) {
        // no-op
    }

    /**
     * Called by {@link #layoutChildren(int)} to assist the layout of all the children. Default
     * implementation is a no-op.
     */
    protected void placeChild(View child, int x, int y, int width, int height) {
        // no-op
    }
}
