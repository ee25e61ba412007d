package device;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The display the app runs on, as the system's configuration describes its screen.
 */
public class DisplayConfig {

  /** The display of this device. */
  public static final DisplayConfig current =
      new DisplayConfig(Resources.getSystem().getConfiguration());

  private final boolean compact;

  DisplayConfig(Configuration configuration) {
    compact = (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
        == Configuration.SCREENLAYOUT_SIZE_SMALL;
  }

  /** Whether the screen is a small one, where lists leave out their secondary lines. */
  public boolean isCompact() {
    return compact;
  }
}
