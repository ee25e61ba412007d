package log;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.IOException;

/**
 * Keeps protos in the preference store, one under each key.
 */
public class ProtoStore {

  /**
   * Reads the stored proto into the given one. False when nothing is stored or it is unreadable;
   * the proto then stays as it was.
   */
  public static boolean read(String key, ProtoBuf proto) {
    byte[] data = Config.getInstance().getPreferenceStore().readPreference(key);
    if (data == null) {
      return false;
    }
    try {
      proto.parse(data);
      return true;
    } catch (IOException e) {
      Logger.logException("ProtoStore: " + key, e);
      return false;
    }
  }

  /** Stores the proto; it is written out with the store's next flush. */
  public static void write(String key, ProtoBuf proto) {
    Config.getInstance().getPreferenceStore().writePreference(key, proto.toByteArray());
  }

  /** Stores the proto and writes it out at once. */
  public static void writeAndFlush(String key, ProtoBuf proto) {
    PreferenceStore store = Config.getInstance().getPreferenceStore();
    store.writePreference(key, proto.toByteArray());
    store.flush();
  }
}
