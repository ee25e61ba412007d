package com.google.googlenav.common.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferenceStoreTest {

  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void writesAreSeenAtOnceAndKeptOnlyOnceFlushed() {
    PreferenceStore store = new PreferenceStore(context);
    store.writePreference("ShortbreadToken", new byte[] {1, 2, 3});
    assertArrayEquals(new byte[] {1, 2, 3}, store.readPreference("ShortbreadToken"));
    assertNull(new PreferenceStore(context).readPreference("ShortbreadToken"));

    assertTrue(store.flush());
    assertArrayEquals(new byte[] {1, 2, 3},
        new PreferenceStore(context).readPreference("ShortbreadToken"));
  }

  @Test
  public void removalsReachFlushedAndPendingKeys() {
    PreferenceStore store = new PreferenceStore(context);
    store.writePreference(new byte[] {1}, "PHOTO_1");
    store.writePreference("PHOTO_2", new byte[] {2});
    store.writePreference("OTHER", new byte[] {3});
    store.flush();
    store.writePreference("PHOTO_3", new byte[] {4});

    store.removeWithPrefix("PHOTO_");
    store.remove("OTHER");
    store.flush();
    PreferenceStore reread = new PreferenceStore(context);
    assertNull(reread.readPreference("PHOTO_1"));
    assertNull(reread.readPreference("PHOTO_3"));
    assertNull(reread.readPreference("OTHER"));
  }

  @Test
  public void disabledStoreIgnoresWrites() {
    PreferenceStore store = new PreferenceStore(context);
    store.setEnabled(false);
    store.writePreference("key", new byte[] {1});
    assertNull(store.readPreference("key"));
  }

  @Test
  public void persistentStoreKeepsFlushedBlocksAcrossInstances() {
    PersistentStore store = new PersistentStore(context);
    store.write("SPICY/OPT_IN", new byte[] {9, 8});
    assertNull(new PersistentStore(context).read("SPICY/OPT_IN"));
    assertTrue(store.flush());
    assertArrayEquals(new byte[] {9, 8}, new PersistentStore(context).read("SPICY/OPT_IN"));

    store.write("SPICY/OPT_IN", null);
    store.flush();
    assertNull(new PersistentStore(context).read("SPICY/OPT_IN"));
  }
}
