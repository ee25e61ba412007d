package log;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.PreferenceStore;

import java.nio.ByteBuffer;

/**
 * Named points in time, kept in the preference store as the clock's milliseconds.
 */
public class Timestamps {

  /** The stored time, or 0 when none is stored. */
  public static long get(String name) {
    byte[] data = Config.getInstance().getPreferenceStore().readPreference(name);
    return data == null || data.length != 8 ? 0 : ByteBuffer.wrap(data).getLong();
  }

  /** Stores the current time under the name. */
  public static void update(String name) {
    long now = Config.getInstance().getClock().currentTimeMillis();
    PreferenceStore store = Config.getInstance().getPreferenceStore();
    store.writePreference(name, ByteBuffer.allocate(8).putLong(now).array());
    store.flush();
  }
}
