/*
 * Shows whatever the cache now holds for the friend, then unregisters the callback so later cache
 * changes trigger no more updates.
 */
package com.google.googlenav.ui.view.dialog;

class ImageLoadRunnable implements Runnable {
    final ImageLoadCallback owner;

    ImageLoadRunnable(ImageLoadCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        this.owner.owner.showCachedImage(this.owner.imageView);
        this.owner.owner.imageLoader.removeListener(this.owner.owner.imageCallback);
    }
}
