/*
 * Holds one list row: its id, its display lines and the optional extra message it came with.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

public class ListEntry
{
  private final int id;
  private final String[] lines;
  private final ProtoBuf proto;

  public ListEntry(int id, String[] lines, ProtoBuf proto)
  {
    this.id = id;
    this.lines = lines;
    this.proto = proto;
  }

  /**
   * Missing lines read as the empty string, so getFullText for {"A"} gives "A, ".
   */
  public String getFirstLine()
  {
    if (this.lines.length > 0)
      return this.lines[0];
    return "";
  }

  public String getSecondLine()
  {
    if (this.lines.length > 1)
      return this.lines[1];
    return "";
  }

  public int getId()
  {
    return this.id;
  }

  /**
   * Detail text is field 6 of the extra message, which ListResponsePacket leaves null when a row
   * has no field 3.
   */
  public String getDetailText()
  {
    return ProtoBufUtil.getString(this.proto, 6);
  }

  public String getFullText()
  {
    return getFirstLine() + ", " + getSecondLine();
  }

  public ProtoBuf getProto()
  {
    return this.proto;
  }
}
