package com.google.android.maps.dalrorio.vector;

import tiles.MarkerManager;

/**
 * A tile layer over a pre-computed tile provider: its tiles come from the given factory at one
 * zoom level, and missing tiles get no coarser stand-ins.
 */
public class CustomVectorTileLayer extends VectorTileLayer {

  CustomVectorTileLayer(Material tileType, MarkerManager tileManager, TileFactory tileFactory,
      int maxTilesPerView, int maxTilesToFetch, int maxLevelDiff, int drawOrder, int tileSize,
      int maxTileSize, boolean allowMultiZoom, boolean fetchMissingAncestors, boolean drawLabels,
      boolean prefetchAncestors, boolean isContributingLabels, boolean isBase) {
    super(tileType, tileManager, tileFactory, maxTilesPerView, maxTilesToFetch, maxLevelDiff,
        drawOrder, tileSize, maxTileSize, allowMultiZoom, fetchMissingAncestors, drawLabels,
        prefetchAncestors, isContributingLabels, isBase);
  }
}
