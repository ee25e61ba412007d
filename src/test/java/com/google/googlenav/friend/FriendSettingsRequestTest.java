package com.google.googlenav.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.FriendProtos;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

import settings.AppSettings;

public class FriendSettingsRequestTest {

  private static ProtoBuf sent(FriendSettingsRequest request) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    request.writeTo(new DataOutputStream(bytes));
    return ProtoBufUtil.readProtoBuf(FriendProtos.SETTINGS_REQUEST,
        new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
  }

  @Test
  public void extendedRequestCarriesFlagAndCount() throws IOException {
    FriendSettingsRequest request = new FriendSettingsRequest(true, 5, 3, null);
    request.setSucceeded(true);
    ProtoBuf sent = sent(request);
    ProtoBuf settings = sent.getProtoBuf(1);
    assertEquals(3, settings.getInt(1));
    assertTrue(settings.getBool(2));
    assertEquals(5, settings.getInt(3));
    assertTrue(sent.getBool(2));
    assertEquals(2, sent.getInt(3));
  }

  @Test
  public void shortRequestLeavesFlagCountAndSuccessOut() throws IOException {
    ProtoBuf sent = sent(new FriendSettingsRequest(7, null));
    assertEquals(7, sent.getProtoBuf(1).getInt(1));
    assertFalse(sent.getProtoBuf(1).has(2));
    assertFalse(sent.getProtoBuf(1).has(3));
    assertFalse(sent.has(2));
  }

  /** Plays the dispatcher: ends the request until the waiting caller has its answer. */
  private static Object answer(final FriendSettingsRequest request, final boolean fail) {
    final AtomicBoolean answered = new AtomicBoolean();
    Thread dispatcher = new Thread() {
      @Override
      public void run() {
        while (!answered.get()) {
          if (fail) {
            request.onFailure();
          } else {
            request.onComplete();
          }
          try {
            Thread.sleep(10);
          } catch (InterruptedException e) {
            return;
          }
        }
      }
    };
    dispatcher.start();
    try {
      return request.getResponse();
    } finally {
      answered.set(true);
    }
  }

  @Test(timeout = 10000)
  public void blockingResponseWaitsForTheRequestToEnd() {
    AppSettings dispatcher = new AppSettings();
    FriendSettingsRequest request = new FriendSettingsRequest(1, null);
    request.setBlocking(true);
    assertSame(request.getResult(), answer(request, false));

    FriendSettingsRequest failing = new FriendSettingsRequest(1, null);
    failing.setBlocking(true);
    assertNull(answer(failing, true));

    // The user gave up waiting: the dispatcher drops the request, and the wait ends without it.
    FriendSettingsRequest cancelled = new FriendSettingsRequest(1, null);
    cancelled.onRetry();
    dispatcher.start();
    try {
      assertNull(cancelled.execute());
    } finally {
      dispatcher.stop();
    }
  }
}
