/*
 * Builds event protos holding type, timestamp, tag and detail in fields 1 to 4, replays such a
 * proto into the reporter, and scans an event log's repeated field 2 for event types.
 */
package log;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.Set;

import proto.EventProtos;

/**
 * Helper methods for dealing with event protos.
 */
public class EventProtoUtil {

  public static ProtoBuf createEvent(int eventType, String tag, String detail) {
    return createEventAt(eventType, tag, detail,
        System.currentTimeMillis());
  }

  public static ProtoBuf createEventAt(int eventType, String tag,
      String detail, long timestamp) {
    ProtoBuf event = new ProtoBuf(EventProtos.EVENT);
    event.setInt(1, eventType);
    event.setLong(2, timestamp);
    event.setString(3, tag);
    event.setString(4, detail);
    return event;
  }

  /**
   * Reads back the fields set by createEventAt; the event is queued with its upload flag off.
   */
  public static void logEvent(ProtoBuf event) {
    UserEventReporter.logEventAt(event.getInt(1),
        event.getString(3), event.getString(4),
        event.getLong(2));
  }

  /**
   * @return true when the event log contains an event whose type is in flags
   */
  public static boolean containsEventType(ProtoBuf eventLog, Set flags) {
    boolean containsProto = false;
    eventLog.getCount(2);
    for (int index = 0; index < eventLog.getCount(2);
        index++) {
      ProtoBuf logEntry = eventLog.getProtoBuf(2, index);
      if ((logEntry != null) && (flags.contains(
          Short.valueOf((short) logEntry.getInt(1))))) {
        containsProto = true;
        break;
      }
    }
    return containsProto;
  }
}
