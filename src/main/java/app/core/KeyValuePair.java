package app.core;

/**
 * A simple key and value holder.
 */
public class KeyValuePair {

  /**
   * Mutable fields with no equals() override, so pairs compare by identity.
   */
  public Object key;
  public Object value;

  public KeyValuePair(Object k, Object v) {
    this.key = k;
    this.value = v;
  }
}
