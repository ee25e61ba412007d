/*
 * Task that uploads the stored event log again when more uploads were requested while one was in
 * progress.
 */
package log;

import task.RequestCallback;
import task.TaskRunner;

/**
 * Task that uploads the pending events.
 */
class FlushEventsTask extends TaskRunner {
  final UserEventReporter reporter;

  FlushEventsTask(UserEventReporter reporter, RequestCallback callback) {
    super(callback);
    this.reporter = reporter;
  }

  @Override
  public void execute() {
    reporter.uploadPendingEvents(false);
  }
}
