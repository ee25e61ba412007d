package gesture;

import com.google.android.maps.dalrorio.app.DalroRioLog;

/**
 * A two-pointer gesture told apart by the angle of the pointers' move. A subclass says which
 * axes it reads, how an angle folds, and what the host does at the start, at each step and at
 * the end; it sets how far the pointers move before the gesture counts (movementThreshold) and
 * the steepest slope of the move that still counts (maxSlope).
 */
public abstract class AngleGestureBase {
  protected final GestureHost host;
  protected float movementThreshold;
  protected float maxSlope;

  protected AngleGestureBase(GestureHost host) {
    this.host = host;
  }

  protected abstract float getCoordX(PointerSource source, int id);

  protected abstract float getCoordY(PointerSource source, int id);

  /** The angle, in radians, folded to the range that the gesture compares. */
  protected abstract float foldAngle(float angle);

  /** Whether the gesture starts. */
  protected abstract boolean shouldStart(GestureState state);

  protected abstract void onFinish(GestureState state);

  /** Whether the gesture goes on after this step. */
  protected abstract boolean shouldContinue(GestureState state);

  /** Logs the event in the navigation log. */
  protected void logEvent(String event) {
    DalroRioLog.logEvent(event);
  }
}
