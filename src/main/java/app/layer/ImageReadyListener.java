package app.layer;

import indoor.tiles.CacheEntry2;
import indoor.tiles.CacheEntryListener;

class ImageReadyListener implements CacheEntryListener {
  Layer layer;
  ImageReadyListener(Layer layer) {
    this.layer = layer;
  }
  @Override
  public void onEntryLoaded(CacheEntry2 entry) {
    // Marks the layer dirty once an HTML image arrives.
    layer.setDirty(true);
  }
}
