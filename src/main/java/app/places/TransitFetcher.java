/*
 * BaseItemStore for the fixed type 6 with an EmptyFilter, turning field 4 of each record into a
 * DirectionsRef. Merging replaces the local field 4 with the source's.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public class TransitFetcher extends BaseItemStore {
  public TransitFetcher(SyncStore source, PlaceDetailsCache throttle) {
    super(source, throttle, 6, false, new EmptyFilter());
  }

  @Override
  protected PlaceItem toItem(ProtoBuf local) {
    return new DirectionsRef(writeRecord(local));
  }

  @Override
  protected void fillItem(PlaceItem item, ProtoBuf local) {
    local.setProtoBuf(4, item.toCompactProto());
  }

  @Override
  protected void mergeRecord(ProtoBuf local, ProtoBuf sourceProto) {
    local.setProtoBuf(4, writeRecord(sourceProto));
  }

  private static ProtoBuf writeRecord(ProtoBuf inputProto) {
    return inputProto.getProtoBuf(4);
  }
}
