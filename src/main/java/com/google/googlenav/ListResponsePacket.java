/*
 * Requests list entries around a point and parses the reply into ListEntry rows. writeTo sends the
 * point, an area of width by height at a zoom level, and a set flag. readFrom reads the status and
 * builds entries only when that status is 0. onComplete then hands the packet to the listener,
 * which setListener must supply before completion for it to be told. Until a successful parse, the
 * accessors report no entries.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ListEntriesMessageTypes;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

public class ListResponsePacket extends protocol.ProtocolRequest
{
  private ListResponseListener listener;
  private int status;
  private volatile boolean loaded = false;
  private ListEntry[] entries = null;
  private final geo.GeoPoint point;
  private final int width;
  private final int height;
  private final int zoom;

  public ListResponsePacket(geo.GeoPoint point, int zoom)
  {
    this.point = point;
    // The two-argument form uses a 1 by 1 area.
    this.width = 1;
    this.height = 1;
    this.zoom = zoom;
  }

  public ListResponsePacket(geo.GeoPoint point, int width, int height, int zoom)
  {
    this.point = point;
    this.width = width;
    this.height = height;
    this.zoom = zoom;
  }

  public ListEntry getEntry(int index)
  {
    // Indices out of range, or asked for before parsing, give null instead of throwing.
    if ((this.entries == null) || (index < 0) || (index >= this.entries.length))
      return null;
    return this.entries[index];
  }

  public int getEntryCount()
  {
    if (this.entries == null)
      return 0;
    return this.entries.length;
  }

  @Override
  public int getRequestType()
  {
    return 50;
  }

  @Override
  public void writeTo(DataOutput output)
    throws IOException
  {
    ProtoBuf request = new ProtoBuf(ListEntriesMessageTypes.REQUEST);
    request.setProtoBuf(1, geo.PointCodec.writeLocation(this.point));
    request.setProtoBuf(3, geo.PointCodec.writePointWithAccuracy(this.point, this.width, this.height, this.zoom));
    request.setBool(4, true);
    request.outputWithSizeTo((OutputStream)output);
  }

  @Override
  public boolean readFrom(DataInput input)
    throws IOException
  {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(ListEntriesMessageTypes.RESPONSE, input);
    this.status = response.getInt(1);
    // Any non-zero status leaves entries null, yet loaded is still set and the read counts as
    // handled.
    switch (this.status)
    {
    case 0:
      parseEntries(response);
      break;
    default:
      break;
    }
    this.loaded = true;
    return true;
  }

  @Override
  public void onComplete()
  {
    if (this.listener != null)
      this.listener.onListResponse(this);
  }

  private void parseEntries(ProtoBuf response)
  {
    int count = response.getCount(2);
    this.entries = new ListEntry[count];
    for (int index = 0; index < count; index++)
    {
      ProtoBuf item = response.getProtoBuf(2, index);
      // Each item's id is field 1 of its field-1 submessage, and its two lines are indices 0 and 1
      // resolved from field 2.
      int id = item.getProtoBuf(1).getInt(1);
      String firstLine = ProtoStringResolver.getStringAt(2, 0, item);
      String secondLine = ProtoStringResolver.getStringAt(2, 1, item);
      ProtoBuf extra = null;
      if (item.has(3))
        extra = item.getProtoBuf(3);
      ListEntry entry = new ListEntry(id, new String[] { firstLine, secondLine }, extra);
      this.entries[index] = entry;
    }
  }

  public void setListener(ListResponseListener listener)
  {
    this.listener = listener;
  }
}
