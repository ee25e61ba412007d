package directions2;

import mapmodel.GeoPoint;

import java.util.List;

/**
 * The values a step is made of, as read from its proto, handed on to
 * {@link DirectionsStep#create(StepParams, int, int, int)}.
 */
public class StepParams {

  private final GeoPoint location;

  private final int type;

  private final int subtype;

  private final int side;

  private final int point;

  private final float scaleX;

  private final float scaleY;

  private final String rawText;

  private final String text;

  private final String subtext;

  private final String hint;

  private final List annotations;

  private final List transitions;

  private final List listeners;

  /**
   * The zoom and magnification of the step's proto are taken but not kept: no step uses them.
   */
  public StepParams(GeoPoint location, int type, int subtype, int side, int point, int zoom,
      int magnification, float scaleX, float scaleY, String rawText, String text, String subtext,
      String hint, List annotations, List transitions, List listeners) {
    this.location = location;
    this.type = type;
    this.subtype = subtype;
    this.side = side;
    this.point = point;
    this.scaleX = scaleX;
    this.scaleY = scaleY;
    this.rawText = rawText;
    this.text = text;
    this.subtext = subtext;
    this.hint = hint;
    this.annotations = annotations;
    this.transitions = transitions;
    this.listeners = listeners;
  }

  public GeoPoint getLocation() {
    return location;
  }

  public int getType() {
    return type;
  }

  public int getSubtype() {
    return subtype;
  }

  public int getSide() {
    return side;
  }

  public int getPoint() {
    return point;
  }

  public float getScaleX() {
    return scaleX;
  }

  public float getScaleY() {
    return scaleY;
  }

  public String getRawText() {
    return rawText;
  }

  public String getText() {
    return text;
  }

  public String getSubtext() {
    return subtext;
  }

  public String getHint() {
    return hint;
  }

  public List getAnnotations() {
    return annotations;
  }

  public List getTransitions() {
    return transitions;
  }

  public List getListeners() {
    return listeners;
  }
}
