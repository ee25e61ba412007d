/*
 * Gates tile requests through a replaceable TileFilter before handing them to BaseTileStore.
 * requestTile goes through fetchFiltered with no viewport. A rejected tile is reported to the
 * listener at once with status 2 and null content instead of being fetched. The enabled flag only
 * affects shouldFetch, not fetchFiltered. A null filter accepts every tile.
 */
package indoor.tiles;

import com.google.android.maps.dalrorio.vector.Material;

import settings.LocationController;
import map.MapHost;
import tiledata.LabelCollection;

import java.io.File;
import java.util.Locale;

/**
 * An extension of {@link BaseTileStore} that allows clients to provide a custom filter to
 * approve/disapprove tile requests.
 */
public class FilteredTileStore extends BaseTileStore {
  public static final TileFilter DEFAULT_FILTER = new AcceptAllFilter();

  /**
   * Starts false, so shouldFetch returns false until setEnabled(true) is called.
   */
  private boolean enabled = false;
  /**
   * Volatile so a filter swapped by setFilter on another thread is seen by later requests.
   */
  private volatile TileFilter filter;


  public FilteredTileStore(LocationController model, Material material,
      int nbrLevelGroups, float scaleFactor, Locale locale, boolean requiresDelta, File cacheDir,
      TileFilter filter, TileStoreContext context) {
    super(model, material, nbrLevelGroups, scaleFactor, locale, requiresDelta,
        cacheDir, context);
    this.filter = filter;
  }

  public void setFilter(TileFilter filter) {
    this.filter = filter;
  }
  
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }


  @Override
  public void requestTile(MapHost coords, TileListener tileListener) {
    fetchFiltered(coords, null, tileListener);
  }

  /**
   * Returns whether fetching is enabled and the specified <pre>mapHost</pre> passes the filter.
   */
  public boolean shouldFetch(MapHost mapHost, LabelCollection viewport) {
    return enabled && passesFilter(mapHost, viewport);
  }

  public void fetchFiltered(MapHost mapHost, LabelCollection viewport,
      TileListener tileListener) {
    if (passesFilter(mapHost, viewport)) {
        super.requestTile(mapHost, tileListener);
    } else {
      // ResultCollector counts status 2 as a failure, so a waiting collector is still released.
      tileListener.onTileLoaded(mapHost, 2, null);
    }
  }

  private boolean passesFilter(MapHost mapHost, LabelCollection viewport) {
    return (filter == null) ? true : filter.accept(mapHost, viewport);
  }

  public static TileFilter createMinLevelFilter(int minLevel, boolean requireFeature) {
    return new MinLevelFilter(minLevel, requireFeature);
  }

  public static TileFilter createHasDataFilter() {
    return new HasDataFilter();
  }
}
