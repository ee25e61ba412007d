package indoor.tiles;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The on-disk store of the {@link TileCacheManager}: one file a key in its folder, holding the
 * server's response for that key. Responses put are kept in memory until {@link #flush()}.
 */
class AttributeStack {
  /**
   * The tag of a response entry that names its key. The code names none; the number is this
   * build's own choice, above every tag that the cache response uses (up to 7).
   */
  static final int KEY = 8;

  private static final String SUFFIX = ".entry";

  private final File dir;

  /** The responses put since the last flush, by file name. */
  private final Map pending = new HashMap();

  private AttributeStack(File dir) {
    this.dir = dir;
  }

  /**
   * Returns the store kept in <i>dir</i>, creating the folder if needed.
   */
  static AttributeStack open(File dir) {
    dir.mkdirs();
    return new AttributeStack(dir);
  }

  /**
   * Returns an entry loaded from the stored response for <i>key</i>, or <code>null</code> if
   * none is stored or it can't be read.
   */
  synchronized ResourceCacheEntry get(String key) {
    String name = fileName(key);
    ProtoBuf resp = (ProtoBuf) pending.get(name);
    if (resp == null) {
      File file = new File(dir, name);
      if (!file.exists()) {
        return null;
      }
      try {
        InputStream in = new FileInputStream(file);
        try {
          resp = new ProtoBuf(null).parse(in);
        } finally {
          in.close();
        }
      } catch (IOException e) {
        return null;
      }
      if (!key.equals(resp.getString(KEY))) {
        return null;
      }
    }
    ResourceCacheEntry entry = new ResourceCacheEntry();
    entry.parseResponse(resp);
    entry.setFresh(true);
    return entry;
  }

  /**
   * Stores a response under the key that it names; a response naming none is dropped.
   */
  synchronized void put(ProtoBuf resp) {
    String key = resp.getString(KEY);
    if (key != null) {
      pending.put(fileName(key), resp);
    }
  }

  /**
   * Writes the responses put since the last flush to disk.
   */
  synchronized void flush() {
    for (Iterator it = pending.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      File file = new File(dir, (String) e.getKey());
      try {
        OutputStream out = new FileOutputStream(file);
        try {
          ((ProtoBuf) e.getValue()).outputTo(out);
        } finally {
          out.close();
        }
      } catch (IOException ex) {
        file.delete();
      }
    }
    pending.clear();
  }

  /**
   * Drops every stored response.
   */
  synchronized void clear() {
    pending.clear();
    File[] files = dir.listFiles();
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        if (files[i].getName().endsWith(SUFFIX)) {
          files[i].delete();
        }
      }
    }
  }

  /**
   * Returns the bytes that the stored responses take on disk.
   */
  synchronized long getSize() {
    long size = 0;
    File[] files = dir.listFiles();
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        if (files[i].getName().endsWith(SUFFIX)) {
          size += files[i].length();
        }
      }
    }
    return size;
  }

  /**
   * The file name for a key: the hex digest of the key, since keys may be paths or URLs.
   */
  private static String fileName(String key) {
    byte[] digest;
    try {
      digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e.toString());
    } catch (IOException e) {
      throw new IllegalStateException(e.toString());
    }
    StringBuilder name = new StringBuilder();
    for (int i = 0; i < digest.length; i++) {
      name.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
    }
    return name.append(SUFFIX).toString();
  }
}
