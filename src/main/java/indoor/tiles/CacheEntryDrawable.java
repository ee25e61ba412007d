package indoor.tiles;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Simple extension of a {@link BitmapDrawable} that can be backed by
 * a {@link ResourceCacheEntry}.
 */
class CacheEntryDrawable extends BitmapDrawable {
  final ResourceCacheEntry owner;
  CacheEntryDrawable(ResourceCacheEntry entry, Bitmap bitmap) {
    super(bitmap);
    this.owner = entry;
  }

  @Override
  public boolean equals(Object o) {
    return (o instanceof CacheEntryDrawable) &&
        ((CacheEntryDrawable)o).getBitmap().equals(getBitmap());
  }

  @Override
  public int hashCode() {
    return this.getBitmap().hashCode();
  }
}
