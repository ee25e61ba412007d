package model;

import map.MapHost;

/**
 * A tile without data, which tile caches keep for coordinates known to hold nothing. It belongs to
 * no coordinates and leaves nothing out.
 */
public class EmptyLayerSource implements LayerSource {

  @Override
  public MapHost getHost() {
    return null;
  }

  @Override
  public boolean exceedsLimit() {
    return false;
  }
}
