package app.core;

import android.content.Context;

/**
 * A process-wide store that sets itself up from the application context the first time it is
 * loaded; later loads keep what the first one set up.
 */
public abstract class CachedStore {

  /** The application context of the first load; null until then. */
  protected Context appContext;

  public synchronized void load(Context context) {
    if (appContext == null) {
      appContext = context.getApplicationContext();
      initialize(appContext);
    }
  }

  /**
   * Sets the store up; called once, from the first load.
   */
  protected abstract void initialize(Context context);

  /**
   * Drops what initialize set up.
   */
  protected abstract void release();
}
