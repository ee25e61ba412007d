/*
 * Holds a directions endpoint: an optional multi-line address, a point, title, token, cid, label
 * and type, built from loose values, from a place proto, or copied from another Place. The main
 * constructor normalizes its input, while the copy constructors take the fields over unchanged.
 * toProtoBuf writes the address, point, type and token back out, and equals and hashCode compare
 * all seven fields.
 */
package directions2;

import app.core.ProtoConverter;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.PlaceProto;
import geo.GeoPoint;
import util.StringUtil;

import java.util.ArrayList;

/**
 * Represents a place to be used as source or destination of directions.
 */
public class Place {

  private final MultiLineText address;
  private final GeoPoint point;
  private final String title;
  private final String token;
  private String cid;
  private String label;
  private int type;

  public Place(String address, GeoPoint point, String title, String token) {
    this((address == null) ? null : new MultiLineText(address), point, title,
        token);
  }

  /**
   * Example: title "1 Main St" with address lines "1 Main St" and "Springfield" stores a null
   * title; an address with no lines is stored as null, so getAddress never returns an empty
   * address.
   */
  public Place(MultiLineText address, GeoPoint point, String title, String token) {
    // If the title equals the first line of the address, then set the title
    // to null.
    String actualTitle = (address != null && title != null
        && address.getLineCount() > 0 && title.equals(address.getLine(0)))
        ? null
        : title;
    // If multiline address has no lines, set to null.
    this.address = (address == null || address.getLineCount() == 0)
        ? null
        : address;
    this.point = point;
    this.title = actualTitle;
    this.token = token;
    type = 0;
  }

  /**
   * Address, title and token come from the proto; cid and type are read after delegation, so they
   * replace the 0 type set by the main constructor. An explicit title still goes through the
   * first-address-line check.
   */
  public Place(ProtoBuf place, String title) {
    this(readAddress(place), ProtoConverter.fromProtoTile(place.getProtoBuf(2)),
        ((title == null) ? readTitle(place) : title),
        place.getString(3));
    cid = readCid(place);
    type = place.getInt(5);
  }

  public Place(GeoPoint point) {
    this((MultiLineText) null, point, null, null);
  }

  public Place(Place src) {
    this(src, src.title);
  }

  /**
   * Copies the fields directly and bypasses the main constructor, so a title override equal to the
   * first address line is kept rather than set to null.
   */
  public Place(Place src, String titleOverride) {
    address = src.address;
    point = src.point;
    title = titleOverride;
    token = src.token;
    label = src.label;
    type = src.type;
    cid = src.cid;
  }

  public boolean hasType() {
    return type != 0;
  }

  public int getType() {
    return type;
  }

  /**
   * Type and label can change after construction and both take part in equals and hashCode, so
   * changing them on a Place already used as a hash key breaks lookups.
   */
  public void setType(int type) {
    this.type = type;
  }

  public GeoPoint getPoint() {
    return point;
  }

  public MultiLineText getAddress() {
    return address;
  }

  public String getTitle() {
    return title;
  }

  public String getToken() {
    return token;
  }

  public String getCid() {
    return cid;
  }

  /**
   * The key that names this place when places are matched: its token where it has one, else its
   * point. Two places with neither share the key "null".
   */
  public String getKey() {
    return (token != null) ? token : String.valueOf(point);
  }

  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * Creates and returns the proto buf for this Place.
   */
  public ProtoBuf toProtoBuf() {
    // Writes the address as newline-joined text in field 1, where the proto constructor's fallback
    // reads it back; type is written only together with a point, and title, cid and label are not
    // written.
    ProtoBuf destination = new ProtoBuf(PlaceProto.TYPE);
    if (address != null) {
      destination.setString(1, address.joinLines());
    }
    if (point != null) {
      destination.setProtoBuf(2, ProtoConverter.toProtoTileRequest(point));
      destination.setInt(5, type);
    }
    if (token != null) {
      destination.setString(3, token);
    }
    return destination;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((address == null) ? 0 : address.hashCode());
    result = prime * result + type;
    result = prime * result + ((point == null) ? 0 : point.hashCode());
    result = prime * result + ((title == null) ? 0 : title.hashCode());
    result = prime * result + ((token == null) ? 0 : token.hashCode());
    result = prime * result + ((cid == null) ? 0 : cid.hashCode());
    result = prime * result + ((label == null) ? 0 : label.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Comparing exact classes means a subclass instance never equals a plain Place.
    if (getClass() != obj.getClass()) {
      return false;
    }
    Place other = (Place) obj;
    if (address == null) {
      if (other.address != null) {
        return false;
      }
    } else if (!address.equals(other.address)) {
      return false;
    }
    if (type != other.type) {
      return false;
    }
    if (point == null) {
      if (other.point != null) {
        return false;
      }
    } else if (!point.equals(other.point)) {
      return false;
    }
    if (title == null) {
      if (other.title != null) {
        return false;
      }
    } else if (!title.equals(other.title)) {
      return false;
    }
    if (token == null) {
      if (other.token != null) {
        return false;
      }
    } else if (!token.equals(other.token)) {
      return false;
    }
    if (cid == null) {
      if (other.cid != null) {
        return false;
      }
    } else if (!cid.equals(other.cid)) {
      return false;
    }
    if (label == null) {
      if (other.label != null) {
        return false;
      }
    } else if (!label.equals(other.label)) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    // The label is left out of this text.
    StringBuilder sb = new StringBuilder();
    sb.append("[addr:").append(address).append(" point:").append(point)
        .append(" type:").append(type).append(" title:").append(title)
        .append(" token:").append(token).append(" cid: ").append(cid)
        .append("]");
    return sb.toString();
  }

  /**
   * Prefers the non-empty lines of repeated field 4 inside field 7; only when field 7 is missing
   * or has no such line does it use the single-line field 1, and it returns null when that is
   * empty too.
   */
  private static MultiLineText readAddress(ProtoBuf place) {
    ProtoBuf address = place.getProtoBuf(7);
    if (address != null) {
      int n = address.getCount(4);
      ArrayList list = new ArrayList(n);
      for (int i = 0; i < n; ++i) {
        String line = address.getString(4, i);
        if (!StringUtil.isEmpty(line)) {
          list.add(line);
        }
      }
      if (list.size() > 0) {
        return new MultiLineText(
            (String[]) list.toArray(new String[list.size()]));
      }
    }
    String singleLine = place.getString(1);
    return (!StringUtil.isEmpty(singleLine))
        ? new MultiLineText(singleLine)
        : null;
  }

  /**
   * An empty title in the address proto gives null rather than an empty string.
   */
  private static String readTitle(ProtoBuf place) {
    String titleFromAddress = null;
    ProtoBuf address = place.getProtoBuf(7);
    if (address != null) {
      String title = address.getString(2);
      if (!StringUtil.isEmpty(title)) {
        titleFromAddress = title;
      }
    }
    return titleFromAddress;
  }

  private static String readCid(ProtoBuf place) {
    String cid = null;
    ProtoBuf address = place.getProtoBuf(7);
    if (address != null && address.has(119)) {
      long cidLong = address.getLong(119);
      // Reads the 64-bit value as unsigned, so a stored -1 becomes "18446744073709551615" rather
      // than "-1".
      cid = Long.toUnsignedString(cidLong);
    }
    return cid;
  }
}
