package gesture;

/**
 * Receives a tilt gesture: its start, each step and its end. The start and each step return
 * whether the gesture goes on.
 */
public interface GestureHost {

  boolean onTiltBegin(GestureState state);

  boolean onTilt(GestureState state);

  void onTiltEnd(GestureState state);
}
