package com.google.googlenav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.googlenav.common.Config;
import com.google.googlenav.ui.android.LoggingTask;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import settings.AppSettings;

/** Strings fetched from the server are kept in the preference store and read from there. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class RemoteStringsLoaderTest {

  @Before
  public void setUp() throws Exception {
    Field field = Config.class.getDeclaredField("instance");
    field.setAccessible(true);
    field.set(null, null);
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    new AppSettings();
  }

  @After
  public void dropStrings() {
    Config.getInstance().setStrings(null);
  }

  private static byte[] block(String... strings) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeInt(strings.length);
    for (String s : strings) {
      out.writeUTF(s);
    }
    return bytes.toByteArray();
  }

  @Test
  public void fetchedStringsAreStoredAndLaterReadWithoutFetching() throws Exception {
    final LoggingTask loader = new LoggingTask("strings_de");
    assertTrue(loader.isVersionStale());

    final Object[] result = {"unset"};
    Thread fetch = startWaitingFetch(loader, result);
    loader.onDocumentReady("strings_de", block("Karte", "Route"));
    fetch.join(5000);
    assertArrayEquals(new String[] {"Karte", "Route"}, (String[]) result[0]);
    assertEquals("Route", Config.getString(1));

    LoggingTask again = new LoggingTask("strings_de");
    assertFalse(again.isVersionStale());
    assertArrayEquals(new String[] {"Karte", "Route"}, again.getStrings(false));
  }

  @Test
  public void failedStatusCancelsTheWaitingLoad() throws Exception {
    final LoggingTask loader = new LoggingTask("strings_fr");
    final Object[] result = {"unset"};
    Thread fetch = startWaitingFetch(loader, result);

    // Status 3 with strong auth is a success: the load keeps waiting.
    loader.onStatusChanged(3, true, "ok");
    Thread.sleep(50);
    assertTrue(fetch.isAlive());

    loader.onStatusChanged(5, false, "offline");
    fetch.join(5000);
    assertFalse(fetch.isAlive());
    assertNull(result[0]);
    assertTrue(loader.isVersionStale());
  }

  /** Starts a forced fetch on its own thread and returns once it waits for the document. */
  private static Thread startWaitingFetch(final LoggingTask loader, final Object[] result)
      throws InterruptedException {
    Thread fetch = new Thread() {
      @Override
      public void run() {
        result[0] = loader.getStrings(true);
      }
    };
    fetch.start();
    while (fetch.getState() != Thread.State.WAITING) {
      Thread.sleep(5);
    }
    return fetch;
  }
}
