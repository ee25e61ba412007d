/*
 * Reads the link in field 1 of a message into immutable id, url, title and description fields.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

public class LinkData
{
  public final String description;
  public final String id;
  public final String title;
  public final String url;

  public LinkData(ProtoBuf proto)
  {
    ProtoBuf link = ProtoBufUtil.getProtoBuf(proto, 1);
    // The id sits in field 2 of the link's own field-1 submessage.
    this.id = ProtoBufUtil.getString(ProtoBufUtil.getProtoBuf(link, 1), 2);
    this.url = parseUrl(link);
    this.title = ProtoBufUtil.getString(link, 3);
    this.description = ProtoBufUtil.getString(link, 4);
  }

  public boolean hasDescription()
  {
    return this.description.length() > 0;
  }

  public static String parseUrl(ProtoBuf proto)
  {
    String url = ProtoBufUtil.getString(proto, 2);
    // Protocol-relative URLs get an explicit scheme
    if (url.startsWith("//"))
      url = "http:" + url;
    return url;
  }
}
