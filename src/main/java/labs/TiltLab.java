/*
 * Lab feature that changes map label styling. A user-initiated enable applies a label style with
 * the sprite below, and disabling resets the vector view. Both steps act only when the activity's
 * base view is a vector view and do nothing otherwise.
 */
package labs;

import com.google.android.maps.MapsActivity;
import com.google.android.maps.dalrorio.vector.LabelMetrics;
import com.google.android.maps.dalrorio.vector.Sprite;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.android.AndroidVectorView;

public class TiltLab extends AbstractLabFeature {

  public static final TiltLab INSTANCE = new TiltLab();

  /**
   * Sprite passed to applyLabelStyle. It is the shared default from LabelMetrics.
   */
  public static final Sprite tiltMode = LabelMetrics.DEFAULT_SPRITE;
  
  @Override
  public String getAuthor() {
    return "Robin P.";
  }

  @Override
  public String getTitle() {
    return StringResources.getString(92);
  }

  @Override
  public String getDescription() {
    return StringResources.getString(91);
  }

  @Override
  public int getId() {
    return 33; // must not be changed
  }

  @Override
  public void onEnable(UiHost view, boolean silent) {
    super.onEnable(view, false);
    // The enlarged label style is applied only on a user-initiated enable, and only when the base
    // view is a vector view.
    if (!silent) {
      // The activity is looked up from the text formatter's context, not from the UiHost argument.
      MapsActivity activity = MapsActivity.getMapsActivity(TextFormatter.getContext());
      if (activity.getBaseAndroidView() instanceof AndroidVectorView) {
        ((AndroidVectorView)activity.getBaseAndroidView()).applyLabelStyle(2, 0.2f, 0, tiltMode);
      }
    }
  }
  
  @Override
  public void onDisable(UiHost view) {
    super.onDisable(view);
    // Unlike enable, this runs even when the style was never applied, for example after a silent
    // enable.
    MapsActivity activity = MapsActivity.getMapsActivity(TextFormatter.getContext());
    if (activity.getBaseAndroidView() instanceof AndroidVectorView) {
      ((AndroidVectorView)activity.getBaseAndroidView()).onMapReady();
    }
  }

}
