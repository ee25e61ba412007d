package indoor.tiles;

/**
 * Callback interface for requestors of tile data.
 */
public interface TileListener {
  /**
   * Function invoked after a load operation for the given
   * coordinates has been carried out. The loaded tile object
   * is passed in the <code>data</code> parameter.
   */
  public void onTileLoaded(map.MapHost layerCoords, int size, model.LayerSource data);

}
