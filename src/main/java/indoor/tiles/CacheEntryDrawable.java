package indoor.tiles;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Simple extension of a {@link BitmapDrawable} that can be backed by
 * a {@link CacheEntry2}.
 */
class CacheEntryDrawable extends BitmapDrawable {
  final CacheEntry2 owner;
  CacheEntryDrawable(CacheEntry2 entry, Bitmap b) {
    super(b);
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
