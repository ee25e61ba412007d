package com.google.googlenav.common;

import com.google.googlenav.common.io.PreferenceStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads preferences of the configuration's preference store. Values read are cached while any
 * holder is registered; the cache is dropped when the last holder unregisters, or at once when
 * memory runs low.
 */
public class PreferenceReader {

  private static final Set<Object> holders = new HashSet<Object>();

  private static final Map<String, byte[]> cache = new HashMap<String, byte[]>();

  private PreferenceReader() {
  }

  public static synchronized void register(Object holder) {
    holders.add(holder);
  }

  public static synchronized void unregister(Object holder) {
    holders.remove(holder);
    if (holders.isEmpty()) {
      cache.clear();
    }
  }

  public static synchronized void clearCache() {
    cache.clear();
  }

  private static synchronized byte[] getBytes(String key) {
    if (cache.containsKey(key)) {
      return cache.get(key);
    }
    byte[] data = Config.getInstance().getPreferenceStore().readPreference(key);
    if (!holders.isEmpty()) {
      cache.put(key, data);
    }
    return data;
  }

  /**
   * Stores the bytes, null removing the preference, and drops the cached value, so later reads see
   * them.
   */
  public static synchronized void putBytes(String key, byte[] data) {
    PreferenceStore store = Config.getInstance().getPreferenceStore();
    store.writePreference(key, data);
    store.flush();
    cache.remove(key);
  }

  /**
   * The preference as a stream, or null when it is not set.
   */
  public static DataInput read(String key) {
    byte[] data = getBytes(key);
    return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
  }

  /**
   * The preference of the given store as a stream, or null when it is not set.
   */
  public static DataInput readData(PreferenceStore store, String key) {
    byte[] data = store.readPreference(key);
    return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
  }

  /**
   * A preference stored in writeUTF form, or null when it is not set or not readable.
   */
  public static String readString(String key) {
    DataInput input = read(key);
    if (input == null) {
      return null;
    }
    try {
      return input.readUTF();
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * Stores the value in writeUTF form; null removes the preference.
   */
  public static void put(String key, String value) {
    if (value == null) {
      putBytes(key, null);
      return;
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try {
      new DataOutputStream(bytes).writeUTF(value);
    } catch (IOException e) {
      throw new IllegalArgumentException(e);
    }
    putBytes(key, bytes.toByteArray());
  }

  public static boolean getBoolean(String key, boolean defaultValue) {
    byte[] data = getBytes(key);
    return data == null || data.length == 0 ? defaultValue : data[0] != 0;
  }

  public static void putBoolean(String key, boolean value) {
    putBytes(key, new byte[] {(byte) (value ? 1 : 0)});
  }
}
