package log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class EventLogUploadRequestTest {

  @After
  public void tearDown() {
    UserEventReporter.uploadPaused = false;
  }

  private static EventLogUploadRequest request(UserEventReporter reporter, boolean queued) {
    return new EventLogUploadRequest(reporter, UserEventReporter.getFeatureId(),
        new byte[] {1, 2, 3}, queued, false, false, null);
  }

  @Test
  public void failedUploadEndsTheUploadSoTheNextRequestUploads() {
    UserEventReporter reporter = new UserEventReporter();
    reporter.uploadDepth = 1;
    EventLogUploadRequest request = request(reporter, false);

    assertEquals(125, request.getRequestType());
    assertTrue(request.isImmediate());
    request.onFailure();

    assertEquals(0, reporter.uploadDepth);
  }

  @Test
  public void queuedUploadAnsweredWhilePausedKeepsTheUploadOpen() {
    UserEventReporter reporter = new UserEventReporter();
    reporter.uploadDepth = 1;
    UserEventReporter.uploadPaused = true;
    EventLogUploadRequest request = request(reporter, true);

    assertFalse(request.isImmediate());
    request.onComplete();

    assertEquals(1, reporter.uploadDepth);
  }
}
