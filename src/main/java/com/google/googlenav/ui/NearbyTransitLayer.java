package com.google.googlenav.ui;

/**
 * Icon cache stored under the nearby transit icons key.
 */
public class NearbyTransitLayer extends DownloadedIconCache {
  public NearbyTransitLayer(int defaultSize) {
    super(defaultSize);
  }

  @Override
  protected void loadDefault() {
    // Load and save must use the same key, or saved icons will not be found.
    loadFromStore("NEARBY_TRANSIT_ICONS");
  }

  @Override
  public void saveState() {
    saveToStore("NEARBY_TRANSIT_ICONS");
  }
}
