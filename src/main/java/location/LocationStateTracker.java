/*
 * Keeps the most recent route events for the position estimator. update always records the last
 * event; for LOCATION_CHANGED it stores the location, restarts the change time when the route node
 * differs from the previous location event's, and keeps events whose location is a provider fix as
 * the stable event.
 */
package location;

class LocationStateTracker {
  private Itinerary lastEvent;
  private Itinerary stableEvent;
  
  private Itinerary lastLocationEvent;
  private TrackedLocation lastLocation;
  
  private long locationChangeTime;
  private long lastUpdateTime;
  
  public LocationStateTracker() {}
  
  public Itinerary getLastEvent() {
    return lastEvent;
  }
  
  public Itinerary getStableEvent() {
    return stableEvent;
  }
  
  public TrackedLocation getLastLocation() {
    return lastLocation;
  }
  
  public long getLocationChangeTime() {
    return locationChangeTime;
  }
  
  public long getLastUpdateTime() {
    return lastUpdateTime;
  }
  
  public void setLastUpdateTime(long time) {
    lastUpdateTime = time;
  }
  
  public void update(Itinerary event) {
    TrackedLocation loc = event.location;
    if (event.type == LocationEventType.LOCATION_CHANGED) {
      lastLocation = loc;
    
      // Needs a non-null location and position; the first location event always sets the change
      // time.
      if (lastLocationEvent == null || !lastLocationEvent.position.index.equals(
        event.position.index))
        locationChangeTime = loc.getTime();
      
      lastLocationEvent = event;
      if (loc.isProviderFix())
        stableEvent = event;
    }
    
    lastEvent = event;
  }

}
