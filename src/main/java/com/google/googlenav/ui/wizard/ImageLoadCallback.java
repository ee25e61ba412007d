/*
 * Receives downloaded bytes for one gallery image and forwards them to the adapter, together with
 * the view that requested them.
 */
package com.google.googlenav.ui.wizard;

import android.widget.ImageView;

import com.google.googlenav.ImageCallback;

class ImageLoadCallback implements ImageCallback {

    final GalleryAdapter owner;
    final ImageView imageView;
    final String baseUrl;
    final String url;

    ImageLoadCallback(GalleryAdapter owner,
            ImageView imageView, String baseUrl, String url) {
        this.owner = owner;
        this.imageView = imageView;
        this.baseUrl = baseUrl;
        this.url = url;
    }

    @Override
    public void onImageLoaded(String url, byte[] imgData) {
        // A null payload is dropped, leaving the view without an image.
        if (imgData != null) {
            owner.showImage(imageView, baseUrl, imgData);
        }
    }
}
