package com.google.googlenav.common.io;

import android.content.Context;
import android.util.AtomicFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Named blocks of bytes kept as files in a private directory of the application, one file a name.
 * Writes are held in memory, where reads already see them, until flush writes them out.
 */
public class PersistentStore {

  private final File dir;

  /** Writes not yet flushed; a null value is a pending removal. */
  private final HashMap<String, byte[]> pending = new HashMap<String, byte[]>();

  public PersistentStore(Context context) {
    this.dir = context.getDir("store", Context.MODE_PRIVATE);
  }

  /** The bytes stored under the name, or null when there are none or they cannot be read. */
  public synchronized byte[] read(String name) {
    if (pending.containsKey(name)) {
      return pending.get(name);
    }
    AtomicFile file = file(name);
    if (!file.getBaseFile().exists()) {
      return null;
    }
    try {
      return file.readFully();
    } catch (IOException e) {
      return null;
    }
  }

  /** Stores the bytes under the name; null data removes it. */
  public synchronized void write(String name, byte[] data) {
    pending.put(name, data);
  }

  /** Writes the pending changes to their files; returns false if any of them failed. */
  public synchronized boolean flush() {
    boolean ok = true;
    for (Map.Entry<String, byte[]> entry : pending.entrySet()) {
      AtomicFile file = file(entry.getKey());
      if (entry.getValue() == null) {
        file.delete();
        continue;
      }
      FileOutputStream out = null;
      try {
        out = file.startWrite();
        out.write(entry.getValue());
        file.finishWrite(out);
      } catch (IOException e) {
        if (out != null) {
          file.failWrite(out);
        }
        ok = false;
      }
    }
    pending.clear();
    return ok;
  }

  private AtomicFile file(String name) {
    try {
      return new AtomicFile(new File(dir, URLEncoder.encode(name, "UTF-8")));
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e.toString());
    }
  }
}
