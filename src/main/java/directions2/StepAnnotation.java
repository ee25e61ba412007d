/*
 * Holds one annotation of a step's text: its type, matched text, optional display text, detail and
 * link, a flag, and a reference back to the owning step. Annotations come from a detail proto
 * through fromProto or are built directly, and DirectionsStep sets the step when it groups them.
 */
package directions2;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

/**
 * An annotation of a step's text, with an optional display text, detail and
 * link.
 */
public class StepAnnotation {

  public static final int TITLE_TYPE = 6;
  public static final int ADDRESS_TYPE = 7;
  public static final int MARKER_TYPE = 3;
  public static final int PRIMARY_TYPE = 0;
  public static final int SECONDARY_TYPE = 1;
  public static final int ROAD_SHIELD_TYPE = 2;
  public static final int PREFERRED_TYPE = 4;
  public static final int EXTRA_TYPE = 9;


  /**
   * Null until the owning step's constructor groups this annotation.
   */
  private DirectionsStep step;
  private final int type;
  private final String text;
  private final String displayText;
  private final String detail;
  private final String link;
  private final boolean flagged;

  public StepAnnotation(int type, String text, String displayText, String detail, String link,
      boolean flagged) {
    this.type = type;
    this.text = text;
    this.displayText = displayText;
    this.detail = detail;
    this.link = link;
    this.flagged = flagged;
  }

  /**
   * Detail and link are read only when field 3 is present; flagged is true exactly for MARKER_TYPE
   * annotations.
   */
  static StepAnnotation fromProto(ProtoBuf detailProto) {
    int type = detailProto.getInt(1);
    String text = detailProto.getString(2);
    String displayText = ProtoBufUtil.getString(detailProto, 5);
    String detail = null;
    String link = null;
    if (detailProto.has(3)) {
      detail = (detailProto.getString(3));
      link = detailProto.getString(4);
    }
    boolean flagged = (detailProto.getInt(1) == MARKER_TYPE);
    return new StepAnnotation(type, text, displayText, detail, link, flagged);
  }

  final void setStep(DirectionsStep step) {
    this.step = step;
  }

  public int getType() {
    return type;
  }

  public String getText() {
    return text;
  }

  public String getDisplayText() {
    // Falls back to the matched text when no display text was given.
    return (displayText == null ? text : displayText);
  }

  public String getDetail() {
    return detail;
  }

  public String getLink() {
    return link;
  }

  public boolean isFlagged() {
    return flagged;
  }

  public DirectionsStep getStep() {
    return step;
  }

}
