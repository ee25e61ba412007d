package indoor.tiles;

import com.google.android.maps.dalrorio.vector.Material;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry for associating layers and TileStores.
 */
public class TileStoreRegistry {
  private static final Map stores = new HashMap();

  /**
   * Register a tile store for a given layer.
   */
  public static void register(Material material, TileStore store) {
    stores.put(material, store);
  }
  
  public static void unregister(Material material) {
    stores.remove(material);
  }

  public static boolean isRegistered(Material material) {
    return stores.containsKey(material);
  }

  /**
   * Clears the tiles of every registered store, as clearing the tile cache does.
   */
  public static void clearAll() {
    for (Object store : stores.values().toArray()) {
      ((TileStore) store).clear();
    }
  }

  /**
   * Returns the TileStore registered for the given layer.
   */
  public static TileStore get(Material material) {
    TileStore tileStore = (TileStore) stores.get(material);
    if (tileStore == null) {
      throw new IllegalStateException("TileStore: " + material + " has not been registered ");
    }
    return tileStore;
  }
}
