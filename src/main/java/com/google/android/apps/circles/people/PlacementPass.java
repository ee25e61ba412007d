package com.google.android.apps.circles.people;

import android.view.View;

/**
 * A pass that will run "layout" on all the child views.
 */
class PlacementPass extends FlowLayoutPass {
    final MultiLineLayout layout2;

    PlacementPass(MultiLineLayout layout) {
        super(layout);
        layout2 = layout;
    }

    @Override
    protected void placeChild(View child, int x, int y, int width, int height) {
        child.layout(x, y, x + width, y + height);
    }
}
