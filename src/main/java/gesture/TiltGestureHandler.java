package gesture;

/**
 * Tilt gesture built on {@link AngleGestureBase}.
 */
public class TiltGestureHandler extends AngleGestureBase {

  public TiltGestureHandler(GestureHost host) {
    super(host);

    // Set constants
    movementThreshold = 0.05f;
    // tan of 20 degrees (in radians)
    maxSlope = (float)Math.tan(0.3490658503988659); 
  }

  // The axes are swapped relative to the base gesture.
  @Override
  protected float getCoordX(PointerSource source, int id) {
    return source.getY(id);
  }

  @Override
  protected float getCoordY(PointerSource source, int id) {
    return source.getX(id);
  }
  
  @Override
  protected float foldAngle(float angle) {
    // The result is the distance to the nearer of 0 or π. For example, 2.8 rad folds to about
    // 0.34.
    float absAngle = Math.abs(angle);
    
    float reverseAngle = (float)Math.abs((absAngle - Math.PI));
    
    return Math.min(absAngle, reverseAngle);
  }
  
  @Override
  protected boolean shouldStart(GestureState state) {
    // The host's return value alone decides whether the tilt starts.
    logEvent("s");
    return this.host.onTiltBegin(state);
  }
  
  @Override
  protected void onFinish(GestureState state) {
    this.host.onTiltEnd(state);
  }

  @Override
  protected boolean shouldContinue(GestureState state) {
    return this.host.onTilt(state);
  }
}
