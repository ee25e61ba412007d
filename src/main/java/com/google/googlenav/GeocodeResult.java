package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import util.StringUtil;

/**
 * One place message of a geocode response: field 3 is the name, repeated field 4 the address
 * lines.
 */
public class GeocodeResult {

  private final ProtoBuf place;

  public GeocodeResult(ProtoBuf place) {
    this.place = place;
  }

  /**
   * A copy of the source place with the given id, its name (field 3) set to names[0] and its
   * address (field 4) to names[1]; a null name leaves that field as it was.
   */
  public GeocodeResult(String id, String[] names, ProtoBuf source) {
    this.place = source.clone();
    place.setString(2, id);
    if (names[0] != null) {
      place.setString(3, names[0]);
    }
    if (names[1] != null) {
      place.setString(4, names[1]);
    }
  }

  /**
   * The place message this result reads.
   */
  public ProtoBuf getSource() {
    return place;
  }

  /**
   * The place's id (field 2); null when it has none.
   */
  public String getId() {
    return ProtoBufUtil.getString(place, 2);
  }

  /**
   * The place's name (field 3); null when it has none.
   */
  public String getName() {
    return ProtoBufUtil.getString(place, 3);
  }

  /**
   * The address lines joined with ", "; empty when there are none.
   */
  public String getAddress() {
    return ProtoStringResolver.getJoinedStrings(4, place);
  }

  /**
   * Gives "name - address", or only the address when there is no name. Two address lines are
   * joined with ", ".
   */
  public String getDescription() {
    StringBuilder description = new StringBuilder();
    String name = ProtoBufUtil.getString(place, 3);
    if (!StringUtil.isEmpty(name)) {
      description.append(name).append(" - ");
    }
    String line1 = ProtoBufUtil.getRepeatedString(place, 4, 0);
    String line2 = ProtoBufUtil.getRepeatedString(place, 4, 1);
    if (!StringUtil.isEmpty(line1)) {
      description.append(line1);
      if (!StringUtil.isEmpty(line2)) {
        description.append(", ");
      }
    }
    if (!StringUtil.isEmpty(line2)) {
      description.append(line2);
    }
    return description.toString();
  }
}
