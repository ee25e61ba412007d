/*
 * Turns the raw route tile responses held by the TileLoader base into parsed layers, and reports
 * their format version.
 */
package indoor.tiles;

import com.google.googlenav.common.Config;

import java.io.IOException;

import model.LayerSource;
import parser.TileParser;

/**
 * Loads the tiles for the route layers
 */
class RouteTileLoader extends TileLoader {

  final RouteTileLayer owner;
  
  RouteTileLoader(RouteTileLayer owner) {
    super(owner);
    this.owner = owner;
  }

  @Override
  protected LayerSource decodeTile(int x) throws IOException {
    // A missing response yields no layer rather than an error. The expiry passed to the parser is
    // the clock's current time plus 1,209,600,000 ms; the 1000L literal makes the final product a
    // long.
    if (responses[x] == null) return null;

    // Tiles are valid for two weeks
    return TileParser.parse(getRequest(x).getCoords(), responses[x], 0, 
        Config.getInstance().getClock().currentTimeMillis() + 2 * 7 * 24 * 3600 * 1000L);
  }

  @Override
  protected int getVersion() {
    // Returns the version of the first response that reads successfully; failed reads are skipped,
    // and -1 means none could be read.
    for (int i = 0; i < responses.length; ++i) {
      if (responses[i] != null) {
        try {
          return TileParser.readVersion(responses[i], 0);
        } catch (IOException e) {
          // try the next tile
        }
      }
    }
    return -1;
  }

  @Override
  protected byte[] getResponseData(int i) {
    return responses[i];
  }
}
