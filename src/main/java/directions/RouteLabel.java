package directions;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.DirectionsMessageTypes;

import util.StringUtil;

/**
 * Contains route labels.
 */
public class RouteLabel {
  /** Route parent. */
  final DirectionsRoute parent;

  private final String label;
  private final String address;
  private final String phone;

  /**
   * Values are stored as given; none is checked for null or empty.
   */
  public RouteLabel(DirectionsRoute parent, String label, String address, String phone) {
    this.parent = parent;
    this.label = label;
    this.address = address;
    this.phone = phone;
  }

  public String getLabel() {
    return label;
  }

  /** Whether the label has text to show; a step's view leaves the others out. */
  public boolean isShown() {
    return !StringUtil.isEmpty(label);
  }

  public String getAddress() {
    return address;
  }
  
  public String getPhone() {
    return phone;
  }

  /**
   * Gets the {@link ProtoBuf} equivalent of this.
   *
   * @return the {@link ProtoBuf} equivalent of this route label.
   */
  public ProtoBuf toProtoBuf() {
    // Label and address are always added as fields 1 and 2. An empty phone is left out, so field 3
    // stays absent.
    ProtoBuf pb = new ProtoBuf(DirectionsMessageTypes.TRANSIT_STATION_LABEL);
    pb.addString(1, label);
    pb.addString(2, address);
    if (!StringUtil.isEmpty(phone)) {
      pb.addString(3, phone);
    }
    return pb;
  }

}
