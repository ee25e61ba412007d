package com.google.android.maps.dalrorio.vector;

import tiles.MarkerManager;

/**
 * A tile layer of the tile overlay type whose tiles are shown at their own size, with no coarser
 * stand-ins.
 */
public class FastVectorTileLayer extends VectorTileLayer {

  FastVectorTileLayer(MarkerManager tileManager, TileFactory tileFactory, int maxTilesPerView,
      int maxTilesToFetch, int maxLevelDiff, int drawOrder, int tileSize, boolean allowMultiZoom,
      boolean fetchMissingAncestors, boolean drawLabels, boolean prefetchAncestors,
      boolean isContributingLabels) {
    super(Material.TILE_LAYER, tileManager, tileFactory, maxTilesPerView, maxTilesToFetch,
        maxLevelDiff, drawOrder, tileSize, tileSize, allowMultiZoom, fetchMissingAncestors,
        drawLabels, prefetchAncestors, isContributingLabels, false);
  }
}
