package logging;

import android.location.Location;

/**
 * One logged location fix and the time, in milliseconds, at which it was logged.
 */
public class LogEntry {
  public final long timestamp;
  public final Location location;

  public LogEntry(long timestamp, Location location) {
    this.timestamp = timestamp;
    this.location = location;
  }
}
