/*
 * Task that carries one event's values and appends the event to the stored log when it runs on an
 * executor, rather than on the caller's thread.
 */
package log;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import task.RequestCallback;
import task.TaskRunner;

/**
 * A task to asynchronously log an event.
 */
final class LogEventTask extends TaskRunner {
  final int eventType;
  final String tag;
  final String detail;
  final ProtoBuf payload;
  final long timestamp;
  /**
   * Passed on as shouldUpload, so a true value keeps the event when the log is trimmed.
   */
  final boolean synchronous;

  LogEventTask(RequestCallback callback, int eventType, String tag,
      String detail, ProtoBuf payload, long timestamp, boolean synchronous) {
    super(callback);
    this.eventType = eventType;
    this.tag = tag;
    this.detail = detail;
    this.payload = payload;
    this.timestamp = timestamp;
    this.synchronous = synchronous;
  }

  @Override
  public void execute() {
    UserEventReporter
        .appendEvent(eventType, tag, detail, payload, timestamp, synchronous);
  }
}
