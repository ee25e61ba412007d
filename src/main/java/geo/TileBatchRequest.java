/*
 * Batches cached tiles into one request and writes their keys and the visible layer specs as a
 * size-prefixed protocol buffer. Tiles may be added only until writeTo runs, which closes the
 * request. On reading, the first response message supplies layer parameters to the shared
 * LayerOptions and each later message describes one tile. readTile then moves that tile from
 * options.pendingTiles to options.loadedTiles and notifies listeners.
 */
package geo;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.layer.CenterPoint;
import com.google.googlenav.layer.LayerSpec;
import com.google.wireless.googlenav.proto.j2me.DrawCounters;
import com.google.wireless.googlenav.proto.j2me.TileProtos;
import protocol.ProtocolRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

class TileBatchRequest extends ProtocolRequest {
   final LayerOptions options;
   private final Vector tiles = new Vector();
   private boolean closed = false;

   public TileBatchRequest(LayerOptions options) {
      this.options = options;
   }

   @Override
   public int getRequestType() {
      return 36;
   }

   /**
    * Throws once writeTo has closed the request; a tile already in the batch, by equals, is not
    * added again.
    */
   public synchronized void addTile(CachedTile tile) {
      if(this.closed) {
         throw new RuntimeException("Adding tiles to closed request!");
      } else {
         if(this.tiles.indexOf(tile) == -1) {
            this.tiles.add(tile);
         }

      }
   }

   @Override
   public void writeTo(DataOutput dout) throws IOException {
      // Closing under the lock before the tile count is read stops addTile from appending a tile
      // this write would not include.
      synchronized(this) {
         this.closed = true;
      }

      ProtoBuf request = new ProtoBuf(DrawCounters.TILE_REQUEST);
      request.setInt(1, 256);
      int size = this.tiles.size();
      // Stays 1 if the batch has no tiles; otherwise ends as the zoom level of the last tile,
      // which decides layer visibility below.
      int v = 1;

      int visible;
      ProtoBuf tile;
      for(visible = 0; visible < size; ++visible) {
         TileRequest layer = ((CachedTile)this.tiles.elementAt(visible)).getKey();
         v = layer.getZoom().getLevel();
         tile = new ProtoBuf(TileProtos.TILE_KEY);
         // Key fields are 1 type, 2 x, 3 y and 4 zoom level; readTile reads them back from the
         // same numbers.
         tile.setInt(1, layer.getType());
         tile.setInt(2, layer.getX());
         tile.setInt(3, layer.getY());
         tile.setInt(4, v);
         request.addProtoBuf(3, tile);
      }

      // Layers are only requested when visible at the zoom level of the last tile
      for(visible = this.options.listeners.size() - 1; visible >= 0; --visible) {
         LayerSpec spec = ((TileDataListener)this.options.listeners.elementAt(visible)).getLayer();
         // Each listener's layer is sent as its name plus its data parameters. A batch whose last
         // tile is at zoom 5, for example, leaves out any layer not visible at level 5.
         tile = new ProtoBuf(null);
         tile.setString(21, spec.getName());
         ProtoBuf[] param = spec.getData();
         if(param != null) {
            for(int i = param.length - 1; i >= 0; --i) {
               tile.addProtoBuf(22, param[i]);
            }
         }

         if(spec.isVisibleAt(v)) {
            request.addProtoBuf(2, tile);
         }
      }

      request.outputWithSizeTo((OutputStream)dout);
   }

   @Override
   public boolean readFrom(DataInput din) throws IOException {
      InputStream ins = ProtoBufUtil.toInputStream(din);
      ProtoBuf response = new ProtoBuf(null);
      // The first message carries the layer parameters, each following one a tile
      ProtoBufUtil.readMessage(DrawCounters.TILE_RESPONSE, ins, response);
      this.readLayers(response);
      int index = 0;
      int read;

      do {
         response = new ProtoBuf(null);
         read = ProtoBufUtil.readMessage(DrawCounters.TILE_RESPONSE, ins, response);
         // readMessage returns -1 at end of stream, which ends the loop. Each tile's position in
         // the stream becomes its time offset, so the third tile is stamped now plus 2 ms.
         if(read != -1) {
            this.readTile(response, true, index);
            ++index;
         }
      } while(read != -1);

      ins.close();
      return true;
   }

   /**
    * Each layer entry gives a name and its parameter messages, which are passed in their original
    * order to options.setLayerParameters.
    */
   public void readLayers(ProtoBuf response) {
      for(int i = response.getCount(1) - 1; i >= 0; --i) {
         ProtoBuf layer = response.getProtoBuf(1, i);
         String name = layer.getString(11);
         int count = layer.getCount(13);
         ProtoBuf[] params = new ProtoBuf[count];

         for(int j = count - 1; j >= 0; --j) {
            params[j] = layer.getProtoBuf(13, j);
         }

         this.options.setLayerParameters(name, params);
      }

   }

   public void readTile(ProtoBuf response, boolean fromBuild, int timeOffset) {
      ProtoBuf tileKey = response.getProtoBuf(1);
      // Rebuilds the key from the same four fields that writeTo sends.
      TileRequest key = TileRequest.create((byte)tileKey.getInt(1), tileKey.getInt(2), tileKey.getInt(3), ZoomLevel.of(tileKey.getInt(4)));
      int layerCount = response.getCount(3);
      CenterPoint[] layers = new CenterPoint[layerCount];
      // Counts down over the CenterPoint messages; once all are parsed and the index drops below
      // 0, the tile is stored and the method returns.
      int image = layerCount - 1;

      while(true) {
         CachedTile tile;
         long time;
         if(image < 0) {
            // A pending tile is reused unless it is already loaded and this data comes from a
            // build, in which case a fresh tile replaces it.
            tile = (CachedTile)this.options.pendingTiles.get(key);
            if(tile == null) {
               tile = new CachedTile(key);
            } else if(tile.isLoaded() && fromBuild) {
               tile = new CachedTile(key);
            }

            // The offset keeps the timestamps of tiles from one response distinct
            time = Config.getInstance().getClock().currentTimeMillis() + (long)timeOffset;
            // A loaded tile receiving non-build data merges the new items, and every other tile
            // has its layers replaced.
            if(tile.isLoaded() && !fromBuild) {
               tile.addLayers(layers, time);
            } else {
               tile.setLayers(layers, time);
            }

            if(response.has(2)) {
               tile.setImage(response.getBytes(2), time);
            }

            // The move from pending to loaded happens under this request's lock, and listeners are
            // told afterwards, outside it.
            synchronized(this) {
               this.options.loadedTiles.put(key, tile);
               this.options.pendingTiles.remove(key);
            }

            this.options.notifyListeners();
            return;
         }

         layers[image] = new CenterPoint(response.getProtoBuf(3, image));
         --image;
      }
   }
}
