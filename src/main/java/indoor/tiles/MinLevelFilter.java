package indoor.tiles;

import map.MapHost;
import tiledata.LabelCollection;

/**
 * Filter that accepts {@link MapHost}s at or above minLevel. Based on the
 * requireFeature flag, it also checks if the data for the specified tile contains
 * a feature of type 7 before deciding to accept it.
 */
final class MinLevelFilter implements TileFilter {
  final int minLevel;
  final boolean requireFeature;
  
  private int currentLevel;
  private boolean checkFeatures;
  
  MinLevelFilter(int minLevel, boolean requireFeature) {
    this.minLevel = minLevel;
    this.requireFeature = requireFeature;
    currentLevel = this.minLevel;
    checkFeatures = this.requireFeature;
  }

  @Override
  public boolean accept(MapHost mapHost, LabelCollection viewport) {
    if (mapHost.getZoom() < currentLevel) {
      return false;
    } else if (viewport == null) {
      return true;
    }
    
    if (checkFeatures) {
      for (int i = 0; i < viewport.getFeatureCount(); i++) {
        if (viewport.getFeature(i).getType() == 7) {
          return true;
        }
      }
      return false;
    } else {
      return true;
    }
  }
}
