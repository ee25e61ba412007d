package gesture;

/**
 * One step of a two-finger rotation: the two fingers' positions now and at the previous step.
 * The angle is the turn of the line between the fingers, in radians; the focus is the point
 * between them, kept inside the view once its size is set.
 */
public class RotateEvent {
  private final float x0;
  private final float y0;
  private final float x1;
  private final float y1;
  private final float previousX0;
  private final float previousY0;
  private final float previousX1;
  private final float previousY1;
  private final boolean starting;
  private final boolean ending;
  private int viewWidth = Integer.MAX_VALUE;
  private int viewHeight = Integer.MAX_VALUE;

  public RotateEvent(float x0, float y0, float x1, float y1, float previousX0, float previousY0,
      float previousX1, float previousY1, boolean starting, boolean ending) {
    this.x0 = x0;
    this.y0 = y0;
    this.x1 = x1;
    this.y1 = y1;
    this.previousX0 = previousX0;
    this.previousY0 = previousY0;
    this.previousX1 = previousX1;
    this.previousY1 = previousY1;
    this.starting = starting;
    this.ending = ending;
  }

  public void setViewSize(int width, int height) {
    viewWidth = width;
    viewHeight = height;
  }

  /** The turn since the previous step, in radians, between -pi and pi. */
  public float getAngle() {
    double angle = Math.atan2(y1 - y0, x1 - x0)
        - Math.atan2(previousY1 - previousY0, previousX1 - previousX0);
    if (angle > Math.PI) {
      angle -= 2 * Math.PI;
    } else if (angle < -Math.PI) {
      angle += 2 * Math.PI;
    }
    return (float) angle;
  }

  public float getFocusX() {
    return clamp((x0 + x1) / 2, viewWidth);
  }

  public float getFocusY() {
    return clamp((y0 + y1) / 2, viewHeight);
  }

  public float getPreviousFocusX() {
    return clamp((previousX0 + previousX1) / 2, viewWidth);
  }

  public float getPreviousFocusY() {
    return clamp((previousY0 + previousY1) / 2, viewHeight);
  }

  public boolean isStarting() {
    return starting;
  }

  public boolean isEnding() {
    return ending;
  }

  private static float clamp(float value, int size) {
    return Math.max(0, Math.min(value, size));
  }
}
