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
   * The place's name (field 3); null when it has none.
   */
  public String getName() {
    return ProtoBufUtil.getString(place, 3);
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
