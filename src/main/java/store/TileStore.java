package store;

import app.core.IntFlagSet;

import com.google.android.maps.dalrorio.vector.Material;

import indoor.tiles.TileListener;
import indoor.tiles.TileStoreRegistry;
import map.MapHost;
import model.LayerSource;
import tiledata.LabelCollection;

/**
 * Where a tile manager gets its tiles: a given tile store, or the one registered for the tile type,
 * keeping only tiles with features of the wanted kinds.
 */
public class TileStore {
  private final Material defaultType;
  private final indoor.tiles.TileStore source;
  private final IntFlagSet kinds;

  /**
   * @param type the tile type whose registered store serves the tiles
   * @param source the store that serves the tiles, or null for the registered one
   * @param kinds the feature kinds kept
   */
  public TileStore(Material type, indoor.tiles.TileStore source, IntFlagSet kinds) {
    this.defaultType = type;
    this.source = source;
    this.kinds = kinds;
  }

  private indoor.tiles.TileStore sourceFor(Material type) {
    return source != null ? source : TileStoreRegistry.get(type != null ? type : defaultType);
  }

  public void requestTile(Material type, MapHost tile, TileListener listener) {
    sourceFor(type).requestTile(tile, listener);
  }

  public void cancelRequest(Material type, MapHost tile, TileListener listener) {
    sourceFor(type).cancelRequest(tile, listener);
  }

  /**
   * True when the tile holds a feature of a kind kept both here and in the given kinds. Tiles
   * whose features are not listed are always kept.
   */
  public boolean accepts(LayerSource tile, IntFlagSet wanted) {
    if (!(tile instanceof LabelCollection)) {
      return true;
    }
    LabelCollection collection = (LabelCollection) tile;
    for (int i = 0; i < collection.getFeatureCount(); i++) {
      int kind = collection.getFeature(i).getType();
      if (kinds.hasBit(kind) && wanted.hasBit(kind)) {
        return true;
      }
    }
    return false;
  }
}
