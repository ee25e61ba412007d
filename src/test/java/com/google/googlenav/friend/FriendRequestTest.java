package com.google.googlenav.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.login.AuthSession;
import app.login.NoOpLoginHelper;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The friend setup request: its listener hears the response on status 0, a refusal on any other
 * status, and a failure when the request could not be completed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FriendRequestTest {

  private static final class RecordingListener implements FriendRequestListener {
    final List<String> calls = new ArrayList<String>();
    ProtoBuf response;

    @Override
    public void onSuccess(ProtoBuf response) {
      this.response = response;
      calls.add("success");
    }

    @Override
    public void onFailure() {
      calls.add("failure");
    }

    @Override
    public void onRejected() {
      calls.add("rejected");
    }

    @Override
    public void onUnavailable() {
      calls.add("unavailable");
    }

    @Override
    public void onModeChanged(int failureRequestMode) {
      calls.add("mode");
    }
  }

  @Before
  public void setUp() {
    AuthSession.setInstance(new NoOpLoginHelper());
  }

  /** Plays the server: the request reads a response with the given status. */
  private static void answer(FriendRequest request, int status) throws IOException {
    ProtoBuf response = new ProtoBuf(null);
    response.setInt(1, status);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ProtoBufUtil.writeProtoBuf(new DataOutputStream(bytes), response);
    assertTrue(request.readFrom(
        new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
    request.onComplete();
  }

  @Test
  public void acceptedRequestHandsTheResponseOn() throws IOException {
    RecordingListener listener = new RecordingListener();
    FriendRequest request = new FriendRequest(Arrays.asList(1), listener);
    assertEquals(71, request.getRequestType());
    answer(request, 0);
    assertEquals(Arrays.asList("success"), listener.calls);
    assertEquals(0, listener.response.getInt(1));
  }

  @Test
  public void otherStatusOrFailedSendIsNotASuccess() throws IOException {
    RecordingListener refused = new RecordingListener();
    answer(new FriendRequest(Arrays.asList(1), refused), 3);
    assertEquals(Arrays.asList("rejected"), refused.calls);

    RecordingListener failed = new RecordingListener();
    new FriendRequest(Arrays.asList(1), failed).onFailure();
    assertEquals(Arrays.asList("failure"), failed.calls);
  }
}
