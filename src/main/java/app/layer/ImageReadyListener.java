/*
 * Marks the layer dirty when a requested cache entry finishes loading.
 */
package app.layer;

import indoor.tiles.ResourceCacheEntry;
import indoor.tiles.CacheEntryListener;

class ImageReadyListener implements CacheEntryListener {
  Layer layer;
  ImageReadyListener(Layer layer) {
    this.layer = layer;
  }
  @Override
  public void onEntryLoaded(ResourceCacheEntry entry) {
    layer.setDirty(true);
  }
}
