package indoor.tiles;

import com.google.googlenav.common.Clock;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.GlTransforms;

import geometry.Bounds;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import model.EntityType;
import model.Event;

/**
 * The building store's cache of indoor buildings: the decoded data of each building with the
 * payload it came from, and a marker for buildings the server does not know. Entries expire after
 * a fixed time; the cache can be written to and read back from a file of the cache folder, one
 * file per locale, since the payloads are in the locale's language.
 */
class LegacyGlWrapper {

  /** How long a building's data is used before it is loaded again: one day. */
  private static final long MAX_AGE_MS = 24L * 60 * 60 * 1000;

  private final Locale locale;
  private final Clock clock;
  // EntityType to Entry, in access order.
  private final Map entries = new LinkedHashMap(16, 0.75f, true);
  private File cacheFile;

  private static class Entry {
    final Event event;
    final byte[] payload;
    final long expiryTime;

    Entry(Event event, byte[] payload, long expiryTime) {
      this.event = event;
      this.payload = payload;
      this.expiryTime = expiryTime;
    }
  }

  LegacyGlWrapper(Locale locale, Clock clock) {
    this.locale = locale;
    this.clock = clock;
  }

  /** Reads the cache written for this locale in the folder, and writes there from now on. */
  synchronized void loadFrom(File cacheDir) {
    cacheFile = new File(cacheDir, "indoor_" + locale);
    restore();
  }

  /** Returns the building's entry without counting it as used; null when there is none. */
  synchronized Event peek(EntityType buildingId) {
    Entry entry = null;
    for (Iterator it = entries.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      if (e.getKey().equals(buildingId)) {
        entry = (Entry) e.getValue();
      }
    }
    return entry == null ? null : entry.event;
  }

  /** Returns the building's entry and counts it as used; null when there is none. */
  synchronized Event fetch(EntityType buildingId) {
    Entry entry = (Entry) entries.get(buildingId);
    return entry == null ? null : entry.event;
  }

  /** Whether the entry is the marker of a building the server does not know. */
  synchronized boolean isNotFound(Event data) {
    return data != null && data.getLevels() == null;
  }

  synchronized void markNotFound(EntityType buildingId) {
    long expiryTime = clock.currentTimeMillis() + MAX_AGE_MS;
    entries.put(buildingId, new Entry(new Event(buildingId, null, -1, expiryTime), null,
        expiryTime));
  }

  /** Decodes a building payload (GlTransforms.BUILDING) and keeps it. */
  synchronized Event store(EntityType buildingId, ProtoBuf payload) {
    long expiryTime = clock.currentTimeMillis() + MAX_AGE_MS;
    Event event = decode(buildingId, payload, expiryTime);
    entries.put(buildingId, new Entry(event, payload.toByteArray(), expiryTime));
    return event;
  }

  private static Event decode(EntityType buildingId, ProtoBuf building, long expiryTime) {
    List levels = new ArrayList();
    int count = building.getCount(GlTransforms.BUILDING_LEVEL);
    for (int i = 0; i < count; i++) {
      ProtoBuf level = building.getProtoBuf(GlTransforms.BUILDING_LEVEL, i);
      List ids = new ArrayList();
      for (int j = 0; j < level.getCount(GlTransforms.LEVEL_BUILDING_ID); j++) {
        ids.add(EntityType.parse(level.getString(GlTransforms.LEVEL_BUILDING_ID, j)));
      }
      levels.add(new model.OrientationEvent(
          new Bounds(EntityType.parse(level.getString(GlTransforms.LEVEL_ID)),
              level.getInt(GlTransforms.LEVEL_NUMBER_E3)), ids));
    }
    return new Event(buildingId, levels, building.getInt(GlTransforms.BUILDING_DEFAULT_LEVEL),
        expiryTime);
  }

  /** Writes the cache to its file; does nothing before loadFrom. */
  synchronized void persist() {
    if (cacheFile == null) {
      return;
    }
    try {
      DataOutputStream out = new DataOutputStream(new FileOutputStream(cacheFile));
      try {
        out.writeInt(entries.size());
        for (Iterator it = entries.values().iterator(); it.hasNext();) {
          Entry entry = (Entry) it.next();
          out.writeUTF(entry.event.getId().toString());
          out.writeLong(entry.expiryTime);
          out.writeInt(entry.payload == null ? -1 : entry.payload.length);
          if (entry.payload != null) {
            out.write(entry.payload);
          }
        }
      } finally {
        out.close();
      }
    } catch (IOException e) {
      cacheFile.delete();
    }
  }

  /** Replaces the cache by what its file holds; an unreadable file leaves it empty. */
  synchronized void restore() {
    entries.clear();
    if (cacheFile == null || !cacheFile.exists()) {
      return;
    }
    try {
      DataInputStream in = new DataInputStream(new FileInputStream(cacheFile));
      try {
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
          EntityType id = EntityType.parse(in.readUTF());
          long expiryTime = in.readLong();
          int length = in.readInt();
          if (length < 0) {
            entries.put(id, new Entry(new Event(id, null, -1, expiryTime), null, expiryTime));
          } else {
            byte[] bytes = new byte[length];
            in.readFully(bytes);
            ProtoBuf payload = new ProtoBuf(GlTransforms.BUILDING).parse(bytes);
            entries.put(id, new Entry(decode(id, payload, expiryTime), bytes, expiryTime));
          }
        }
      } finally {
        in.close();
      }
    } catch (IOException e) {
      entries.clear();
    }
  }

  /** The total size in bytes of the building payloads held. */
  synchronized long getCacheSize() {
    long size = 0;
    for (Iterator it = entries.values().iterator(); it.hasNext();) {
      Entry entry = (Entry) it.next();
      if (entry.payload != null) {
        size += entry.payload.length;
      }
    }
    return size;
  }

  synchronized void close() {
    entries.clear();
  }
}
