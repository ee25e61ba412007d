package places;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ShortcutProtos;

import geo.GeoPoint;

import protocol.ProtocolRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Request for the shortcut cards around a point: one sort option per kind of card, each with the
 * most places the card may hold. The cards of the answer go to the callback.
 */
public class ShortcutGrid extends ProtocolRequest {
  /** This build's own request type, above every type the code uses: the code names none. */
  private static final int REQUEST_TYPE = 142;

  private final List sortOptions;
  private final GeoPoint center;
  private final PlaceCallback callback;
  // Both stay 0, and are then not sent, until setSpan is called.
  private int latitudeSpan;
  private int longitudeSpan;

  public ShortcutGrid(List sortOptions, GeoPoint center, PlaceCallback callback) {
    this.sortOptions = sortOptions;
    this.center = center;
    this.callback = callback;
  }

  /** One kind of card to ask for: its type (as ProtoItem reads it) and the most places in it. */
  public static ProtoBuf sortOption(int type, int maxCount) {
    ProtoBuf option = new ProtoBuf(ShortcutProtos.SORT_OPTION);
    option.setInt(1, type);
    option.setInt(2, maxCount);
    return option;
  }

  /** The area to look in around the point, in E6 degrees. */
  public void setSpan(int latitudeSpan, int longitudeSpan) {
    this.latitudeSpan = latitudeSpan;
    this.longitudeSpan = longitudeSpan;
  }

  @Override
  public int getRequestType() {
    return REQUEST_TYPE;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf request = new ProtoBuf(ShortcutProtos.REQUEST);
    request.setProtoBuf(1, center.toProto());
    if (latitudeSpan != 0 || longitudeSpan != 0) {
      request.setInt(2, latitudeSpan);
      request.setInt(3, longitudeSpan);
    }
    for (int i = 0; i < sortOptions.size(); i++) {
      request.addProtoBuf(4, (ProtoBuf) sortOptions.get(i));
    }
    request.outputWithSizeTo((OutputStream) output);
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(ShortcutProtos.RESPONSE, input);
    // A missing status reads as -1, like any other failure.
    if (ProtoBufUtil.getInt(response, 1, -1) != 0) {
      callback.onFriendsUnavailable();
      return true;
    }
    int count = response.getCount(2);
    List cards = new ArrayList(count);
    for (int i = 0; i < count; i++) {
      cards.add(response.getProtoBuf(2, i));
    }
    callback.onFriendsLoaded(cards);
    return true;
  }

  @Override
  public void onFailure() {
    callback.onFriendsUnavailable();
  }
}
