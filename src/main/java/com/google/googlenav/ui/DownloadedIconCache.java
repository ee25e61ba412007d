package com.google.googlenav.ui;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.util.MemoryUsage;
import com.google.wireless.googlenav.proto.j2me.IconCacheProtos;
import com.google.wireless.googlenav.proto.j2me.StreamHeaderProtos;

import graphics.DrawingCanvas;
import graphics.Glyph;
import graphics.GlyphSet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Cache of downloaded icons, each mapped to its own character.
 */
public class DownloadedIconCache implements GlyphSet {

  /*
   * Downloaded icons are mapped to characters in the Unicode private use
   * area (E000 to F8FF), starting at EC00.
   */
  static final char MAX_SIZE = (char) Math.min(0xec00 + 50, 0xecff);

  // Mapping from character code -> IconCacheEntry
  private Map iconsByChar;

  // Mapping from Long(id) -> IconCacheEntry
  private Map iconsById;

  // The revision of icons in the cache.
  private int revision;

  // List of available unicode characters to assign to downloaded icons
  private List freeChars;

  // The ordered ID array
  private long[] orderedIds;

  // Denotes if the icon cache has been initialized from persistence.
  private boolean loaded = false;

  /**
   * At most MAX_SIZE - 0xEC00 = 50, so icons use the chars 0xEC00 to 0xEC31.
   */
  final int capacity;

  public DownloadedIconCache(int capacity){
    this.capacity = Math.min(capacity, MAX_SIZE - 0xec00);
    reset();
  }

  /**
   * Freshly initializes the cache
   */
  public void reset() {
    // -1 marks no revision; setRevision assigns the real one after this reset.
    this.revision = -1;
    this.iconsByChar = new HashMap();
    this.iconsById = new HashMap();
    this.orderedIds = new long[0];

    // Create the free chars list
    this.freeChars = new ArrayList(getCapacity());
    // Every char starts free. putIcon takes from the front and removeIcon returns chars to the
    // back.
    for (char ch = 0xec00; ch < 0xec00 + capacity; ch++) {
      freeChars.add(new Integer(ch));
    }
  }

  public int getCapacity() {
    return capacity;
  }

  public char charForId(long id) {
    ensureLoaded();
    IconCacheEntry entry = getIconById(id);
    // An unknown id yields 0xEC00, the first char of the range.
    return (entry == null) ? '\uec00' : entry.getChar();
  }

  /**
   * Returns whether the given character has a custom glyph associated with it.
   */
  @Override
  public boolean hasGlyph(char ch) {
    ensureLoaded();
    IconCacheEntry entry = getIconByChar(ch);
    // True for any mapped char, even if its data does not decode; draw and the size getters
    // check the decoded glyph.
    return entry != null;
  }

  /**
   * Draws a glyph onto a canvas.
   *
   * @param ch The character that identifies the type of glyph.
   * @return True if there was an image associated with the character.
   */
  @Override
  public boolean draw(char ch, DrawingCanvas canvas, int x, int y) {
    boolean result = false;
    ensureLoaded();
    IconCacheEntry entry = getIconByChar(ch);
    if (entry != null && entry.getDecoded() != null) {
      canvas.drawGlyph(entry.getDecoded(), x, y);
      result = true;
    }
    return result;
  }

  /**
   * Gets the height of a glyph.
   */
  @Override
  public int getHeight(char ch) {
    ensureLoaded();
    IconCacheEntry entry = getIconByChar(ch);
    // -1 for unmapped chars and for data that does not decode.
    return (entry != null && entry.getDecoded() != null) ? entry.getDecoded().getHeight() : -1;
  }

  /**
   * Gets the width of a glyph.
   */
  @Override
  public int getWidth(char ch) {
    ensureLoaded();
    IconCacheEntry entry = getIconByChar(ch);
    return (entry != null && entry.getDecoded() != null) ? entry.getDecoded().getWidth() : -1;
  }

  /**
   * Gets the spacing of a glyph.
   */
  @Override
  public int getAdvance(@SuppressWarnings("unused") char ch) {
    return 2;
  }

  /**
   * Returns the Glyph for a given character.
   */
  @Override
  public Glyph getGlyph(char ch) {
    IconCacheEntry entry = getIconByChar(ch);
    return entry == null ? null : entry.getDecoded();
  }

  /**
   * Gets the glyph for the given id.
   */
  public Glyph getIconBitmapById(long id) {
    IconCacheEntry entry = getIconById(id);
    return entry == null ? null : entry.getDecoded();
  }
  /**
   * Sets the revision of the icons, and resets the cache if necessary.
   */
  public void setRevision(int revision) {
    ensureLoaded();
    // Loading first means the stored revision is compared, and a later lazy load cannot undo the
    // reset. The revision is set after reset, which puts it back to -1.
    if (this.revision != revision) {
      reset();
      this.revision = revision;
    }
  }

  /**
   * Keeps the given ids and as many of the previously cached ids as fit,
   * removing the other icons. Returns the given ids that did not fit, or null.
   */
  public Set evictUnused(Set usedIds) {
    ensureLoaded();

    // Zero-filled, so unused slots read as 0, the end-of-list marker; id 0 is never stored.
    long[] newIds = new long[getCapacity()];
    Set overflow = null;

    // Gather any IDs that are actually used in the newly loaded data.  If
    // there are not enough spots in the cache for all new icons, add the new
    // icons that do not fit to the overflow set and cap the cache size.
    int fillIndex = 0;
    // Used ids take the first slots, in set iteration order, and those past capacity go to
    // overflow. Old ids kept below follow in their previous order.
    for (Iterator it = usedIds.iterator(); it.hasNext();) {
      Long id = (Long) it.next();
      if (id.longValue() != 0) {
        if (fillIndex < getCapacity()) {
          newIds[fillIndex++] = id.longValue();
        } else {
          if (overflow == null) {
            overflow = new HashSet();
          }
          overflow.add(id);
        }
      }
    }

    // Now, reorder any existing IDs that should stay in the new cache.
    for (int i = 0; i < orderedIds.length; i++) {
      long id = orderedIds[i];
      if (id == 0) {
        // No more items in the cache.
        break;
      } else if (isTemporaryId(id)) {
        // The temporary item goes away.
        removeIcon(id);
      } else if (!usedIds.contains(id)) {
        if (fillIndex < newIds.length) {
          newIds[fillIndex] = id;
          ++fillIndex;
        } else {
          // If this is unused and does not fit in the new cache, remove it.
          removeIcon(id);
        }
      }
    }

    // orderedIds now has exactly capacity entries, padded with 0.
    orderedIds = newIds;
    return overflow;
  }

  /**
   * Updates the entire cache with a new set of icon data.
   */
  public void updateFromProto(ProtoBuf icons, Set missingIds) {
    if (icons != null) {
      // Revision first: a change resets the cache, so eviction and loading below start from empty.
      setRevision(icons.getInt(17));
    }

    Set overflow = evictUnused(missingIds);

    if (icons != null) {
      int size = icons.getCount(1);
      for (int i = 0; i < size; i++) {
        ProtoBuf icon = icons.getProtoBuf(1, i);
        if (icon != null) {
          long id = icon.getLong(2);
          // Only load icons if they should be cached.
          if (overflow == null || !overflow.contains(id)) {
            putIcon(icon.getBytes(3), id);
          }
        }
      }
    }
  }

  /**
   * Adds a new icon to the cache.
   */
  public IconCacheEntry putIcon(byte[] data, long id) {
    ensureLoaded();

    IconCacheEntry retValue = null;
    // Id 0 and null data give null. A new icon also gets null when no char is free.
    if (id != 0 && data != null) {
      retValue = getIconById(id);
      if (retValue != null) {
        // Update the data for the currently cached icon.
        retValue.data = data;
      } else if (!freeChars.isEmpty()) {
        // Takes the first free char; the entry is indexed under both its char and its id.
        char ch = (char) ((Integer) freeChars.remove(0)).intValue();
        retValue = new IconCacheEntry(this, data, id, ch);
        iconsByChar.put(new Integer(ch), retValue);
        iconsById.put(new Long(id), retValue);
      }
    }

    return retValue;
  }

  /**
   * Converts the icon cache contents to a message. Static so a null cache
   * can be converted as well.
   */
  public static ProtoBuf toProto(DownloadedIconCache icons) {
    // A null cache gives a message holding only the header.
    ProtoBuf message = new ProtoBuf(IconCacheProtos.CACHE_STATE);

    if (icons != null) {
      message.setInt(2, icons.getRevision());
      long[] iconIds = icons.getIds();
      for (int j = 0; j < iconIds.length; j++) {
        message.addLong(3, iconIds[j]);
      }
    }

    message.setProtoBuf(1, newEmptyHeader());

    return message;
  }

  /**
   * Returns a Proto Buffer message representing the data on this cache.
   */
  public ProtoBuf serialize() {
    return DownloadedIconCache.toProto(this);
  }


  /**
   * Returns a new, empty stream header to be included in outgoing messages.
   */
  private static ProtoBuf newEmptyHeader() {
    ProtoBuf header = new ProtoBuf(StreamHeaderProtos.STREAM_HEADER);
    header.addInt(16, 0);
    return header;
  }

  /**
   * Returns whether the id references a temporary icon that should not be
   * persisted.
   */
  private boolean isTemporaryId(long id) {
    // Negative ids are never saved or listed by getIds, and are removed on the next evictUnused.
    return id < 0;
  }

  /**
   * Removes an IconCacheEntry.
   */
  private void removeIcon(long id) {
    ensureLoaded();
    IconCacheEntry entry = getIconById(id);
    if (entry != null) {
      Integer chars = new Integer(entry.getChar());
      freeChars.add(chars);
      iconsByChar.remove(chars);
      iconsById.remove(new Long(id));
    }
  }

  /**
   * Returns an array of the Ids stored in this cache
   */
  public long[] getIds() {
    ensureLoaded();
    int usedIds = 0;
    // Counts non-temporary ids before the first 0, then copies those same ids. The copy loop stops
    // once full, so it never reads past the marker.
    for (int i = 0; i < orderedIds.length; i++) {
      if (orderedIds[i] == 0) {
        break;
      } else if (!isTemporaryId(orderedIds[i])) {
        usedIds++;
      }
    }
    long[] outputIds = new long[usedIds];
    for (int i = 0, j = 0; j < outputIds.length; i++) {
      long id = orderedIds[i];
      if (!isTemporaryId(id)) {
        outputIds[j++] = id;
      }
    }
    return outputIds;
  }

  /**
   * Returns the revision of the cache.
   */
  public int getRevision() {
    ensureLoaded();
    return revision;
  }

  /**
   * Saves the icons currently cached.
   */
  public void saveState() {
    saveToStore("SAVED_REMOTE_ICONS_DATA_BLOCK");
  }

  /**
   * Save the state of the icon cache to the specified entry in the preference store.
   */
  protected void saveToStore(String storeKey) {
    ensureLoaded();
    try {
      PreferenceStore store = Config.getInstance().getPreferenceStore();
      ProtoBuf saveData = new ProtoBuf(IconCacheProtos.SAVED_ICONS);
      saveData.setInt(17, revision);
      for (int i = 0; i < orderedIds.length; i++) {
        long id = orderedIds[i];
        if (id == 0) {
          break;
        } else if (!isTemporaryId(id)) {
          IconCacheEntry entry = getIconById(id);
          if (entry != null) {
            ProtoBuf icon = saveData.createGroup(1);
            icon.setLong(2, entry.id);
            icon.setBytes(3, entry.data);
            saveData.addProtoBuf(1, icon);
          }
        }
      }

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      saveData.outputTo(out);
      store.writePreference(out.toByteArray(), storeKey);
    } catch (IOException e) {
      // Saving is best effort.
    }
  }

  /**
   * If the cache hasn't been loaded, attempts to load it.
   */
  private void ensureLoaded() {
    if (!loaded) {
      loadDefault();
    }
  }

  /**
   * Loads the icon cache from the default location.
   */
  protected void loadDefault() {
    loadFromStore("SAVED_REMOTE_ICONS_DATA_BLOCK");
  }

  /**
   * Loads the set of icons from the saved state specified.
   */
  protected void loadFromStore(String storeKey) {
    // Set first, so the putIcon calls below, which call ensureLoaded, do not load again, and a
    // failed parse is not retried.
    loaded = true;
    PreferenceStore store = Config.getInstance().getPreferenceStore();

    if (PreferenceReader.readData(store, storeKey) != null) {
      ProtoBuf loadedData = new ProtoBuf(IconCacheProtos.SAVED_ICONS);
      try {
        loadedData.parse(store.readPreference(storeKey));
      } catch (IOException e) {
        // Not much we can do; keep the cache empty.
        return;
      }

      revision = loadedData.getInt(17);
      int entries = loadedData.getCount(1);

      // Sized to the stored entries, not capacity. Entries beyond the free chars stay listed but
      // get no icon.
      orderedIds = new long[entries];
      for (int i = 0; i < entries; i++) {
        ProtoBuf entry = loadedData.getProtoBuf(1, i);
        byte[] data = entry.getBytes(3);
        long id = entry.getLong(2);
        orderedIds[i] = id;
        putIcon(data, id);
      }
    }
  }

  /**
   * Returns an IconCacheEntry by the unicode character representing the Icon.
   */
  protected IconCacheEntry getIconByChar(char ch) {
    ensureLoaded();
    return (IconCacheEntry) iconsByChar.get(new Integer(ch));
  }

  /**
   * Returns the IconCacheEntry referenced by the given id.
   */
  protected IconCacheEntry getIconById(long id) {
    ensureLoaded();
    return (IconCacheEntry) iconsById.get(new Long(id));
  }

  /**
   * Returns the Binary data referenced by the given unique id.
   */
  public byte[] getIconBytes(long id) {
    ensureLoaded();
    IconCacheEntry entry = getIconById(id);
    return (entry == null) ? null : entry.data;
  }

  /**
   * Returns an approximate memory usage of this cache
   */
  @Override
  public MemoryUsage getMetrics() {
    int sizeEstimate = 0;
    // Counts only entries already loaded and does not trigger loading.
    for (Iterator it = iconsByChar.values().iterator(); it.hasNext() ;) {
      sizeEstimate += ((IconCacheEntry) it.next()).getMemorySize();
    }
    return new MemoryUsage("DownloadedIconProvider", sizeEstimate);
  }

  /**
   * Returns the char set that includes all characters for this cache.
   */
  @Override
  public String getCharacters() {
    ensureLoaded();
    StringBuilder sb = new StringBuilder();
    // Chars come in HashMap order, not in the order they were assigned.
    for (Iterator it = iconsByChar.keySet().iterator(); it.hasNext();) {
      Integer chari = (Integer) it.next();
      sb.append((char) chari.intValue());
    }
    return sb.toString();
  }
}
