package directions2;

import android.content.Context;

import settings.LocationController;

/**
 * The route categories of the app, one registry for the process. It is set up when the app
 * starts, and set up again from the new context when the configuration changes.
 */
public class CategoryRegistry {
  private static CategoryRegistry instance;

  private final Context context;
  private final LocationController provider;

  private CategoryRegistry(Context context, LocationController provider) {
    this.context = context;
    this.provider = provider;
  }

  public static synchronized void initialize(Context context, LocationController provider) {
    instance = new CategoryRegistry(context, provider);
  }

  /**
   * Sets the registry up again for the given context; the request provider stays.
   */
  public static synchronized void initialize(Context context) {
    initialize(context, instance == null ? null : instance.provider);
  }

  public static synchronized CategoryRegistry getInstance() {
    return instance;
  }
}
