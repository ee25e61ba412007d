package com.google.android.maps.dalrorio.vector;

import android.content.Context;

import app.cache.BuildingManager;

import geo.IndoorInfo;
import geo.LabelData;
import geo.PropertyKey;
import geometry.Bounds;
import mapmodel.GeoPoint;
import tiles.MarkerManager;

/**
 * The layer of indoor tiles. It finds the building shown at a point through the building of the
 * tile under it.
 */
public class IndoorVectorLayer extends VectorTileLayer {
  private final BuildingManager buildingManager;

  IndoorVectorLayer(MarkerManager tileManager, TileFactory tileFactory, int maxTilesPerView,
      int maxTilesToFetch, int maxLevelDiff, int drawOrder, int tileSize, Context context,
      BuildingManager buildingManager) {
    super(Material.INDOOR, tileManager, tileFactory, maxTilesPerView, maxTilesToFetch,
        maxLevelDiff, drawOrder, tileSize, tileSize, false, true, false, false, false, false);
    this.buildingManager = buildingManager;
  }

  /**
   * The level shown of the building whose tile is in view at the point, finest tile first; null
   * when no indoor tile there belongs to a building whose levels are known.
   */
  public Bounds findBounds(GeoPoint point) {
    Bounds found = null;
    int foundZoom = -1;
    synchronized (tileManager) {
      for (RenderableLayer tile : (java.util.List<RenderableLayer>) getVisibleTiles()) {
        LabelData data = tile.getModel().getTag();
        if (tile.getModel().getZoom() <= foundZoom || data == null
            || !tile.getModel().getBounds().contains(point)) {
          continue;
        }
        IndoorInfo info = (IndoorInfo) data.getProperty(PropertyKey.INDOOR);
        Bounds bounds = info == null ? null : buildingManager.getResult(info.getBuildingId());
        if (bounds != null) {
          found = bounds;
          foundZoom = tile.getModel().getZoom();
        }
      }
    }
    return found;
  }
}
