package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * How a place's rating is shown on its detail page.
 */
public class RatingInfo {
  /**
   * Field of the rating message holding the display mode (2 is the full rating card). The code
   * names no tag for it, so the number is this build's own choice.
   */
  private static final int DISPLAY_MODE = 1;

  /**
   * Fields of the rating message that the review form reads: the rated dimensions (one Dimension
   * message each), the single rating's label and summary, the comment and the reviewer's name
   * given so far, whether the rating was asked for, and the options (one message each: key 1,
   * button text 2, hint 3) with their label and the key chosen so far. The code names no tags for
   * them, so these numbers are this build's own choice too.
   */
  private static final int DIMENSION = 2;
  private static final int LABEL = 3;
  private static final int SUMMARY = 4;
  private static final int COMMENT = 5;
  private static final int NAME = 6;
  private static final int RATING_REQUESTED = 7;
  private static final int OPTION = 8;
  private static final int OPTIONS_LABEL = 9;
  private static final int SELECTED_OPTION = 10;
  private static final int OPTION_KEY = 1;
  private static final int OPTION_TEXT = 2;
  private static final int OPTION_HINT = 3;

  private final ProtoBuf proto;

  public RatingInfo(ProtoBuf proto) {
    this.proto = proto;
  }

  /** 0 when the rating gives no mode. */
  public int getDisplayMode() {
    return proto.has(DISPLAY_MODE) ? proto.getInt(DISPLAY_MODE) : 0;
  }
  public ProtoBuf getProto() {
    return proto;
  }

  /** The rated dimensions, editable or not, in the message's order. */
  public List getDimensions() {
    List dimensions = new ArrayList();
    for (int i = 0; i < proto.getCount(DIMENSION); i++) {
      dimensions.add(Dimension.fromProto(proto.getProtoBuf(DIMENSION, i)));
    }
    return dimensions;
  }

  public String getLabel() {
    return ProtoBufUtil.getString(proto, LABEL);
  }

  /** Null when the rating has no single summary; the form then offers the options. */
  public String getSummary() {
    return ProtoBufUtil.getString(proto, SUMMARY);
  }

  public String getComment() {
    return ProtoBufUtil.getString(proto, COMMENT);
  }

  public String getName() {
    return ProtoBufUtil.getString(proto, NAME);
  }

  public boolean isRatingRequested() {
    return ProtoBufUtil.getBool(proto, RATING_REQUESTED, false);
  }

  /**
   * The options by key, in the message's order; each value holds the button text (null where the
   * option has none) and the hint.
   */
  public Map getOptions() {
    Map options = new LinkedHashMap();
    for (int i = 0; i < proto.getCount(OPTION); i++) {
      ProtoBuf option = proto.getProtoBuf(OPTION, i);
      options.put(Integer.valueOf(option.getInt(OPTION_KEY)), new String[] {
          ProtoBufUtil.getString(option, OPTION_TEXT), ProtoBufUtil.getString(option, OPTION_HINT)});
    }
    return options;
  }

  public String getOptionsLabel() {
    return ProtoBufUtil.getString(proto, OPTIONS_LABEL);
  }

  /** Null while no option is chosen. */
  public Integer getSelectedOption() {
    return proto.has(SELECTED_OPTION) ? Integer.valueOf(proto.getInt(SELECTED_OPTION)) : null;
  }

  /** The reviewer's name, the comment and the chosen option as the form gave them; null clears. */
  public void setName(String name) {
    proto.setString(NAME, name);
  }

  public void setComment(String comment) {
    proto.setString(COMMENT, comment);
  }

  public void setSelectedOption(Integer key) {
    if (key != null) {
      proto.setInt(SELECTED_OPTION, key.intValue());
    } else if (proto.has(SELECTED_OPTION)) {
      proto.remove(SELECTED_OPTION, 0);
    }
  }
}
