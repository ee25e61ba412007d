package model;

/**
 * The id of a map feature such as an indoor building or level: two 64-bit halves. Its text form,
 * "0x" hex ":" "0x" hex, is what the server and the location extras carry (for example
 * "0x80c2c7a1f0f1d3b5:0x4d2b1e3f0c6a9e21"), and two ids are equal when both halves are.
 */
public class EntityType {

  private final long high;
  private final long low;

  public EntityType(long high, long low) {
    this.high = high;
    this.low = low;
  }

  /**
   * Reads the text form; gives null for null or for text of another form.
   */
  public static EntityType parse(String text) {
    if (text == null) {
      return null;
    }
    int colon = text.indexOf(':');
    if (colon < 0) {
      return null;
    }
    try {
      return new EntityType(parseHex(text.substring(0, colon)), parseHex(text.substring(colon + 1)));
    } catch (NumberFormatException e) {
      return null;
    }
  }

  private static long parseHex(String half) {
    if (!half.startsWith("0x")) {
      throw new NumberFormatException(half);
    }
    return Long.parseUnsignedLong(half.substring(2), 16);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof EntityType)) {
      return false;
    }
    EntityType other = (EntityType) o;
    return high == other.high && low == other.low;
  }

  @Override
  public int hashCode() {
    return (int) (high ^ (high >>> 32) ^ low ^ (low >>> 32));
  }

  @Override
  public String toString() {
    return "0x" + Long.toHexString(high) + ":0x" + Long.toHexString(low);
  }
}
