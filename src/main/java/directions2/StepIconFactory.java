package directions2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

/**
 * The maneuver icon of a step. The icons are placeholders: a plain solid shape per step type and
 * subtype, a circle for types 1 to 8 and a square for the rest, each in a colour of its own.
 * Type 0, a step with no maneuver, has no icon.
 */
public class StepIconFactory {
  private static final int ICON_SIZE_DP = 32;

  /** Returns the step's icon, or null when the step has none. */
  public static Drawable getIcon(Context context, DirectionsStep step) {
    if (!isHintEligible(step)) {
      return null;
    }
    int type = step.getType();
    ShapeDrawable icon = new ShapeDrawable(type <= 8 ? new OvalShape() : new RectShape());
    // Types spread over the hue circle; the subtype shades the colour.
    icon.getPaint().setColor(Color.HSVToColor(
        new float[] { type * 20f, 1f, 1f - step.getSubtype() * 0.25f }));
    int size = Math.round(ICON_SIZE_DP * context.getResources().getDisplayMetrics().density);
    icon.setIntrinsicWidth(size);
    icon.setIntrinsicHeight(size);
    icon.setBounds(0, 0, size, size);
    return icon;
  }

  /** True if the step has a maneuver, and so an icon to show in a hint. */
  public static boolean isHintEligible(DirectionsStep step) {
    return step.getType() != 0;
  }
}
