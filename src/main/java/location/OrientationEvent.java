package location;

/**
 * A source of trip states: where on the route the user is, told to listeners as it changes.
 */
public interface OrientationEvent {

  void addListener(SleepEvent listener);

  void removeListener(SleepEvent listener);

  void stop();
}
