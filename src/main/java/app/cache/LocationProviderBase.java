package app.cache;

import com.google.common.collect.ImmutableList;

import java.util.Collection;

import model.Callback;
import map.MapHost;

/**
 * Knows the bounds of buildings, for use when the map data has none of its own.
 */
public interface LocationProviderBase {

  /** What a provider returns for a place it knows no buildings at. */
  Collection EMPTY_BUILDINGS = ImmutableList.of();

  Collection getBuildings(MapHost loc);

  boolean containsBuilding(Callback cb);

  /**
   * Sets who is told when the bounds have been loaded.
   */
  void setListener(AnimationController listener);
}
