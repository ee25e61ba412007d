package com.google.googlenav.ui;

import com.google.googlenav.common.Config;

import graphics.Glyph;

/**
 * Cached entry for the DownloadedIconCache.
 */
public class IconCacheEntry {

  final DownloadedIconCache owner;
  // The decoded image, created on first use.
  Glyph decoded;

  char charKey;
  long id;
  byte[] data;

  /**
   * Creates a IconCacheEntry from a byte array.
   */
  IconCacheEntry(DownloadedIconCache owner, byte[] data, long id, char charKey) {
    this.owner = owner;
    decoded = null;
    this.charKey = charKey;
    this.id = id;
    this.data = data;
  }

  /**
   * Returns a glyph associated with this entry.
   */
  final Glyph getDecoded() {
    // Decoded on first request and then kept. data must be non-null, which putIcon ensures for the
    // entries it creates. A null decode result is tried again on the next call.
    if (decoded == null) {
      decoded = Config.getInstance().getGlyphFactory()
          .decodeGlyph(data, 0, data.length);
    }
    return decoded;
  }

  final char getChar() {
    return charKey;
  }

  public int getMemorySize() {
    // Raw bytes always count; the glyph counts only once decoded.
    int size = data.length;
    if (decoded != null) {
      size += decoded.getMemorySize();
    }
    return size;
  }

}
