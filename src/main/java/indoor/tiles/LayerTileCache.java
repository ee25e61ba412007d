package indoor.tiles;

import com.google.googlenav.common.Clock;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.DrawCounters;
import com.google.wireless.googlenav.proto.j2me.MapTiles;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Container for label tiles that keeps the raw {@link ProtoBuf} response
 * objects in memory. This way, the parsing only needs to happen when a
 * tile is requested, while the intermediate storage passes the raw
 * <code>ProtoBuf</code> data around.
 */
class LayerTileCache extends Tile {
  /**
   * Slot i holds the raw response for entry i. The size 8 matches the capacity passed to super.
   * Slots stay null until read fills them.
   */
  ProtoBuf[] tileBufs = new ProtoBuf[8];

  private Clock timeSource;

  LayerTileCache(Clock timeSource) {
    super(8);
    this.timeSource = timeSource;
  }

  /** {@inheritDoc} */
  @Override
  protected boolean isCompatible(AnimationStep am) {
    // A batch holds one layer only, because buildProto sends just the first entry's layer.
    // sameLayer compares by identity.
    return getCount() == 0 ||
        ((LayerCoords) am.getCoords()).sameLayer(
            ((LayerCoords) getEntry(0).getCoords()));
  }

  /** {@inheritDoc} */
  @Override
  public model.LayerSource getTile(int index) {
    // The proto is parsed again on every call; nothing parsed is kept.
    ProtoBuf response = tileBufs[index];
    if (response != null) {
      model.LabelStyleBuilder style = new model.LabelStyleBuilder();
      LayerCoords coords = (LayerCoords) getEntry(index).getCoords();
      int labelCount = response.getCount(3);
      List labels = new ArrayList();
      for (int i = 0; i < labelCount; i++) {
        ProtoBuf labelBuf = response.getProtoBuf(3, i);
        tiledata.MapContext label = DashLayerTileStore.parseTile(labelBuf, style.build(), coords);
        if (label != null) {
          labels.add(label);
          // Don't retain more than 20 labels per tile.
          if (labels.size() == 20) {
            break;
          }
        }
      }
      tiledata.MapContext[] labelArray = (tiledata.MapContext[])
          labels.toArray(new tiledata.MapContext[labels.size()]);

      model.LayerParams layer = coords.getLayer();
      // Expiry counts from parse time, not fetch time. With now 1000 and expiration 500 it is
      // 1500; -1 means none.
      long expirationUtc = (layer.hasExpiration()) ?
          timeSource.currentTimeMillis() + layer.getExpiration() : -1;

      return new model.TileBuilder()
          .setStyle(style)
          .setCoords(coords)
          .setLabels(labelArray)
          .setExpiration(expirationUtc)
          .build();
    } else {
      return null;
    }
  }

  /** {@inheritDoc} */
  @Override
  public int getType() {
    return 36;
  }

  /**
   * Write the request proto, prefixed by its length.
   */
  @Override
  public void write(DataOutput out) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    this.buildProto().outputTo(baos);
    // DataOutput.writeInt writes a 4-byte big-endian length, followed by the proto bytes.
    out.writeInt(baos.size());
    out.write(baos.toByteArray());
  }

  /**
   * Read the response and keep the proto data for each requested tile.
   */
  @Override
  public boolean read(DataInput in) throws IOException {
    ProtoBuf requestData =
        ProtoBufUtil.readProtoBuf(DrawCounters.RESPONSE, in);

    // Only use the data if it holds one entry per requested tile.
    int totalTiles = requestData.getCount(2);
    // On a count mismatch every slot stays null, so getTile returns null for all entries. read
    // still returns true.
    if (totalTiles == getCount()) {
      for (int i = 0; i < totalTiles; i++) {
        // Relies on the response listing tiles in the order buildProto sent them.
        tileBufs[i] = requestData.getProtoBuf(2, i);
      }
    }
    return true;
  }

  /**
   * Build the protocol buffer corresponding to this request. The request has
   * two parts, a <i>layer group</i> which identifies the layer and any
   * parameters that go along with it, and the coordinates of the tiles.
   */
  ProtoBuf buildProto() {
    ProtoBuf request = new ProtoBuf(DrawCounters.REQUEST);
    
    final int TILE_SIZE_IN_PIXELS = 128;
    request.setInt(1, TILE_SIZE_IN_PIXELS);

    // The first entry's layer stands for the whole batch. This needs at least one entry.
    model.LayerParams layer = ((LayerCoords) getEntry(0).getCoords()).getLayer();

    ProtoBuf layerGroup = request.createGroup(2);
    layerGroup.setString(21, layer.getId());

    String[] params = layer.getParams();
    // params is a flat key/value list and must have even length, or params[j + 1] throws.
    for (int j = 0; j < params.length; j += 2) {
      ProtoBuf entry = layerGroup.createGroup(22);
      entry.setString(1, params[j]);
      entry.setString(2, params[j + 1]);
      layerGroup.addProtoBuf(22, entry);
    }
    request.setProtoBuf(2, layerGroup);

    for (int i = 0; i < getCount(); i++) {
      map.MapHost tile = getEntry(i).getCoords();
      ProtoBuf tileProto = new ProtoBuf(MapTiles.TILE);
      tileProto.setInt(1, 8);
      tileProto.setInt(2, tile.getX());
      tileProto.setInt(3, tile.getY());
      tileProto.setInt(4, tile.getZoom());
      request.addProtoBuf(3, tileProto);
    }
    return request;
  }

}
