package app.listing.feedback;

/**
 * The trigger types for feedback questions.
 *
 */
public enum TriggerType {
  IS_CHECKED_IN(true, 0), 
  JUST_REVIEWED(true, 0), 
  JUST_CALLED(true, 41), 
  DISTANCE_THRESHOLD(false, 46), 
  HOMEPAGE_CLICK(true, 43), 
  DIRECTIONS(true, 42);

  /**
   * Only DISTANCE_THRESHOLD is not recordable.
   */
  boolean recordable;
  
  /**
   * The window in days of a question with this trigger type.
   */
  int windowDays;
  
  private TriggerType(boolean recordable, int windowDays) {
    this.recordable = recordable;
    this.windowDays = windowDays;
  } 
}
