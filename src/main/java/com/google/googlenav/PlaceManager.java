package com.google.googlenav;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The places that the user added or edited and that the server took, by id. A place is flagged
 * new when it was not saved before.
 */
public class PlaceManager {

  private static final PlaceManager instance = new PlaceManager();

  private final Map places = new HashMap();
  private final Set newPlaceIds = new HashSet();

  private PlaceManager() {
  }

  public static PlaceManager getInstance() {
    return instance;
  }

  /** Registers a place that the user added. */
  public synchronized void addPlace(Place place) {
    setPlaceFlag(place, true);
  }

  /** Registers an edited place, flagged new when it was not saved before the edit. */
  public synchronized void setPlaceFlag(Place place, boolean isNew) {
    places.put(place.getId(), place);
    if (isNew) {
      newPlaceIds.add(place.getId());
    } else {
      newPlaceIds.remove(place.getId());
    }
  }
}
