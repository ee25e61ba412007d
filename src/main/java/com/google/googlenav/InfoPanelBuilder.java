/*
 * Turns a message of labelled sections into styled text rows appended to a Vector. The constructor
 * keeps the message only when isValidInfo accepts it; otherwise proto stays null and both add
 * methods append nothing. addAll renders the field-4 section with a collapsed-icon header.
 * addAllWithHeader renders every field-3 section, with an expanded-icon header before the first
 * one when asked. Each entry becomes a label row and a value row that share one ValueItem.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ValueItem;

import java.util.Vector;

import util.StringUtil;

public class InfoPanelBuilder
{
  protected static final StyleType headerStyle = StyleType.STYLE_97;
  protected static final StyleType itemStyle = StyleType.STYLE_98;
  ProtoBuf proto;

  public InfoPanelBuilder(ProtoBuf proto)
  {
    if (isValidInfo(proto))
      this.proto = proto;
  }

  /**
   * The header text is the expanded or collapsed icon, then resource string 897 and a space.
   */
  private void addHeader(Vector lines, boolean expanded)
  {
    ValueItem valueItem = new ValueItem(2306, -1, null);
    String header = TextFormatter.format(expanded ? TextFormatter.EXPANDED_ICON : TextFormatter.COLLAPSED_ICON) + StringResources.getString(897) + " ";
    lines.add(StyledString.withItem(header, itemStyle, false, false, valueItem));
  }

  private void addTwoLineRow(String label, String value, StyleType style, Vector lines)
  {
    ValueItem valueItem = new ValueItem(2306, -1, null);
    lines.add(StyledString.withItem(label, style, false, false, valueItem));
    lines.add(StyledString.withItem(value, style, true, false, valueItem));
  }

  /**
   * The header is emitted before the first entry whatever that entry holds, and an entry with
   * neither a full range nor text adds no rows.
   */
  private void addEntries(ProtoBuf section, Vector lines, boolean withHeader, boolean expanded)
  {
    String label = ProtoBufUtil.getString(section, 1);
    int count = section.getCount(2);
    for (int index = 0; index < count; index++)
    {
      if ((withHeader) && (index == 0))
        addHeader(lines, expanded);
      ProtoBuf entry = section.getProtoBuf(2, index);
      String from = ProtoBufUtil.getString(entry, 2);
      String to = ProtoBufUtil.getString(entry, 3);
      String text = ProtoBufUtil.getString(entry, 1);
      if ((!StringUtil.isEmpty(from)) && (!StringUtil.isEmpty(to)))
      {
        // A range needs both ends, which fill resource 898; with only one end the plain text is
        // used instead.
        String range = StringUtil.format(StringResources.getString(898), new String[] { from, to });
        addTwoLineRow(label + " ", range, headerStyle, lines);
      }
      else if (!StringUtil.isEmpty(text))
      {
        addTwoLineRow(label + " ", text, headerStyle, lines);
      }
    }
  }

  // An entry has content when it has both ends of a range or a plain text
  private boolean hasContent(ProtoBuf entry)
  {
    boolean result = false;
    if (entry != null)
    {
      String from = ProtoBufUtil.getString(entry, 2);
      String to = ProtoBufUtil.getString(entry, 3);
      String text = ProtoBufUtil.getString(entry, 1);
      if (((!StringUtil.isEmpty(from)) && (!StringUtil.isEmpty(to))) || (!StringUtil.isEmpty(text)))
        result = true;
    }
    return result;
  }

  /**
   * A section is complete when it has a non-empty field-1 label, at least one field-2 entry, and
   * every entry passes hasContent; the loop returns true after the last entry and breaks to false
   * on the first empty one.
   */
  private boolean isCompleteSection(ProtoBuf section)
  {
    if (section != null)
    {
      String label = ProtoBufUtil.getString(section, 1);
      if (!StringUtil.isEmpty(label))
      {
        int count = section.getCount(2);
        if (count != 0)
        {
          for (int index = 0; ; index++)
          {
            if (index >= count)
              return true;
            if (!hasContent(section.getProtoBuf(2, index)))
              break;
          }
        }
      }
    }
    return false;
  }

  /**
   * Valid info needs a complete field-4 section plus at least one field-3 section, and every
   * field-3 section must be complete.
   */
  private boolean isValidInfo(ProtoBuf info)
  {
    if (info != null)
    {
      ProtoBuf section = ProtoBufUtil.getProtoBuf(info, 4);
      if (isCompleteSection(section))
      {
        int count = info.getCount(3);
        if (count != 0)
        {
          for (int index = 0; ; index++)
          {
            if (index >= count)
              return true;
            if (!isCompleteSection(info.getProtoBuf(3, index)))
              break;
          }
        }
      }
    }
    return false;
  }

  public void addAll(Vector lines)
  {
    if (this.proto != null)
    {
      ProtoBuf section = ProtoBufUtil.getProtoBuf(this.proto, 4);
      addEntries(section, lines, true, false);
    }
  }

  public void addAllWithHeader(Vector lines, boolean withHeader)
  {
    if (this.proto != null)
    {
      int count = this.proto.getCount(3);
      for (int index = 0; index < count; index++)
      {
        ProtoBuf section = this.proto.getProtoBuf(3, index);
        // Only the first section can get a header, so a panel shows at most one.
        addEntries(section, lines, (index == 0) && (withHeader), true);
      }
    }
  }
}
