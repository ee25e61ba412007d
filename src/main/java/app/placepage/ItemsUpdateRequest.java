/*
 * Sends a request for place items and hands the outcome to an ItemsCallback. writeTo encodes the
 * pending queries, the location and an optional range, together with client info, into a
 * size-prefixed protocol buffer; readFrom decodes the status and, on success, the returned item
 * buffers; onComplete then reports the items or failure. onFailure reports failure directly.
 */
package app.placepage;

import protocol.ProtocolRequest;

import com.google.googlenav.ClientInfoBuilder;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ItemsUpdateMessageTypes;
import geo.GeoPoint;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ItemsUpdateRequest extends ProtocolRequest {

  private ItemsCallback callback;

  private GeoPoint locationProvider;
  private List items;
  private List pendingItems;
  /**
   * Both bounds stay null until setRange is called; the range is written only when both are set.
   */
  private Integer rangeStart;
  private Integer rangeEnd;
  private int status;

  public ItemsUpdateRequest(List items, GeoPoint _locationProvider, ItemsCallback callback) {
    this.pendingItems = items;
    this.locationProvider = _locationProvider;
    this.callback = callback;

  }

  @Override
  public int getRequestType() {
    return 119;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf request = new ProtoBuf(ItemsUpdateMessageTypes.REQUEST);
    // Each pending element must be a ProtoBuf; createQuery and createRangeQuery build suitable
    // ones.
    for (Object pendingItem : pendingItems) {
      request.addProtoBuf(2, (ProtoBuf) pendingItem);
    }
    request.addProtoBuf(1, locationProvider.toProto());
    if (rangeStart != null && rangeEnd != null) {
      request.setInt(3, rangeStart);
      request.setInt(4, rangeEnd);
    }
    // Called before the body is written, with the same type that getRequestType returns.
    ClientInfoBuilder.addClientInfo(119, request, true);
    request.outputWithSizeTo((OutputStream) output);
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    ProtoBuf proto = ProtoBufUtil.readProtoBuf(ItemsUpdateMessageTypes.RESPONSE, input);
    // Items are read only for status 0. Any other status leaves items null, so onComplete
    // reports failure.
    status = proto.getInt(1);
    if (status == 0) {
      int count = proto.getCount(2);
      items = new ArrayList(count);
      for (int i = 0; i < count; i++) {
        // Items stay raw ProtoBuf entries; the callback receives them undecoded.
        items.add(proto.getProtoBuf(2, i));
      }
    }
    return true;
  }

  @Override
  public void onFailure() {
    callback.onFailed();
  }

  @Override
  public void onComplete() {
    if (status == 0 && items != null) {
      callback.onItemsLoaded(items);
    } else {
      callback.onFailed();
    }
  }

  /**
   * Never retried; a failed request ends in onFailure.
   */
  @Override
  public boolean shouldRetry() {
    return false;
  }

  public static ProtoBuf createQuery(int ranking) {
    ProtoBuf query = new ProtoBuf(ItemsUpdateMessageTypes.QUERY);
    query.setInt(1, ranking);
    return query;
  }

  /**
   * Adds id as field 2 to a query built from type; for example type 3 and id 7 give a query with
   * field 1 set to 3 and field 2 set to 7.
   */
  public static ProtoBuf createRangeQuery(int type, int id) {
    ProtoBuf query = createQuery(type);
    query.setInt(2, id);
    return query;
  }

  public void setRange(int start, int end) {
    rangeStart = start;
    rangeEnd = end;
  }

}
