/*
 * Shows or hides the AddPlaceScreen label on every global layout pass, based on the content view's
 * current height.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AddPlaceScreen screen;

    KeyboardVisibilityListener(AddPlaceScreen addPlaceScreen) {
        this.screen = addPlaceScreen;
    }

    // Hides the label when there is too little vertical room.
    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        // The height is in pixels: 349 hides the label and 350 shows it.
        if (this.screen.getContentView().getHeight() < 350) {
            this.screen.labelView.setVisibility(View.GONE);
        } else {
            this.screen.labelView.setVisibility(View.VISIBLE);
        }
    }
}
