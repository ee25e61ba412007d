package app.dalrorio;

import android.location.Location;

import app.eventlog.LogEvent;
import app.eventlog.condition.HeadingEvent;
import app.eventlog.condition.LocationEvent;

/**
 * Hands the fixes and orientation states of a played event log to a listener, on the player's
 * thread. Without a listener they are consumed and dropped.
 */
public class PlaybackHandler {
  private volatile FixListener listener;

  public void setListener(FixListener listener) {
    this.listener = listener;
  }

  /** Consumes location fixes. */
  public boolean handlePrimary(LogEvent event) {
    if (!(event instanceof LocationEvent)) {
      return false;
    }
    FixListener target = listener;
    Location location = ((LocationEvent) event).getLocation();
    if (target != null && location != null) {
      target.onLocationChanged(location);
    }
    return true;
  }

  /** Consumes orientation states. */
  public boolean handleSecondary(LogEvent event) {
    if (!(event instanceof HeadingEvent)) {
      return false;
    }
    FixListener target = listener;
    if (target != null) {
      target.onFilteredFix(((HeadingEvent) event).getState());
    }
    return true;
  }
}
