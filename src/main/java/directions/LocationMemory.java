package directions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Remembers the route ends the user picked, newest first, under a name that callers share: every
 * getInstance call with the same name returns the same memory. Picking an end again moves it to
 * the front instead of adding it twice.
 */
public class LocationMemory {

  /** How many ends a memory keeps; the oldest is dropped past it (size chosen). */
  private static final int MAX_ENTRIES = 10;

  private static final Map memories = new HashMap();

  private final LinkedList entries = new LinkedList();

  private LocationMemory() {
  }

  public static synchronized LocationMemory getInstance(String name) {
    LocationMemory memory = (LocationMemory) memories.get(name);
    if (memory == null) {
      memory = new LocationMemory();
      memories.put(name, memory);
    }
    return memory;
  }

  public synchronized void add(Waypoint location) {
    for (Iterator it = entries.iterator(); it.hasNext();) {
      if (location.matches((Waypoint) it.next())) {
        it.remove();
      }
    }
    entries.addFirst(location);
    if (entries.size() > MAX_ENTRIES) {
      entries.removeLast();
    }
  }
}
