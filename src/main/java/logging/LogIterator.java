package logging;

import eventlog.EventLog;

/**
 * Walks a ride log's entries in order; peek shows the next one without moving on.
 */
public class LogIterator {
  private final EventLog log;
  private int next;

  public LogIterator(EventLog log) {
    this.log = log;
  }

  public synchronized boolean hasNext() {
    return next < log.getCount();
  }

  public synchronized LogEntry peek() {
    return log.getEntry(next);
  }

  public synchronized LogEntry next() {
    return log.getEntry(next++);
  }
}
