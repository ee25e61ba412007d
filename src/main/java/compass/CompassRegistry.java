package compass;

import sensors.Compass;

/**
 * Holds the compass of the application.
 */
public class CompassRegistry {

  private static volatile Compass instance;

  public static void register(Compass compass) {
    instance = compass;
  }

  public static Compass getInstance() {
    return instance;
  }
}
