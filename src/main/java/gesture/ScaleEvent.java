package gesture;

/**
 * One step of a two-finger scale gesture: the scale factor since the previous step, and the point
 * between the fingers now and at the previous step. A tap with two fingers that did not move is
 * reported as a two-finger tap.
 */
public class ScaleEvent {
  private final float scaleFactor;
  private final float focusX;
  private final float focusY;
  private final float previousFocusX;
  private final float previousFocusY;
  private final boolean focusValid;
  private final boolean starting;
  private final boolean ending;
  private final boolean twoFingerTap;

  public ScaleEvent(float scaleFactor, float focusX, float focusY, float previousFocusX,
      float previousFocusY, boolean focusValid, boolean starting, boolean ending,
      boolean twoFingerTap) {
    this.scaleFactor = scaleFactor;
    this.focusX = focusX;
    this.focusY = focusY;
    this.previousFocusX = previousFocusX;
    this.previousFocusY = previousFocusY;
    this.focusValid = focusValid;
    this.starting = starting;
    this.ending = ending;
    this.twoFingerTap = twoFingerTap;
  }

  public float getScaleFactor() {
    return scaleFactor;
  }

  public float getFocusX() {
    return focusX;
  }

  public float getFocusY() {
    return focusY;
  }

  public float getPreviousFocusX() {
    return previousFocusX;
  }

  public float getPreviousFocusY() {
    return previousFocusY;
  }

  /** Whether both fingers are down, so that the focus is a real point between them. */
  public boolean isFocusValid() {
    return focusValid;
  }

  public boolean isStarting() {
    return starting;
  }

  public boolean isEnding() {
    return ending;
  }

  /** A step of an ongoing scale: neither its first nor its last, nor a two-finger tap. */
  public boolean isScaling() {
    return !starting && !ending && !twoFingerTap;
  }

  public boolean isTwoFingerTap() {
    return twoFingerTap;
  }
}
