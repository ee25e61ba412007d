package com.google.googlenav.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * The settings request of a loader: its handler gets the response only when the server answered
 * with status 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PersonIdsRequestTest {

  private static final class RecordingHandler extends ReportingResponseHandler {
    final List<ProtoBuf> responses = new ArrayList<ProtoBuf>();

    RecordingHandler() {
      super(null, null);
    }

    @Override
    public void handleResponse(ProtoBuf message) {
      responses.add(message);
    }
  }

  @Before
  public void setUp() {
    AuthSession.setInstance(new NoOpLoginHelper());
  }

  /** Plays the server: the request reads a response with the given status. */
  private static ProtoResult answer(PersonIdsRequest request, int status) throws IOException {
    ProtoBuf response = new ProtoBuf(null);
    response.setInt(1, status);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ProtoBufUtil.writeProtoBuf(new DataOutputStream(bytes), response);
    assertTrue(request.readFrom(
        new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
    request.onComplete();
    return request.buildResult();
  }

  @Test
  public void successfulResponseReachesTheHandler() throws IOException {
    RecordingHandler handler = new RecordingHandler();
    PersonIdsRequest request = new PersonIdsRequest(Arrays.asList(2), handler, false);
    ProtoResult result = answer(request, 0);
    assertTrue(result.succeeded);
    assertEquals(1, handler.responses.size());
    assertEquals(0, handler.responses.get(0).getInt(1));
  }

  @Test
  public void failedResponseIsKeptButNotHandled() throws IOException {
    RecordingHandler handler = new RecordingHandler();
    PersonIdsRequest request = new PersonIdsRequest(Arrays.asList(2), handler, false);
    ProtoResult result = answer(request, 5);
    assertFalse(result.succeeded);
    assertEquals(5, result.data.getInt(1));
    assertTrue(handler.responses.isEmpty());
  }
}
