/*
 * Holds one rating read from a protocol buffer, with a ratio, a kind number and three strings,
 * plus helpers that scale the ratio and build a kind label.
 */
package app.model;

import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import util.StringUtil;

public class Rating {
  
  private final float ratio;
  private final int kind;
  private final String name;
  private final String note;
  private final String extra;
  
  public Rating(ProtoBuf rating) {
    // Tag 1 holds the raw bit pattern of a float, so it is reinterpreted rather than converted
    // numerically.
    this.ratio = Float.intBitsToFloat(rating.getInt(1));
    this.kind = rating.getInt(2);
    this.name = rating.getString(3);
    this.note = rating.getString(4);
    this.extra = rating.getString(5);
  }
  
  public float getRatio() {
    return this.ratio;
  }
  
  private int scale(int quantity) {
    // With ratio 4.0 and quantity 5000 this gives 4.0 * 5000 / 5 = 4000; the cast drops any
    // fraction.
    return (int) (getRatio() * quantity / 5.0f);
  }
  
  public int getRatioOctaFive() {
    return scale(5000);
  }
  
  public String getName() {
    return this.name;
  }
  
  public String getKindText() {
    if (this.kind == 1) {
      return StringResources.getString(1175);
    } else {
      return StringUtil.format(StringResources.getString(1174),
          new String[] { Integer.toString(this.kind) });
    }
  }

}
