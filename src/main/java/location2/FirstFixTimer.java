package location2;

import android.location.Location;

import log.UserEventReporter;

/**
 * A timer which logs the time to the first location event and the time to
 * the first location fix taken after start.
 *
 */
public class FirstFixTimer {

  private boolean startLogged = false;
  private boolean firstFixLogged = false;
  /**
   * The start time is taken at construction, so the timer should be created when the source
   * starts.
   */
  private final long startTime = System.currentTimeMillis();
  private final String prefix;

  public FirstFixTimer(String prefix) {
    this.prefix = prefix;
  }

  public void onLocation(Location location) {
    if (location == null) {
      return;
    }
    // "fl" is logged once, on the first non-null location, whatever its time.
    if (!startLogged) {
      // This is the first event, even with an invalid fix.
      log(prefix + "fl");
      startLogged = true;
    }
    if (!firstFixLogged) {
      // A fix stamped before construction, such as a cached one, does not count as the first fix.
      if (location.getTime() >= startTime) {
        // Only count a fix as the first fix if it was measured after start.
        log(prefix + "ff");
        firstFixLogged = true;
      }
    }
  }

  private void log(String action) {
    // Reports elapsed ms since construction as text: 1500 ms after start sends "1500".
    UserEventReporter.logEventWithDetail(22, action,
        (System.currentTimeMillis() - startTime) + "");
  }
}
