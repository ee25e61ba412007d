/*
 * Decodes downloaded image bytes and sets them on one gallery ImageView; GalleryAdapter.showImage
 * posts it to the UI thread.
 */
package com.google.googlenav.ui.wizard;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.googlenav.common.Config;

import image.BitmapSource;

class SetBitmapRunnable implements Runnable {

    final GalleryAdapter owner;
    final ImageView imageView;
    final byte[] imgData;

    SetBitmapRunnable(GalleryAdapter owner, ImageView imageView,
            byte[] imgData) {
        this.owner = owner;
        this.imageView = imageView;
        this.imgData = imgData;
    }

    @Override
    public void run() {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The whole byte array is decoded, and the factory's result is cast to BitmapSource to
        // reach the Android Bitmap.
        BitmapSource bs = (BitmapSource) Config.getInstance().getGlyphFactory().decodeGlyph(
                imgData, 0, imgData.length);
        Bitmap bitmap = bs.getBitmap();
        imageView.setImageBitmap(bitmap);
    }
}
