/*
 * Hides the gallery's image-info view with the dialog's fade-out animation; GalleryDialog.hideItem
 * posts it to the UI thread when the hide timer fires.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class FadeOutRunnable implements Runnable {

    final GalleryDialog owner;
    final View imageInfo;

    FadeOutRunnable(GalleryDialog owner, View imageInfo) {
        this.owner = owner;
        this.imageInfo = imageInfo;
    }

    @Override
    public void run() {
        imageInfo.startAnimation(owner.fadeOut);
        imageInfo.setVisibility(View.GONE);
    }
}
