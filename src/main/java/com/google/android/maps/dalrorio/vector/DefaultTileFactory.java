package com.google.android.maps.dalrorio.vector;

/**
 * The factory shared by overlay layers: the tiles around the view are picked one level coarser,
 * so that few quads stand in for them.
 */
public class DefaultTileFactory extends TileFactory {

  @Override
  public PlacePickerCallback createPicker(Material tileType, boolean allowMultiZoom,
      TileFilter filter) {
    return new Generator(256, allowMultiZoom, filter, 1);
  }
}
