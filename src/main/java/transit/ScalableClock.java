package transit;

import com.google.googlenav.common.Clock;

/**
 * A clock which runs at a constant multiple of the rate of a source clock.
 * 
 */
public class ScalableClock implements Clock {
  // Time that this clock started from.
  private long baseTime;

  // Whether this clock is currently running.  If false, it is stopped.
  private boolean running;

  // Source time when the clock was last started.
  private long minTime;

  // Don't advance beyond this time unless -1.
  private long limit;

  // Source clock.
  private final Clock source;

  // Ratio to run clock at relative to source clock.
  public final double rate;

  /**
   * Starts stopped, so currentTimeMillis returns baseTime until start or setLimit is called.
   */
  public ScalableClock(Clock source, long baseTime, double rate) {
    this.source = source;
    this.rate = rate;
    this.baseTime = baseTime;
    this.running = false;
  }

  public synchronized void start() {
    if (!running) {
      running = true;
      // Only a fresh start clears the limit and takes a new source origin. Calling start while
      // running keeps both.
      limit = -1;
      minTime = source.currentTimeMillis();
    }
  }

  public synchronized void setLimit(long time) {
    // Order matters: start resets limit to -1 when the clock was stopped, so the new limit must be
    // assigned afterwards.
    start();
    limit = time;
  }

  public synchronized void resetTo(long time) {
    baseTime = time;
    running = false;
  }

  @Override
  public synchronized long currentTimeMillis() {
    long time;
    if (running) {
      // Extrapolate time based on base time and elapsed source time.
      time = baseTime + (long) ((source.currentTimeMillis() - minTime) * rate);
      if (limit != -1 && time > limit) {
        // Reaching the limit stops the clock there, and reads return the limit until it is started
        // again.
        resetTo(limit);
        time = limit;
      }
    } else {
      // Not running; time stays at the base time.
      time = baseTime;
    }
    return time;
  }

  @Override
  public long elapsedRealtime() {
    // Shifts the source reading by this clock's current offset from source wall time.
    return source.elapsedRealtime() + (currentTimeMillis() - source.currentTimeMillis());
  }

  @Override
  public long uptimeMillis() {
    return source.uptimeMillis() + (currentTimeMillis() - source.currentTimeMillis());
  }
}
