package com.google.android.maps.dalrorio.vector;

/**
 * The factory of the base map layers: the generator also picks the tiles around the view, at the
 * view's own level.
 */
public class StandardTileFactory extends TileFactory {

  @Override
  public PlacePickerCallback createPicker(Material tileType, boolean allowMultiZoom,
      TileFilter filter) {
    return null;
  }
}
