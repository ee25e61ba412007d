package com.google.googlenav.friend;

import static org.junit.Assert.assertEquals;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The sharing status in the settings of a reporting response picks the callback; without a UI
 * handler it runs on the caller's thread.
 */
public class ReportingResponseHandlerTest {

  private static final class RecordingCallback implements ReportingCallback {
    final List<String> calls = new ArrayList<String>();

    @Override
    public void onStateEnabled(boolean sendImmediate, IntCallback callback) {
      calls.add("enabled");
    }

    @Override
    public void onLocationReported(GeoPoint location, Long clientTimeStampSec,
        boolean asynchronous, IntCallback callback) {
      calls.add("reported");
    }

    @Override
    public void onStateDisabled(boolean asynchronous, IntCallback callback) {
      calls.add("disabled");
    }
  }

  /** A response whose settings, field 3, hold the given sharing status. */
  private static ProtoBuf response(int status) {
    ProtoBuf settings = new ProtoBuf(null);
    settings.setInt(1, status);
    ProtoBuf response = new ProtoBuf(null);
    response.setProtoBuf(3, settings);
    return response;
  }

  private static List<String> dispatch(int status) {
    RecordingCallback callback = new RecordingCallback();
    new ReportingResponseHandler(null, callback).handleResponse(response(status));
    return callback.calls;
  }

  @Test
  public void eachStatusReachesItsCallback() {
    assertEquals("[disabled]", dispatch(2).toString());
    assertEquals("[enabled]", dispatch(0).toString());
    assertEquals("[reported]", dispatch(1).toString());
  }

  @Test
  public void unknownStatusOrNoCallbackDoesNothing() {
    assertEquals("[]", dispatch(7).toString());
    // No callback: the status is read and dropped.
    new ReportingResponseHandler(null, null).handleResponse(response(2));
  }
}
