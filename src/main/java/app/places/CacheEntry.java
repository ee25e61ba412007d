/*
 * Per-place-type bucket in PlaceCache mapping queries to fetch items; timestamp starts at 0 and
 * expiryTime at Long.MIN_VALUE, meaning unset.
 */
package app.places;

import com.google.common.collect.Maps;

import java.util.Map;

class CacheEntry {
  final PlaceCache cache;
  public long expiryTime;
  public int placeId;
  public long timestamp;
  public Map items;

  CacheEntry(PlaceCache cache, int placeId) {
    this.cache = cache;
    this.expiryTime = Long.MIN_VALUE;
    this.placeId = placeId;
    this.timestamp = 0;
    this.items = Maps.newHashMap();
  }
}
