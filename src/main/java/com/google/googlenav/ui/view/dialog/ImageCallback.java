/*
 * Result interface for image loads: onImageLoaded carries the drawable, and onEmpty is the
 * no-image outcome.
 */
package com.google.googlenav.ui.view.dialog;

import android.graphics.drawable.BitmapDrawable;

public interface ImageCallback {
    void onImageLoaded(BitmapDrawable drawable);

    void onEmpty();
}
