package log;

import com.google.googlenav.common.Clock;
import com.google.googlenav.common.Config;

import java.util.Hashtable;

/**
 * A class for recording and averaging response times.
 */
public class TimingStats {
  /**
   * Every named instance is stored here under its name; a later instance with the same name
   * replaces the earlier one.
   */
  private static Hashtable registry = new Hashtable();

  /**
   * Gets the current timestamp.
   */
  private final Clock clock;

  /** Name for toString. */
  private final String name;
  /** The tag for UserEventReporter.
    */
  private final String statKey;

  /** The event type for UserEventReporter.
    */
  private final int statId;

  /** Total number of recordings. */
  private int count;

  /** Total of recorded values. */
  private long total;

  /** Last recorded value. */
  private int last;

  /** Minimum value. */
  private int min = Integer.MAX_VALUE;

  /** Maximum value. */
  private int max;

  /** Start time. */
  private long startTime = -1;

  /**
   * Creates a timing statistic with the given name. Each recording is also
   * logged to UserEventReporter.
   */
  public TimingStats(Clock clock, String name, String statKey, int statId) {
    this.clock = clock;
    this.name = name;
    this.statKey = statKey;
    this.statId = statId;
    if (name != null) {
      registry.put(name, this);
    }
  }

  /**
   * Creates a timing statistic with the given name. Each recording is also
   * logged to UserEventReporter.
   */
  public TimingStats(String name, String statKey, int statId) {
    this(Config.getInstance().getClock(), name, statKey, statId);
  }

  /**
   * Creates a timing statistic with the given name.
   */
  public TimingStats(String name) {
    // Passes null and -1, so record() never reports this statistic to UserEventReporter.
    this(name, null, -1);
  }

  /**
   * Start the timing statistic. Restarts it if it has already been started.
   */
  public synchronized void start() {
    startTime = now();
  }

  /**
   * Stop the timing statistic. Does nothing if the statistic has not been
   * started.
   */
  public synchronized void stop() {
    if (startTime != -1) {
      // The elapsed clock.currentTimeMillis() difference is narrowed to int before recording.
      record((int) (now() - startTime));
      startTime = -1;
    }
  }

  /**
   * Reset the timing statistic without recording.
   */
  public synchronized void reset() {
    startTime = -1;
  }

  /**
   * Returns the current timestamp.
   */
  private long now() {
    return clock.currentTimeMillis();
  }

  /**
   * Records the given time.
   */
  public synchronized void record(int time) {
    last = time;
    total += time;
    ++count;
    if (min > time) {
      min = time;
    }
    if (max < time) {
      max = time;
    }
    // Reports only when both a tag and an event type were given.
    if (statKey != null && statId != -1) {
      UserEventReporter.logEventWithDetail(statId, statKey, "" + time);
    }
  }

  /**
   * Gets the average time.
   */
  public synchronized int getAverage() {
    // Rounds up. For example, a total of 10 over 3 recordings gives (10 + 2) / 3 = 4.
    return count > 0 ? (int) ((total + count - 1) / count) : 0;
  }

  /**
   * Gets the minimum time.
   */
  public synchronized int getMin() {
    return count > 0 ? min : 0;
  }

  /**
   * Gets the maximum time.
   */
  public synchronized int getMax() {
    return max;
  }

  /**
   * Gets the last time.
   */
  public synchronized int getLast() {
    return last;
  }

  @Override
  public synchronized String toString() {
    final StringBuilder result = new StringBuilder();
    if (name != null) {
      result.append(name).append(":");
    }
    // Format is name:min,average,max:last:total. For example, recordings 5, 6 and 10 give
    // "load:5,7,10:10:21".
    result.append(getMin()).append(",")
        .append(getAverage()).append(",")
        .append(getMax()).append(":").append(getLast())
        .append(":").append(total);
    return result.toString();
  }

}
