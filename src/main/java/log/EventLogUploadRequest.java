/*
 * Carries a serialized event log upload; its callbacks end the reporter's upload through
 * resetUploadState, and success also removes the uploaded events from the store.
 */
package log;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import requests.LocationStatusEvent;

/**
 * Removes the uploaded events from the store once the event log has been
 * posted to the server.
 */
class EventLogUploadRequest extends LocationStatusEvent {
  // VisibleForTesting
  final UserEventReporter reporter;

  EventLogUploadRequest(UserEventReporter reporter, int featureId,
      byte[] eventsLog, boolean isScheduled, boolean isHigh, boolean hasMetric,
      Object autoFeedbackData) {
    super(featureId, eventsLog, isScheduled, isHigh, hasMetric,
        autoFeedbackData);
    this.reporter = reporter;
  }

  @Override
  public void onFailure() {
    // The stored events stay in place, so a later upload sends them again.
    reporter.resetUploadState();
  }

  @Override
  public void onSuccess() {
    synchronized (UserEventReporter.class) {
      // While uploads are paused, the store is left untouched and the upload state is not reset.
      if (!UserEventReporter.uploadPaused) {
        if (UserEventReporter.isActive()) {
          ProtoBuf log = UserEventReporter.store.getEventLog();
          if (log != null) {
            // Drops the first pendingCount events; events appended after the upload was built come
            // after them and are kept.
            ProtoBuf remains = UserEventReporter.skipFirstEvents(
                UserEventReporter.store.getEventLog(),
                reporter.pendingCount);
            UserEventReporter.store.setEventLog(remains);
          } else {
            Logger.log("USER_EVENTSUserEventReporter",
                new NullPointerException(
                    UserEventReporter.class.toString() + ".uploadEventLog"));
          }
        }

        // Success.
        reporter.resetUploadState();
      }
    }
  }
}
