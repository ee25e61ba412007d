package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * The places a place page lists as related to its place: a title, one link per place, and a link
 * to more of them.
 */
public class RelatedPlaces {
  /**
   * Fields of the related-places message (1 title, 2 repeated link, 3 more link) and of a link (1
   * text, 2 target). The code names no tags for them, so these numbers are this build's own choice.
   */
  private static final int TITLE = 1;
  private static final int PLACE = 2;
  private static final int MORE_LINK = 3;
  private static final int LINK_TEXT = 1;
  private static final int LINK_TARGET = 2;

  private final String title;
  private final List places = new ArrayList();
  private final Link moreLink;

  public RelatedPlaces(ProtoBuf proto) {
    title = proto.has(TITLE) ? proto.getString(TITLE) : null;
    for (int i = 0; i < proto.getCount(PLACE); i++) {
      places.add(toLink(proto.getProtoBuf(PLACE, i)));
    }
    moreLink = proto.has(MORE_LINK) ? toLink(proto.getProtoBuf(MORE_LINK)) : null;
  }

  private static Link toLink(ProtoBuf link) {
    return new Link(link.getString(LINK_TEXT), link.getString(LINK_TARGET));
  }

  public String getTitle() {
    return title;
  }

  /** The links to the related places, in the page's order. */
  public List getPlaces() {
    return places;
  }

  /** Null when the page links to no more places. */
  public Link getMoreLink() {
    return moreLink;
  }
}
