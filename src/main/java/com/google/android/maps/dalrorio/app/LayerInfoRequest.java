/*
 * Asks for the layer list under a fixed name, passing along fields of any layer info already held,
 * and hands a successful reply to the LayerManager to load.
 */
package com.google.android.maps.dalrorio.app;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.LayerInfoMessageTypes;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

import util.Logger;
import protocol.ProtocolRequest;

/**
 * Request for the list of layers. The response is handed to the
 * LayerManager.
 */

class LayerInfoRequest extends ProtocolRequest {
  private final ProtoBuf layerInfo;
  final LayerManager layerManager;

  LayerInfoRequest(LayerManager layerManager, ProtoBuf layerInfo) {
    this.layerManager = layerManager;
    this.layerInfo = layerInfo;
  }

  @Override
  public int getRequestType() {
    return 57;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
      ProtoBuf jstemp = new ProtoBuf(LayerInfoMessageTypes.REQUEST);
      jstemp.setString(3, "__LAYERS");

      // Pass on details of the layer info we already have, if any.
      if (layerInfo != null) {
        // Fields are copied in order; if a getter throws a RuntimeException the remaining ones are
        // skipped, while those already set are still sent.
        try {
          jstemp.setInt(2, layerInfo.getInt(2));
          jstemp.setString(1, layerInfo.getString(3));
          jstemp.setLong(7, layerInfo.getLong(12));
        } catch (RuntimeException e) {
          // Do nothing
        }
      }
      // The size is written as a four-byte int ahead of the encoded bytes.
      output.writeInt(jstemp.getDataSize());
      jstemp.outputTo((OutputStream) output);
  }

  @Override
  public boolean readFrom(DataInput dataInput) throws IOException {
    ProtoBuf jstemp = com.google.googlenav.common.io.protocol.ProtoBufUtil.readProtoBuf(
        LayerInfoMessageTypes.RESPONSE, dataInput);
    // A status of 0 counts as success, and the reply is logged and then loaded; any other status
    // is dropped without a log, and true is returned either way.
    boolean success = jstemp.getInt(1) == 0;
    if (success) {
      Logger.logProto(layerManager.context, jstemp, "DA_LayerInfo");
      layerManager.loadLayersFromProto(jstemp);
    }
    return true;
  }
}
