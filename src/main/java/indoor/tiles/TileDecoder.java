package indoor.tiles;

import java.io.IOException;

/**
 * Decoder interface used to read tile content, transforming binary
 * content into an instance of {@link model.LayerSource}.
 */
public interface TileDecoder {

  /**
   * Interpret the content passed via the <code>data</code>
   * array and construct a new tile object from it.
   * 
   * @throws IOException
   */
  model.LayerSource decode(
      map.MapHost baseCoords, byte[] data, int length, long timestamp, long category)
      throws IOException;
}
