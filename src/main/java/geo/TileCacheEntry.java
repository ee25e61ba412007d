package geo;

import image.BitmapSource;

/** The cached data of one tile. */
public interface TileCacheEntry {

  /** False once the entry is out of date. */
  boolean isValid();

  /** True once the tile's data is complete. */
  boolean isFinished();

  /** The entry's current value, such as the version of the data loaded so far. */
  long getValue();

  /** Marks the entry as used at the given time in milliseconds. */
  void touch(long time);

  /** The layer's picture of the tile, or null while it has none. */
  BitmapSource getImage();

  /** True when the entry holds no picture to draw. */
  boolean isEmpty();
}
