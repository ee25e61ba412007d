package gesture;

/**
 * Listener for multi-touch gestures.
 */
public interface MultiTouchListener {

  /**
   * Triggered when a scale is about to start. Return true if you want to start 
   * the scaling.
   * 
   * @param detector The {@link MultiTouchGestureDetector} that triggered the event.
   * @param horizontal Whether we want to resize the width. Not used right now.
   * @param vertical Whether we want to resize the height. Not used right now.
   */
  public boolean onScaleBegin(MultiTouchGestureDetector detector, boolean horizontal, boolean vertical);
  
  /**
   * Triggered when the scaling operation is ended.
   * 
   * @param detector The {@link MultiTouchGestureDetector} that triggered the event.
   * @param horizontal Whether we want to resize the width. Not used right now.
   * @param vertical Whether we want to resize the height. Not used right now.
   */
  public void onScaleEnd(MultiTouchGestureDetector detector, boolean horizontal, boolean vertical);
  
  /**
   * Triggered when the gesture detected a scale event.
   * 
   * @param detector The {@link MultiTouchGestureDetector} that triggered the event.
   * @param horizontal Whether we want to resize the width. Not used right now.
   * @param vertical Whether we want to resize the height. Not used right now.
   */
  public boolean onScale(MultiTouchGestureDetector detector, boolean horizontal, boolean vertical);
}
