package indoor.tiles;

import com.google.android.maps.dalrorio.vector.Material;

import model.LayerSource;
import map.MapHost;

import java.util.Locale;

/**
 * A TileStore serves tiles addressed by {@link MapHost} coordinates.
 */
public interface TileStore {
  /**
   * Tile coordinates (-1, -1, -1).
   */
  static final MapHost NO_TILE = new MapHost(-1, -1, -1);

  /**
   * Returns the tile at the given coordinates, or <code>null</code> if none is available.
   */
  LayerSource fetchTile(MapHost forCoords, boolean allowNetworkAccess);
  
  /**
   * Requests the tile at the given coordinates.
   *
   * @param coords coordinates of the requested tile
   * @param listener to request callback for the given tile
   */
  void requestTile(MapHost coords, TileListener listener);
  
  /**
   * Cancels a pending {@link #requestTile(MapHost, TileListener)}, if any.
   *
   * @param coords same coordinates passed to requestTile
   * @param listener same listener passed to requestTile
   */
  public void cancelRequest(MapHost coords, TileListener listener);

  /**
   * Adds a listener to receive callbacks for tile events.
   */
  void addListener(TileStoreListener tsl);

  /**
   * Removes a listener to stop receiving callbacks for tile events.
   */
  public void removeListener(TileStoreListener listener);

  /**
   * Clears this TileStore.
   */
  void clear();

  /**
   * Suspends request processing.
   */
  public void pause();
  
  /**
   * Resumes request processing after a pause.
   */
  public void resume();
  
  /**
   * Releases all resources associated with this TileStore.
   */
  public void close();

  /**
   * Sets the preferred locale for this TileStore.
   */
  void setLocale(Locale locale);

  /**
   * Returns the time of the last update.
   */
  public long getLastUpdate();

  /**
   * Returns the time the TileStore was loaded.
   */
  public long getTimestamp();

  /**
   * Returns TileStore's projection material.
   * 
   * @return projection material.
   */
  public Material getProjection();
}
