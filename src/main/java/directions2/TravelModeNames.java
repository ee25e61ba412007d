package directions2;

/**
 * Provides travel mode related names for display purpose.
 */
public final class TravelModeNames {

  public static String getModeName(int mode) {
    // Mode 1 and any unknown mode give an empty string, never null.
    String modeName = "";
    switch (mode) {
      case 0:
        modeName = "Driving";
        break;
      case 2:
        modeName = "Walking";
        break;
      case 3:
        modeName = "Bicycling";
        break;
    }
    return modeName;
  }

  /**
   * @return always false
   */
  public static boolean isSupported() {
    return false;
  }
}
