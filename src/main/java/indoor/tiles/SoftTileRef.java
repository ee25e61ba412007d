package indoor.tiles;

import java.lang.ref.SoftReference;

/**
 * Holds a cached tile either strongly or through a soft reference,
 * depending on the tile.
 */
class SoftTileRef {

  final model.LayerSource strongTile;
  final SoftReference softTile;


  public SoftTileRef(model.LayerSource tile) {
    // Pinned tiles are held strongly and never collected. Other tiles are held softly, so getTile
    // can return null after garbage collection. Exactly one of the two fields is non-null.
    strongTile = model.TileUtil.isPinned(tile) ? tile : null;
    softTile = (strongTile == null) ? new SoftReference(tile) : null;
  }

  /** Returns whatever is stored in the cache for this reference. */
  public model.LayerSource getTile() {
    return strongTile != null ? strongTile : (softTile == null ? null : (model.LayerSource) softTile.get());
  }

}
