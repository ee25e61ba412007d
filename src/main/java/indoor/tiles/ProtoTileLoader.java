/*
 * Turns raw tile responses for a BaseTileStore into PointOverlayItem tiles carrying the store's
 * layer and tag. Each tile also gets an expiry derived from the store's expiryTime. Request
 * buffers leave room for the PointOverlayItem header.
 */
package indoor.tiles;

import com.google.googlenav.common.Config;

import model.LayerSource;
import vector.PointOverlayItem;

import java.io.IOException;

/**
 * A {@link TileLoader} implementation that decodes tile responses for a
 * {@link BaseTileStore}.
 */
class ProtoTileLoader extends TileLoader {
  final BaseTileStore store;
  ProtoTileLoader(BaseTileStore store) {
    super(store);
    this.store = store;
  }

  @Override
  protected LayerSource decodeTile(
      int tileidx) throws IOException {
    final PointOverlayItem tile;
    // A missing response decodes to a null tile rather than throwing.
    if (responses[tileidx] == null) {
      tile = null;
    } else {
      long expires;
      // An expiryTime of zero or less (the default is -1) marks the tile as non-expiring with -1.
      // Otherwise the expiry is now plus the timeout: now 1000 with expiryTime 500 gives 1500.
      if (store.expiryTime <= 0) {
        expires = -1L;
      } else {
        expires = Config.getInstance().getClock().currentTimeMillis() + store.expiryTime;
      }
      tile = PointOverlayItem.create(
          getRequest(tileidx).getCoords(), responses[tileidx], 0,
          store.layer, expires, -1L);
      tile.setTag(store.tag);
    }
    return tile;
  }

  @Override
  protected byte[] createRequestData(int size, int numZoomLevels) {
    // The header is written at the front, so the buffer is the payload size plus the header size.
    byte[] requestBuf = new byte[size + PointOverlayItem.getHeaderSize()];
    PointOverlayItem.writeHeader(params, numZoomLevels, requestBuf);
    return requestBuf;
  }

  @Override
  protected byte[] getResponseData(int i) {
    return responses[i];
  }
}
