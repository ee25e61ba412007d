/*
 * Refreshes image views after photos change. It keeps a map from image keys to ImageViews, and on
 * each change notification it rebuilds every mapped view's bitmap through the loader.
 */
package app.cards;

import android.widget.ImageView;

import app.photos.PhotoListener;
import com.google.googlenav.ui.EmptyMarker;
import com.google.googlenav.ui.FallbackFontSelector;
import image.BitmapSource;

import java.util.Map;
import java.util.Set;

class BitmapUpdateCallback implements PhotoListener {
   private final Map bitmapViews;

   private final FallbackFontSelector imageLoader;

   public BitmapUpdateCallback(FallbackFontSelector imageLoader, Map bitmapViews) {
      this.bitmapViews = bitmapViews;
      this.imageLoader = imageLoader;
   }

   @Override
   public void onChanged() {
      // Each key is cast to EmptyMarker before create, so a key of any other type throws
      // ClassCastException. invalidate then asks the view to redraw with the new bitmap.
      for (Map.Entry entry : (Set<Map.Entry>) bitmapViews.entrySet()) {
         ((ImageView) entry.getValue()).setImageBitmap(
               ((BitmapSource) imageLoader.create((EmptyMarker) entry.getKey())).getBitmap());
         ((ImageView) entry.getValue()).invalidate();
      }
   }
}
