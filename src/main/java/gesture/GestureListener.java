package gesture;

/**
 * Receives the gestures that the plain gesture detector does not report: trackball motion,
 * two-finger scaling and two-finger rotation. Each returns whether it used the event.
 */
public interface GestureListener {

  boolean onTrackball(FloatProvider trackball);

  boolean onScale(ScaleEvent event);

  boolean onRotate(RotateEvent event);
}
