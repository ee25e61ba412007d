/*
 * Fetches one layer's contents by protocol request: writeTo sends a size-prefixed protobuf naming
 * the layer, and readFrom loads the reply into that same layer and then tells the LayerManager's
 * listener.
 */
package com.google.android.maps.dalrorio.app;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.LayerRequestMessageTypes;
import com.google.wireless.googlenav.proto.j2me.LayerResponseMessageTypes;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

import app.core.ProtoConverter;
import util.Logger;
import protocol.ProtocolRequest;

class LayerFetchRequest extends ProtocolRequest {
  final LayerManager layerManager;
  final private Layer layer;

  public LayerFetchRequest(LayerManager layerManager, Layer layer) {
    this.layerManager = layerManager;
    this.layer = layer;
  }

 @Override
  public int getRequestType() {
    return 46;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf jstemp = new ProtoBuf(LayerRequestMessageTypes.REQUEST);

    // The layer is identified by its display name; the other fields are fixed values, plus the
    // location from the manager's directions listener when one is set.
    jstemp.setString(2,
        layer.getDisplayName());
    jstemp.setInt(1, 0);
    jstemp.setInt(4, 0);
    jstemp.setInt(5, 1);
    if (layerManager.directionsListener != null) {
      jstemp.setProtoBuf(3,
          ProtoConverter
          .toProtoLocation(layerManager.directionsListener));
    }
    jstemp.setBool(6, false);
    jstemp.setInt(21, 1);

    // The encoded size goes out as a four-byte int before the bytes; the cast needs output to also
    // be an OutputStream.
    output.writeInt(jstemp.getDataSize());
    jstemp.outputTo((OutputStream) output);
  }

  @Override
  public boolean readFrom(DataInput dataInput) throws IOException {
    ProtoBuf jstemp = com.google.googlenav.common.io.protocol.ProtoBufUtil
        .readProtoBuf(LayerResponseMessageTypes.RESPONSE, dataInput);
    int responseCode = jstemp.getProtoBuf(1)
        .getInt(1);
    // The layer is loaded and the listener notified only when the nested status is 0 and the reply
    // carries field 2; otherwise just a log line is written, and true is returned either way.
    if (responseCode == 0 && jstemp.has(2)) {
      layer.loadFromProto(jstemp.getProtoBuf(2));
      layerManager.notifyListener();
    } else {
      Logger.log("LayerManager",
          "Response for: " + layer.getDisplayName() + " is missing LayerInfo: "
          + responseCode);
    }

    return true;
  }
}
