package log;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Storage for the event log.
 */
public interface EventLogStore {

  /**
   * The Event Log.
   */
  public ProtoBuf getEventLog();

  /**
   * Sets the Event Log.
   */
  public void setEventLog(ProtoBuf log);

  /**
   * Clear the Event Log.
   */
  public void clear();
}
