package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.PlaceListFactory;

import geo.GeoPoint;

/**
 * Reads a user's place, as the server sends it in entries and accounts: a place proto, laid out
 * like the one CheckinInfo wraps.
 */
public class AccountUtil {

  private AccountUtil() {
  }

  /**
   * The location of the place, or null when there is no place or it has no location.
   */
  public static GeoPoint getPoint(ProtoBuf place) {
    return place == null ? null : PlaceListFactory.parseLocation(place);
  }

  public static String getTitle(ProtoBuf place) {
    return ProtoBufUtil.getString(place, 2);
  }

  public static String getSubtitle(ProtoBuf place) {
    return ProtoBufUtil.getString(place, 3);
  }
}
