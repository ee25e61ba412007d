/*
 * Wraps one segment proto from a day's history and derives its type, title, times, place choices
 * and a request proto from numbered fields. Fields 1 and 2 hold the start and end millis. Field 5
 * holds the place data, including the marked flags and the repeated candidate places. A locally
 * chosen place set through setLocalProto overrides the title and the selected place and makes the
 * segment count as local only.
 */
package com.google.googlenav.friend.history;

import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.TimeUtil;

import proto.QueryTypesCore;
import util.StringUtil;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A history segment represents a contiguous block of time relating to a user's location
 * history for the day.
 */
public abstract class HistorySegment {
  // the delegate protocol buffer for this segment.
  protected final ProtoBuf proto;
  /**
   * Null until setLocalProto is called; once set, it takes precedence in getTitle, isLocalOnly and
   * getSelectedPlaceProto.
   */
  private ProtoBuf localProto;

  public HistorySegment(ProtoBuf proto) {
    this.proto = proto;
  }

  public SegmentType getSegmentType() {
    // Place is checked first, so a proto with both field 5 and field 4 is a place segment.
    if (proto.hasFieldSet(5)) {
      return SegmentType.PLACE_SEGMENT;
    } else if (proto.hasFieldSet(4)) {
      return SegmentType.TRAVEL_SEGMENT;
    } else {
      return SegmentType.NO_DATA_SEGMENT;
    }
  }

  /**
   * Order of precedence: the local place name, the marked-place string, the marked-travel string,
   * the first candidate's name, then field 2 of the place data.
   */
  public String getTitle() {
    if (localProto != null) {
      return localProto.getString(1);
    } else if (isMarkedPlace()) {
      return StringResources.getString(490);
    } else if (isMarkedTravel()) {
      return StringResources.getString(1584);
    } else if (getPlaceProtos().length > 0) {
      return getPlaceProtos()[0].getString(1);
    } else {
      return this.proto.getProtoBuf(5).getString(2);
    }
  }

  public String getDurationText() {
    long startMillis = this.proto.getLong(1);
    long endMillis = this.proto.getLong(2);
    // Truncated to whole seconds and cast to int; for a start of 1,000 and an end of 3,601,000
    // this is 3,600 seconds.
    int duration = (int) ((endMillis - startMillis) / 1000);
    String formatted = TimeUtil.formatDurationWithOptions(duration, false);
    String timeFormat = StringResources.getString(680);
    return StringUtil.format(timeFormat, new String[] { formatted });
  }

  public long getStartMillis() {
    return ProtoBufUtil.getLong(this.proto, 1);
  }

  public long getEndMillis() {
    return ProtoBufUtil.getLong(this.proto, 2);
  }

  public String getPlaceName() {
    List<HistoryDetail> historyDetails = HistoryDetail.parseDetails(this.proto);
    if (historyDetails.isEmpty()) {
      return null;
    }
    // Picks a detail by end millis modulo the count, so the same segment always gets the same
    // label. For an end of 1,234,567 and three details, the index is 1.
    int labelIndex = (int) (getEndMillis() % historyDetails.size());
    return historyDetails.get(labelIndex).toString();
  }

  public boolean isMarkedPlace() {
    ProtoBuf markedLocation = proto.getProtoBuf(5);
    return markedLocation.has(5)
        && markedLocation.getBool(5);
  }

  public boolean isMarkedTravel() {
    ProtoBuf markedLocation = this.proto.getProtoBuf(5);
    return markedLocation.has(6)
        && markedLocation.getBool(6);
  }

  public boolean isLocalOnly() {
    // Any local proto makes the segment local only, regardless of flag 7.
    if (localProto != null) {
      return true;
    } else {
      ProtoBuf markedLocation = this.proto.getProtoBuf(5);
      return markedLocation.has(7)
          && markedLocation.getBool(7);
    }
  }

  /**
   * Builds a mark-segment request that carries the place data's field 3 as field 1. When a
   * candidate exists, it also carries the first candidate's field 2 as field 4.
   */
  public ProtoBuf toProto() {
    // unwrap the top-level proto so its subfields can be packed into a new one.
    ProtoBuf markedLocation = this.proto.getProtoBuf(5);
    ProtoBuf position = new ProtoBuf(QueryTypesCore.MARK_SEGMENT_REQUEST);
    position.setProtoBuf(1, markedLocation.getProtoBuf(3));
    if (getPlaceProtos().length > 0) {
      position.addString(4, getPlaceProtos()[0]
          .getString(2));
    }
    return position;
  }

  public ProtoBuf getSelectedPlaceProto() {
    if (localProto != null) {
      return localProto;
    }
    return getPlaceProtos().length > 0 ? getPlaceProtos()[0] : null;
  }

  public void setLocalProto(ProtoBuf localproto) {
    this.localProto = localproto;
  }

  public ProtoBuf[] getPlaceProtos() {
    return ProtoBufUtil.getProtoBufs(proto.getProtoBuf(5), 8);
  }

  public String getStartTimeText() {
    // Short time style in English, formatted in the device's default time zone.
    DateFormat formatter = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.ENGLISH);
    long millis = this.proto.getLong(1);
    Date date = new Date(millis);
    return formatter.format(date);
  }

  public String getEndTimeText() {
    DateFormat formatter = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.ENGLISH);
    long millis = this.proto.getLong(2);
    Date date = new Date(millis);
    return formatter.format(date);
  }

  public String getTimeRangeText() {
    DateFormat formatter = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.ENGLISH);
    long startMillis = this.proto.getLong(1);
    Date startDate = new Date(startMillis);
    long endMillis = this.proto.getLong(2);
    Date endDate = new Date(endMillis);
    return formatter.format(startDate) + " - " + formatter.format(endDate);
  }
}
