/*
 * Keeps listeners as weak keys of a map whose values stay null, so a listener no longer referenced
 * elsewhere can drop out without removeListener; every method locks the set.
 */
package location2;

import geo.GeoPoint;

import java.util.Iterator;
import java.util.WeakHashMap;

class WeakListenerSet implements LocationEventSink {

  private final WeakHashMap listeners = new WeakHashMap();

  public synchronized void addListener(LocationFixListener listener) {
    // A listener added twice keeps one entry, so each dispatch calls it once.
    listeners.put(listener, null);
  }

  public synchronized void removeListener(LocationFixListener listener) {
    listeners.remove(listener);
  }

  public synchronized void dispatchLocationChanged(GeoPoint newPoint,
      CompositeLocationProvider provider) {
    // Callbacks run under the set's lock.
    Iterator it = listeners.keySet().iterator();
    while (it.hasNext()) {
      LocationFixListener listener = (LocationFixListener) it.next();
      listener.onLocationChanged(newPoint, provider);
    }
  }

  public synchronized void dispatchSourceEvent(int event,
      CompositeLocationProvider provider) {
    Iterator it = listeners.keySet().iterator();
    while (it.hasNext()) {
      LocationFixListener listener = (LocationFixListener) it.next();
      listener.onSourceEvent(event, provider);
    }
  }
}
