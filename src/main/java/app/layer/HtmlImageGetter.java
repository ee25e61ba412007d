/*
 * Supplies Drawables for images in HTML text by looking up each source in the tile cache. A
 * listener is registered that marks the layer dirty once the entry loads.
 */
package app.layer;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.google.googlenav.common.Config;

import indoor.tiles.ResourceCacheEntry;
import indoor.tiles.TileCacheManager;

class HtmlImageGetter implements Html.ImageGetter {

  Layer layer;
  HtmlImageGetter(Layer layer) {
    this.layer = layer;
  }


  @Override
  public Drawable getDrawable(String source) {
    ResourceCacheEntry entry = TileCacheManager.getInstance().getEntry(source,
        new ImageReadyListener(layer));
    Drawable result = null;
    if (entry.hasData()) {
      // Scales by half the screen density; density 2 gives factor 1.0, and density 1.5 turns a
      // 40x20 bitmap into 30x15 bounds.
      double factor = 0.5 * Config.getInstance().getDensity();
      Bitmap bmp = entry.getBitmap();
      BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
      bitmapDrawable.setBounds(0, 0, (int) Math.round(bmp.getWidth() * factor),
          (int) Math.round(bmp.getHeight() * factor));
      result = bitmapDrawable;
    } else {
      // Until the entry has data, a 1x1 placeholder bitmap is returned, with no bounds set.
      result =
          new BitmapDrawable(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
    }
    return result;
  }

}
