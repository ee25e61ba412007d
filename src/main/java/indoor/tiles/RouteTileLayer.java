/*
 * Configures a tile layer for route data, named from the prefix rgts plus the material id and
 * built over the fixed levels list. It creates a RouteTileLoader for each tile the base layer
 * needs.
 */
package indoor.tiles;

import com.google.android.maps.dalrorio.vector.Material;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import settings.LocationController;

/**
 * A layer that provides route information.
 */
public class RouteTileLayer extends TileLayer {
  /**
   * Fixed-size list from Arrays.asList holding 0 and 9, shared by every instance.
   */
  private static final List levels = Arrays.asList(new Integer[]{0, 9});

  public RouteTileLayer(LocationController locationController, Material material, 
      Locale locale, File cacheDirectory, TileCacheManager cacheManager) {
    super(locationController, "rgts" + material.getId(), material, 256, 
        levels, 1, 24, 1f, true, locale, false, cacheDirectory, cacheManager);
  }

  @Override
  protected Tile createTile() {
    return new RouteTileLoader(this);
  }
}
