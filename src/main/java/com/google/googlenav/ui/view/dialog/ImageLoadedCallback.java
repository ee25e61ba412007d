/*
 * Photo listener that redraws one ImageView of a SharingSummaryDialog: on each change it fetches
 * the image for its FontKey from the dialog's imageLoader.
 */
package com.google.googlenav.ui.view.dialog;

import android.widget.ImageView;

import com.google.googlenav.ui.FontKey;

import image.BitmapSource;
import app.photos.PhotoListener;

class ImageLoadedCallback implements PhotoListener {
    final SharingSummaryDialog parent;
    final ImageView imageView;
    final FontKey imageKey;

    ImageLoadedCallback(SharingSummaryDialog dialog, ImageView view, FontKey key) {
        this.parent = dialog;
        this.imageView = view;
        this.imageKey = key;
    }

    @Override
    public void onChanged() {
        // The loader's result is cast to BitmapSource, so the key must map to one or the cast
        // throws.
        imageView.setImageBitmap(((BitmapSource)this.parent.imageLoader.getImage(imageKey)).getBitmap());
        imageView.invalidate();
    }
}
