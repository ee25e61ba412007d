/*
 * Supplies gallery image views for an array of PhotoResult items and loads each image
 * asynchronously. getView builds or reuses a view for the item's URL and prefetches the next one;
 * loadImage queues an ImageRequest whose ImageLoadCallback calls showImage, which posts a
 * SetBitmapRunnable to the UI handler. The imageCache, shared by getView and prefetchNext, lets a
 * prefetched view be returned later without another request.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ImageRequest;
import com.google.googlenav.PhotoResult;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.ui.TextFormatter;

import settings.AppSettings;

import java.util.WeakHashMap;

public class GalleryAdapter extends BaseAdapter {
    private final PhotoResult[] items;
    private final UiThreadHandler imageLoader;
    /**
     * Views keyed by image URL, so a repeated URL shares one view unless that view is already
     * placed in a parent; the map holds its keys weakly.
     */
    private final WeakHashMap imageCache = new WeakHashMap(20);
    /**
     * Chooses altUrl instead of url for every item; GalleryDialog passes its showLabels flag here.
     */
    private final boolean useAltUrl;

    public GalleryAdapter(Gallery gallery, PhotoResult[] photos,
            UiThreadHandler imageLoader, boolean useAltUrl) {
        items = photos;
        this.imageLoader = imageLoader;
        this.useAltUrl = useAltUrl;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Items are identified by position alone, so getItem and getItemId both return the index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertedView, ViewGroup parent) {
        ImageView imageView;
        String baseUrl = useAltUrl ? items[position].altUrl : items[position].url;
        // A cached view without a parent is returned whatever convertedView holds, and
        // convertedView is never reused.
        if (imageCache.containsKey(baseUrl)) {
            View cachedView = (View) imageCache.get(baseUrl);
            if (cachedView != null && cachedView.getParent() == null) {
                prefetchNext(position, parent);
                return cachedView;
            }
        }
        imageView = ((ImageView) TextFormatter.inflate(R.layout.gallery_item, parent, false));
        // Putting the new view replaces any earlier entry for this URL, so a view that is attached
        // elsewhere drops out of the cache.
        imageCache.put(baseUrl, imageView);
        loadImage(imageView, baseUrl);
        prefetchNext(position, parent);
        return imageView;
    }

    private void prefetchNext(int position, ViewGroup parent) {
        // Prefetch the next image.
        if (position < items.length - 1) {
            String prefetchBaseUrl = useAltUrl ? items[position + 1].altUrl : items[position + 1].url;
            // A URL that is already cached is not requested again by the prefetch.
            if (!imageCache.containsKey(prefetchBaseUrl)) {
                ImageView prefetchImageView = ((ImageView) TextFormatter.inflate(R.layout.gallery_item,
                        parent, false));
                imageCache.put(prefetchBaseUrl, prefetchImageView);
                loadImage(prefetchImageView, prefetchBaseUrl);
            }
        }
    }

    private void loadImage(final ImageView imageView, final String baseUrl) {
        // The request URL adds TextFormatter.imageSize to the base URL, while the cache stays
        // keyed by the base URL.
        final String url = ImageRequest.buildUrl(baseUrl, TextFormatter.imageSize);
        AppSettings.getInstance().addRequest(new ImageRequest(url, true,
                new ImageLoadCallback(this, imageView, baseUrl, url)));
    }

    final void showImage(ImageView imageView, String baseUrl, byte[] imgData) {
        // Decoding and setting the bitmap happen in SetBitmapRunnable on the UI handler, not
        // inside the image callback.
        imageLoader.postRunnable(
                new SetBitmapRunnable(this, imageView, imgData), true);
    }
}
