package store;

/**
 * The monitor that renderer threads hold while they walk the shared tile caches.
 */
public class GlLock {

  private static final Object MONITOR = new Object();

  public static Object monitor() {
    return MONITOR;
  }
}
