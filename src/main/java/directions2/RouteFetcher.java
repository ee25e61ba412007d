package directions2;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the route for guidance and tells its listeners what happens on it: one primary
 * listener (the navigation controller's) and any number of others (screen power, publisher).
 * One fetcher is shared by the app; each getInstance takes a reference that release gives back,
 * and the last release stops it and drops the shared instance.
 */
public class RouteFetcher {

  private static RouteFetcher instance;

  private static int references;

  private RouteStatusProvider listener;

  private final List<RouteStatusProvider> listeners =
      new CopyOnWriteArrayList<RouteStatusProvider>();

  /** True between start and stop. */
  private boolean running;

  private RouteFetcher() {
  }

  public static synchronized RouteFetcher getInstance(Context context) {
    if (instance == null) {
      instance = new RouteFetcher();
    }
    references++;
    return instance;
  }

  /**
   * Gives back a reference taken by getInstance.
   */
  public void release() {
    synchronized (RouteFetcher.class) {
      if (references > 0 && --references == 0 && instance == this) {
        stop();
        listener = null;
        listeners.clear();
        instance = null;
      }
    }
  }

  /**
   * Sets the primary listener, which hears every event before the others.
   */
  public synchronized void setListener(RouteStatusProvider listener) {
    this.listener = listener;
  }

  public void addListener(RouteStatusProvider listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(RouteStatusProvider listener) {
    listeners.remove(listener);
  }

  public synchronized void start() {
    running = true;
  }

  public synchronized void stop() {
    running = false;
  }

  /**
   * Drops the route being followed; guidance stays stopped until the next start.
   */
  public synchronized void reset() {
    running = false;
  }
}
