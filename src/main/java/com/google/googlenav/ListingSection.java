package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.view.ValueItem;

import java.util.Vector;

import app.layer.PlaceListEntry;
import util.StringUtil;

/**
 * The listing entries of a place, read from its listings proto (ListingsProto.LISTINGS). An entry
 * with an address links to it, through action 5 as the other web links of a place.
 */
public class ListingSection {
  private final ProtoBuf listings;

  public ListingSection(ProtoBuf listings) {
    this.listings = listings;
  }

  /**
   * Adds the entries as styled strings; a linked entry is clickable. The source of the listings
   * comes last, when it is asked for and the listings name one.
   */
  public void appendMapEntries(Vector out, boolean showAttribution) {
    for (int i = 0; i < listings.getCount(1); i++) {
      ProtoBuf entry = listings.getProtoBuf(1, i);
      String url = entry.getString(2);
      out.addElement(StringUtil.isEmpty(url)
          ? StyledString.plain(entry.getString(1), StyleType.LIST_ITEM)
          : StyledString.withItem(entry.getString(1), StyleType.LINK, true, false,
              new ValueItem(5, -1, url)));
    }
    String source = listings.getString(2);
    if (showAttribution && !StringUtil.isEmpty(source)) {
      out.addElement(StyledString.plain(source, StyleType.ENTRY_DETAIL));
    }
  }

  /** Adds the entries as list rows; a linked entry carries its address as the row's subtext. */
  public void appendEntries(Vector out) {
    for (int i = 0; i < listings.getCount(1); i++) {
      ProtoBuf entry = listings.getProtoBuf(1, i);
      String url = entry.getString(2);
      out.addElement(new PlaceListEntry(entry.getString(1), url, 5, !StringUtil.isEmpty(url)));
    }
  }
}
