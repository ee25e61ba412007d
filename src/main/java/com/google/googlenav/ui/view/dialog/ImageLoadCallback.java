/*
 * Bridges photo-cache change notices to the handler's thread, where an ImageLoadRunnable redraws
 * the friend's photo from the cache.
 */
package com.google.googlenav.ui.view.dialog;

import android.os.Handler;
import android.widget.ImageView;

import app.photos.PhotoListener;

class ImageLoadCallback implements PhotoListener {
    final Handler handler;
    final ImageView imageView;
    final FriendOptionsDialog owner;

    ImageLoadCallback(FriendOptionsDialog dialog, Handler handler, ImageView imageView) {
        this.owner = dialog;
        this.handler = handler;
        this.imageView = imageView;
    }

    /**
     * Each change posts a fresh runnable; nothing is touched on the notifying thread.
     */
    @Override
    public void onChanged() {
        this.handler.post(new ImageLoadRunnable(this));
    }
}
