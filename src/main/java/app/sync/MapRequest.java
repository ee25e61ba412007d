/*
 * Puts a query, with its kind, location, map view, optional link target and list metadata, into
 * one length-prefixed protocol buffer, then reads back a result code and a sub-code. readFrom
 * stores both codes and passes the sub-code to AuthSession before onComplete runs. onComplete
 * forwards only codes 0 and 1 to the listener. The two constructors differ only in the second also
 * recording index, total and label, which the metadata group uses.
 */
package app.sync;

import app.login.AuthSession;

import protocol.ProtocolRequest;

import geo.GeoPoint;
import geo.PointCodec;
import geo.RouteRequest;
import maps.Bounds;

import util.StringUtil;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.LinkProtos;
import com.google.wireless.googlenav.proto.j2me.MapRequestProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

// Request of type 79 that sends a query with its location and view, and reports the result code.
public class MapRequest extends ProtocolRequest {

  private final int kind;
  private final String name;
  private final byte[] payload;
  private final GeoPoint location;
  private final int mode;
  private final RouteRequest view;
  private final int tileX;
  private final int tileY;
  private String query;
  private String label;
  private int index;
  private int total;
  private byte[] extraData;
  private String token;
  private Bounds target;
  private boolean reverse;
  private ResultListener listener;
  private int resultCode;
  private int subCode;

  public MapRequest(int kind, String name, byte[] payload, GeoPoint location, Bounds target,
      boolean reverse, int mode, RouteRequest view, int tileX, int tileY, String query,
      ResultListener listener) {
    this.view = view;
    this.tileX = tileX;
    this.tileY = tileY;
    this.kind = kind;
    this.name = name;
    this.payload = payload;
    this.location = location;
    this.target = target;
    this.reverse = reverse;
    this.mode = mode;
    this.query = query;
    this.listener = listener;
  }

  public MapRequest(int kind, String name, byte[] payload, GeoPoint location, Bounds target,
      boolean reverse, int mode, RouteRequest view, int tileX, int tileY, int index, int total,
      String label, String query, ResultListener listener) {
    this.view = view;
    this.tileX = tileX;
    this.tileY = tileY;
    this.kind = kind;
    this.name = name;
    this.payload = payload;
    this.location = location;
    this.target = target;
    this.reverse = reverse;
    this.mode = mode;
    this.query = query;
    this.listener = listener;
    this.index = index;
    this.total = total;
    this.label = label;
  }

  /**
   * Kinds 5, 6 and 7 carry index, total and label in the metadata group, while kind 9 carries only
   * a label.
   */
  private static boolean isSpecialKind(int kind) {
    return kind == 5 || kind == 6 || kind == 7;
  }

  @Override
  public int getRequestType() {
    return 79;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf header = new ProtoBuf(MapRequestProtos.REQUEST);
    header.setInt(1, kind);
    // Optional fields are set only when present, so a null name, payload or target, or an empty
    // query, leaves that field out of the message.
    if (name != null) {
      header.setString(2, name);
    }
    if (payload != null) {
      header.setBytes(7, payload);
    }
    header.setBool(3, reverse);
    header.setInt(8, mode);
    if (!StringUtil.isEmpty(query)) {
      header.setString(11, query);
    }
    header.setProtoBuf(4, PointCodec.writeLocation(location));
    // view must be non-null, because its center and zoom are read unconditionally.
    header.setProtoBuf(5, PointCodec.writePointWithAccuracy(view.getCenter(), tileX, tileY, view.getZoom().getLevel()));
    if (target != null) {
      ProtoBuf targetBuf = new ProtoBuf(LinkProtos.LINK);
      // The target's URI is sent as a string inside a link message stored in field 12.
      targetBuf.setString(1, target.getUri().toString());
      header.setProtoBuf(12, targetBuf);
    }
    ProtoBuf metadata = new ProtoBuf(MapRequestProtos.METADATA);
    if (isSpecialKind(kind)) {
      metadata.setInt(1, index);
      metadata.setInt(3, total);
      metadata.setString(2, label);
    } else if (kind == 9) {
      if (label != null) {
        metadata.setString(2, label);
      }
    }
    // The metadata group goes out only when it holds a label, so other kinds never send field 6;
    // for example, kind 6 with index 2, total 5 and label "x" sends 1=2, 3=5 and 2="x", while kind
    // 9 with a null label sends no group.
    if (metadata.has(2)) {
      header.setProtoBuf(6, metadata);
    }
    if (extraData != null && extraData.length > 0) {
      header.setBytes(9, extraData);
    }
    if (!StringUtil.isEmpty(token)) {
      header.setString(10, token);
    }
    // The header is written with its size in front, through a cast that requires out to also be an
    // OutputStream.
    header.outputWithSizeTo((OutputStream) out);
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(MapRequestProtos.RESPONSE, in);
    // A response without field 1 gives -1, which onComplete ignores.
    resultCode = ProtoBufUtil.getInt(response, 1, -1);
    subCode = -1;
    // The sub-code is field 1 of nested group 2; without that group it stays -1.
    if (response.has(2)) {
      subCode = ProtoBufUtil.getInt(response.getProtoBuf(2), 1, -1);
    }
    // This runs on every parsed response, so AuthSession receives -1 whenever the sub-code is
    // absent.
    AuthSession.getInstance().setMode(subCode);
    return true;
  }

  @Override
  public void onComplete() {
    // Codes 0 and 1 reach the listener unchanged; any other code, or a null listener, ends the
    // request without a callback.
    switch (resultCode) {
      case 0:
        if (listener != null) {
          listener.onStatusChanged(0);
        }
        break;
      case 1:
        if (listener != null) {
          listener.onStatusChanged(1);
        }
        break;
      default:
        break;
    }
  }
}
