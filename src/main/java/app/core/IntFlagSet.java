/*
 * Immutable set of bit indices 0 to 31 packed into one int mask, with set difference, membership
 * tests, a brace-listed string form and ordering by the mask's signed value.
 */
package app.core;

import com.google.googlenav.common.BuildInfo;

public class IntFlagSet implements Comparable {

  /**
   * All 32 bits are set, because -1 has every bit on.
   */
  public static final IntFlagSet ALL = new IntFlagSet(-1);

  public static final IntFlagSet NONE = ofBits();

  private final int bits;

  @Override
  public int compareTo(Object obj) {
    return compareFlags((IntFlagSet) obj);
  }

  public static IntFlagSet ofBits(int... bits) {
    return new IntFlagSet(toMask(bits));
  }

  /**
   * The range is checked only in debug builds; otherwise Java's shift uses only the low five bits
   * of the count, so bit 33 sets bit 1.
   */
  static int toMask(int... bits) {
    int mask = 0;
    for (int bit : bits) {
      if (BuildInfo.isDebugBuild() && (bit < 0 || bit > 31)) {
        throw new IllegalArgumentException("value " + bit + " out of range");
      }

      mask |= (1 << bit);
    }
    return mask;
  }

  private IntFlagSet(int bits) {
    this.bits = bits;
  }

  /**
   * Keeps the bits of left that are not in right; for example, {0, 2} minus {2} is 5 & ~4 = 1,
   * giving {0}.
   */
  public static IntFlagSet difference(IntFlagSet left, IntFlagSet right) {
    return new IntFlagSet(left.bits & (~right.bits));
  }

  public boolean hasBit(int bit) {
    return (bits & (1 << bit)) != 0;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("{");
    boolean isFirst = true;
    for (int i = 0; i <= 31; i++) {
      if (hasBit(i)) {
        if (!isFirst) {
          sb.append(", ");
        } else {
          isFirst = false;
        }
        sb.append(i);
      }
    }
    sb.append("}");
    return sb.toString();
  }

  @Override
  public boolean equals(Object obj) {
    return (obj instanceof IntFlagSet && ((IntFlagSet) obj).bits == bits);
  }

  @Override
  public int hashCode() {
    return bits;
  }

  /**
   * The comparison is signed, so ALL (mask -1) orders before NONE (mask 0).
   */
  public int compareFlags(IntFlagSet other) {
    return Integer.compare(bits, other.bits);
  }
}
