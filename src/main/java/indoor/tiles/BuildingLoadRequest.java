package indoor.tiles;

import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.GlTransforms;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * An asynchronous request for resources on indoor building. Objects of this class
 * are either enqueued for future dispatch or transmitted and used to track an in
 * progress data load.
 */
class BuildingLoadRequest extends protocol.ProtocolRequest {
  /**
   * Every listener here is called in insertion order by notifyListeners. Null listeners never get
   * in, because addListener drops them.
   */
  private final List listeners;
  private final model.EntityType buildingId;
  private boolean done;
  private ProtoBuf response;

  /**
   * Status codes passed to listeners. STALE_DATA is also reported when no
   * usable response is available.
   */
  static final int GOOD_DATA = 0,
      STALE_DATA = 1,
      NOT_FOUND = 2;


  /**
   * Create a new building load request for the given building.
   */
  public BuildingLoadRequest(model.EntityType buildingId) {
    this.buildingId = buildingId;
    listeners = Lists.newLinkedList();
  }

  /** {@inheritDoc} */
  @Override
  public int getRequestType() {
    // This must equal the type that IndoorBuildingStore.onResponse and onFailure check. Otherwise
    // results for this request are never routed back to the store.
    return 118;
  }

  /** {@inheritDoc} */
  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf protoBuf = new ProtoBuf(GlTransforms.REQUEST);
    protoBuf.setString(1, buildingId.toString());

    ProtoBufUtil.writeProtoBuf(out, protoBuf);
  }

  /** {@inheritDoc} */
  @Override
  public boolean readFrom(DataInput in) throws IOException {
    // Each read replaces any earlier response. It returns true once the proto is read; read errors
    // surface as IOException instead.
    response = ProtoBufUtil.readProtoBuf(GlTransforms.RESPONSE, in);
    return true;
  }

  public model.EntityType getBuildingId() {
    return buildingId;
  }

  public void addListener(BuildingLoadListener listener) {
    if (listener != null) {
      listeners.add(listener);
    }
  }

  /**
   * Signal that this request has been dispatched, so that it is not
   * sent again.
   */
  public void markComplete() {
    done = true;
  }

  /**
   * Returns whether this request has already been dispatched to the server.
   */
  public boolean isComplete() {
    return done;
  }

  /**
   * Maps field 1 of the response: 0 gives GOOD_DATA and 2 gives NOT_FOUND. Any other value, or no
   * response yet, gives STALE_DATA.
   */
  private int readStatus() {
    int status = STALE_DATA;
    if (response != null) {
      switch (response.getInt(1)) {
        case 0:
          status = GOOD_DATA;
          break;
        case 2:
          status = NOT_FOUND;
          break;
        default:
          break;
      }
    }
    return status;
  }

  /** Returns the payload embedded in the server response, or null. */
  public ProtoBuf getPayload() {
    // The payload is field 2 of the response.
    return response == null ? null : response.getProtoBuf(2);
  }

  public boolean isNotFound() {
    return readStatus() == NOT_FOUND;
  }

  public void notifyListeners(model.Event payload){
    int status = readStatus();
    // A good status with no data is downgraded, so listeners never see GOOD_DATA with a null
    // payload. NOT_FOUND passes through unchanged.
    if (payload == null && status == GOOD_DATA) {
      status = STALE_DATA;
    }
    for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
      BuildingLoadListener l = (BuildingLoadListener) iter.next();
      l.onBuildingLoaded(buildingId, status, payload);
    }
  }

}
