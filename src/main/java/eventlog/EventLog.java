package eventlog;

import java.util.ArrayList;
import java.util.List;

/**
 * A recorded ride: its location entries in the order they were logged.
 */
public class EventLog {
  private final List entries = new ArrayList();

  public void add(logging.LogEntry entry) {
    entries.add(entry);
  }

  public int getCount() {
    return entries.size();
  }

  public logging.LogEntry getEntry(int i) {
    return (logging.LogEntry) entries.get(i);
  }
}
