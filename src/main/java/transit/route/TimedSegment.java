package transit.route;

import directions.PublicTransitRoute;
import directions.RouteStep;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import util.StringUtil;

import java.util.List;

/**
 * Segment of a ride on a transit line: boarding, staying on past a stop, or
 * getting off. The line's details come from the ridden step.
 */
public abstract class TimedSegment extends RouteSegment {
  /** Transit details field: name of the line (tag chosen, not known from the code). */
  static final int LINE_NAME = 1;
  /** Transit details field: color of the line (tag chosen, not known from the code). */
  static final int COLOR = 2;
  /** Transit details field: second color of the line (tag chosen, not known from the code). */
  static final int SECONDARY_COLOR = 3;
  /** Transit details field: icon of the line (tag chosen, not known from the code). */
  static final int ICON_ID = 4;
  /** Transit details field: name of a place the line runs via (tag chosen, not known from the code). */
  static final int VIA_NAME = 5;
  /** Transit details field: note on the ride (tag chosen, not known from the code). */
  static final int NOTE = 6;
  /** Transit details field: detail text of the ride (tag chosen, not known from the code). */
  static final int DETAIL_TEXT = 7;
  /** Transit details field: true for realtime times (tag chosen, not known from the code). */
  static final int REALTIME = 8;
  /** Transit details field: true to show the label bold (tag chosen, not known from the code). */
  static final int BOLD_LABEL = 9;
  /** Transit details field: header text of the ride (tag chosen, not known from the code). */
  static final int HEADER = 10;
  /** Transit details field: true for an accessible stop (tag chosen, not known from the code). */
  static final int ACCESSIBLE = 11;

  /** Details of the ridden line, or null when the step has none. */
  protected ProtoBuf transitDetails;

  protected TimedSegment(SegmentType type, PublicTransitRoute route, RouteStep step, int stepIndex,
      List shapePoints) {
    super(type, route, step, stepIndex, shapePoints);
  }

  /** Returns a description of the ride. */
  public abstract String getDescription();

  /** The line name, followed by the headsign where both are set. */
  protected String buildDescription() {
    String line = getLineName();
    String headsign = getHeadsign();
    if (StringUtil.isEmpty(line)) {
      return headsign;
    }
    return StringUtil.isEmpty(headsign) ? line : line + " " + headsign;
  }

  /** A ride is labelled with the step's name, or its headsign if the name is empty. */
  @Override
  public String getLabel() {
    return getStepLabel(step);
  }

  public String getLineName() {
    return ProtoBufUtil.getString(transitDetails, LINE_NAME);
  }

  public int getColor() {
    return ProtoBufUtil.getInt(transitDetails, COLOR);
  }

  public int getSecondaryColor() {
    return ProtoBufUtil.getInt(transitDetails, SECONDARY_COLOR);
  }

  public long getIconId() {
    return ProtoBufUtil.getLong(transitDetails, ICON_ID);
  }

  public String getViaName() {
    return ProtoBufUtil.getString(transitDetails, VIA_NAME);
  }

  public String getNote() {
    return ProtoBufUtil.getString(transitDetails, NOTE);
  }

  public String getDetailText() {
    return ProtoBufUtil.getString(transitDetails, DETAIL_TEXT);
  }

  public boolean isRealtime() {
    return ProtoBufUtil.getBool(transitDetails, REALTIME);
  }

  public boolean isBoldLabel() {
    return ProtoBufUtil.getBool(transitDetails, BOLD_LABEL);
  }
}
