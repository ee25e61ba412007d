package com.google.googlenav.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.login.AuthSession;
import app.login.NoOpLoginHelper;

import com.google.googlenav.common.LongList;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Loading friends' profiles by id: the profiles reach the callback in the server's order on status
 * 0, and any other status is a failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FriendIdsLoaderTest {

  private static final class RecordingCallback implements FriendIdsCallback {
    ProtoBuf[] loaded;
    boolean failed;

    @Override
    public void onLoaded(ProtoBuf[] friends) {
      loaded = friends;
    }

    @Override
    public void onFailure() {
      failed = true;
    }
  }

  @Before
  public void setUp() {
    AuthSession.setInstance(new NoOpLoginHelper());
  }

  /** Plays the server: a response with the given status and one profile per name. */
  private static void answer(FriendIdsLoader loader, int status, String... names)
      throws IOException {
    ProtoBuf response = new ProtoBuf(null);
    response.setInt(1, status);
    for (String name : names) {
      ProtoBuf profile = new ProtoBuf(null);
      profile.setString(1, name);
      response.addProtoBuf(3, profile);
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ProtoBufUtil.writeProtoBuf(new DataOutputStream(bytes), response);
    assertTrue(loader.readFrom(
        new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
    loader.onComplete();
  }

  @Test
  public void profilesArriveInTheServersOrder() throws IOException {
    RecordingCallback callback = new RecordingCallback();
    LongList ids = new LongList();
    ids.add(7L);
    ids.add(9L);
    answer(new FriendIdsLoader(ids, callback), 0, "seven", "nine");
    assertFalse(callback.failed);
    assertEquals(2, callback.loaded.length);
    assertEquals("seven", callback.loaded[0].getString(1));
    assertEquals("nine", callback.loaded[1].getString(1));
  }

  @Test
  public void otherStatusFailsWithoutProfiles() throws IOException {
    RecordingCallback callback = new RecordingCallback();
    answer(new FriendIdsLoader(new LongList(), callback), 2, "ignored");
    assertTrue(callback.failed);
    assertNull(callback.loaded);
  }
}
