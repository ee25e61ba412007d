/*
 * Told either the loaded drawable or that loading failed; DrawableUpdater calls onImageLoaded.
 */
package com.google.googlenav.friend.history;

import android.graphics.drawable.BitmapDrawable;

public interface ImageCallback {

    public abstract void onImageLoaded(BitmapDrawable bitmapdrawable);

    public abstract void onFailed();
}
