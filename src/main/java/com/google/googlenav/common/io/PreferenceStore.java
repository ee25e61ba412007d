package com.google.googlenav.common.io;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.googlenav.ui.TextFormatter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Named blocks of bytes kept in the application's shared preferences. Writes and removals are held
 * in memory, where reads already see them, until flush writes them out. While the store is
 * disabled, writes and removals are ignored.
 */
public class PreferenceStore implements LockableStore {

  private static final String PREFS_NAME = "preference_store";

  private static final String LAST_ENTRY_POINT_TIME = "LastEntryPointTime";

  private final Context context;

  private final SharedPreferences prefs;

  /** Writes not yet flushed; a null value is a pending removal. */
  private final HashMap<String, byte[]> pending = new HashMap<String, byte[]>();

  private final HashMap<String, ReentrantLock> locks = new HashMap<String, ReentrantLock>();

  private boolean enabled = true;

  public PreferenceStore(Context context) {
    this.context = context;
    this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  /** Binds the application's state to the context that this store was opened with. */
  public void setAppState(TextFormatter appState) {
    appState.init(context);
  }

  public synchronized void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /** The bytes stored under the key, or null when there are none. */
  public synchronized byte[] readPreference(String key) {
    if (pending.containsKey(key)) {
      return pending.get(key);
    }
    String encoded = prefs.getString(key, null);
    return encoded == null ? null : Base64.decode(encoded, Base64.NO_WRAP);
  }

  /** Stores the bytes under the key; null data removes the key. */
  public synchronized void writePreference(String key, byte[] data) {
    if (enabled) {
      pending.put(key, data);
    }
  }

  /** Returns how many bytes were stored, -1 while the store is disabled. */
  public synchronized int writePreference(byte[] data, String key) {
    if (!enabled) {
      return -1;
    }
    writePreference(key, data);
    return data == null ? 0 : data.length;
  }

  public void remove(String key) {
    writePreference(key, null);
  }

  /** Removes every key that starts with the prefix. */
  public synchronized void removeWithPrefix(String prefix) {
    if (!enabled) {
      return;
    }
    for (String key : prefs.getAll().keySet()) {
      if (key.startsWith(prefix)) {
        pending.put(key, null);
      }
    }
    for (Map.Entry<String, byte[]> entry : pending.entrySet()) {
      if (entry.getKey().startsWith(prefix)) {
        entry.setValue(null);
      }
    }
  }

  /** Writes the pending changes to the shared preferences; returns whether that succeeded. */
  public synchronized boolean flush() {
    if (pending.isEmpty()) {
      return true;
    }
    SharedPreferences.Editor editor = prefs.edit();
    for (Iterator<Map.Entry<String, byte[]>> it = pending.entrySet().iterator(); it.hasNext();) {
      Map.Entry<String, byte[]> entry = it.next();
      if (entry.getValue() == null) {
        editor.remove(entry.getKey());
      } else {
        editor.putString(entry.getKey(), Base64.encodeToString(entry.getValue(), Base64.NO_WRAP));
      }
      it.remove();
    }
    return editor.commit();
  }

  /** The time stored under the last entry point key, 0 when none is stored. */
  public long getLastEntryPointTime() {
    byte[] data = readPreference(LAST_ENTRY_POINT_TIME);
    if (data == null || data.length < 8) {
      return 0;
    }
    long time = 0;
    for (int i = 0; i < 8; i++) {
      time = (time << 8) | (data[i] & 0xff);
    }
    return time;
  }

  @Override
  public StoreLock getLock(String name) {
    ReentrantLock lock;
    synchronized (locks) {
      lock = locks.get(name);
      if (lock == null) {
        lock = new ReentrantLock();
        locks.put(name, lock);
      }
    }
    lock.lock();
    return new StoreLock(lock);
  }
}
