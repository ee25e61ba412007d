package graphics;

import android.graphics.Paint;

/**
 * The paint text is drawn with, with the line metrics the layout code asks for.
 */
public class FontPaint extends Paint {
  public FontPaint(int flags) {
    super(flags);
  }

  /** Height of the text above the baseline, in whole pixels. */
  public int getHeight() {
    return (int) Math.ceil(-getFontMetrics().ascent);
  }

  /** Distance between the baselines of two lines, in whole pixels. */
  public int getLineHeight() {
    return (int) Math.ceil(getFontSpacing());
  }
}
