/*
 * Runnable that, when run, passes the held drawable to the loader callback's onImageLoaded on
 * whichever thread runs it.
 */
package com.google.googlenav.friend.history;

import android.graphics.drawable.BitmapDrawable;

class DrawableUpdater implements Runnable {
    final BitmapDrawable drawableHolder;
    final ImageLoader loader;

    DrawableUpdater(ImageLoader imageloader, BitmapDrawable bitmapdrawable) {
        loader = imageloader;
        drawableHolder = bitmapdrawable;
    }

    @Override
    public void run() {
        loader.callback.onImageLoaded(drawableHolder);
    }
}
