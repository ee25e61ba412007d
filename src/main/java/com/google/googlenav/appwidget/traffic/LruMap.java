/*
 * A map with a size limit that keeps its keys in access order, so each get or put moves a key to
 * the tail. Once the size passes the limit, the least recently used entry is removed inside
 * removeEldestEntry, which then returns false so the map does not remove it a second time.
 */
package com.google.googlenav.appwidget.traffic;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruMap extends LinkedHashMap {
  private final int maxSize;

  public LruMap( int size ) {
    super( size, 1.0f, true );
    maxSize = size;
  }

  @Override
  protected boolean removeEldestEntry( Map.Entry eldest ) {
    if ( size() > maxSize ) remove( eldest.getKey() );
    return false;
  }
}
