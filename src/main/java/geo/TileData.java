package geo;

/**
 * A feature of a tile that carries the tile's content as encoded image data, and the entities
 * that the image shows.
 */
public interface TileData extends mapmodel.MapContext {

  /** The encoded image, as BitmapFactory decodes it. */
  byte[] getImageData();
}
