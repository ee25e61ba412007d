package com.google.googlenav.layer;

import protocol.ProtocolRequest;
import geo.PointCodec;
import geo.RouteRequest;
import util.StringUtil;

import com.google.googlenav.TransitLine;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.DrawCounters;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Request for layer data. 
 */
public class LayerRequest extends ProtocolRequest {

  /**
   * Field of the request with the id of the one layer item asked for. The code names no tag for
   * it, so the number is this build's own choice, above every tag the request is given (up to 7).
   */
  private static final int ITEM_ID = 8;

  /**
   * Field of the response with the placemark of the item asked for. The code names no tag for it,
   * so the number is this build's own choice, above every tag a response is read at (up to 12).
   */
  private static final int ITEM = 13;

  private final int tileX;
  private final int tileY;
  private final String layerName;

  private final RouteRequest context;

  /** The id of the one item asked for, and who is told of it; null for a tile's layer data. */
  private final String itemId;
  private final LayerRequestListener itemListener;
  
  private LayerCallback listener;
  private ProtoBuf response;
  
  /**
   * Constructs a layer request within the given context, requesting layer data
   * within the indicated tile, and the named group if a name is provided.
   */
  public LayerRequest(RouteRequest context, int tileX, int tileY, 
                      String layerName) {
    this.context = context;
    this.tileX = tileX;
    this.tileY = tileY;
    this.layerName = layerName;
    this.itemId = null;
    this.itemListener = null;
  }

  /**
   * Constructs a request for the one item of the named layer that has the given id; the listener
   * gets the item, or null when the layer has none by that id.
   */
  public LayerRequest(String layerName, String itemId, LayerRequestListener listener) {
    this.context = null;
    this.tileX = 0;
    this.tileY = 0;
    this.layerName = layerName;
    this.itemId = itemId;
    this.itemListener = listener;
  }
  
  @Override
  public int getRequestType() {
    return 57;
  }
  public boolean isPersistent() {
    return false;
  }
    
  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf request = 
        new ProtoBuf(DrawCounters.LAYER_REQUEST);
    int version = LayerManager.getInstance().getVersion();
    // A zero version, an empty token and a zero timestamp are omitted, so after reset only the
    // location and any name are sent.
    if (version != 0) {
      request.setInt(2, version);
    }
    String token = LayerManager.getInstance().getToken();
    if (!StringUtil.isEmpty(token)) {
      request.setString(1, token);
    }
    long timestamp = LayerManager.getInstance().getTimestamp();
    if (timestamp != 0) {
      request.setLong(7, timestamp);
    }
    // An item is asked for by its id instead of by the location of a tile.
    if (itemId != null) {
      request.setString(ITEM_ID, itemId);
    } else {
      request.setProtoBuf(4, 
          PointCodec.writePointWithAccuracy(context.getCenter(), tileX, tileY, 
              context.getZoom().getLevel()));
    }
    // With no name, the request asks for no particular group.
    if (!StringUtil.isEmpty(layerName)) {
      request.setString(3, layerName);
    }
    // out is cast to OutputStream, so the DataOutput passed in must also be an OutputStream, such
    // as a DataOutputStream.
    request.outputWithSizeTo((OutputStream)out);
  }
  
  @Override
  public boolean readFrom(DataInput in) throws IOException {
    response = 
        ProtoBufUtil.readProtoBuf(DrawCounters.LAYER_RESPONSE, in);
    // Always reports success. A null response is filtered out in onComplete.
    return true;
  }
  
  @Override
  public void onComplete() {
    if (itemListener != null) {
      // A response without the item, or with a status other than 0, leaves the item unavailable.
      if (response == null) {
        itemListener.onError(itemId);
      } else if (ProtoBufUtil.getInt(response, 1) == 0 && response.has(ITEM)) {
        itemListener.onResult(itemId, new TransitLine(response.getProtoBuf(ITEM)), true);
      } else {
        itemListener.onResult(itemId, null, true);
      }
      return;
    }
    if (response != null) {
      // listener may be null if setListener was never called, and onResponse checks for that
      // before calling it.
      LayerManager.getInstance().onResponse(response, listener);
    }
  }
  
  @Override
  public void onFailure() {
    if (itemListener != null) {
      itemListener.onError(itemId);
    }
  }

  public void setListener(LayerCallback listener) {
    this.listener = listener;
  }
}
