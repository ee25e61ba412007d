package common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of bounded size that drops the entry used least recently when full.
 */
public class LruMap extends LinkedHashMap<String, Object> {

  private final int maxSize;

  public LruMap(int maxSize) {
    super(16, 0.75f, true);
    this.maxSize = maxSize;
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
    return size() > maxSize;
  }
}
