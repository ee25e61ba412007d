package location;

/**
 * Told of each new state of the user's trip.
 */
public interface SleepEvent {

  void onEvent(Itinerary state);
}
