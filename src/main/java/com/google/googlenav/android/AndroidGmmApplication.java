package com.google.googlenav.android;

import android.app.Application;
import android.content.res.Configuration;

/**
 * The application class. It holds the delegate that the first started component put in place
 * (the maps activity creates AndroidGmmApplicationDelegate, navigation creates DalroRioApp) and
 * hands the application-level callbacks on to it.
 */
public class AndroidGmmApplication extends Application {

  /**
   * Null until a component calls setDelegate. It is not created here, so the maps activity can
   * tell a cold start from a start after back.
   */
  private ApplicationDelegate delegate;

  public ApplicationDelegate getDelegate() {
    return delegate;
  }

  public void setDelegate(ApplicationDelegate delegate) {
    this.delegate = delegate;
  }

  /**
   * Return the maps state controller, or null while no maps delegate is in place.
   */
  public AndroidState getController() {
    return delegate instanceof AndroidGmmApplicationDelegate
        ? ((AndroidGmmApplicationDelegate) delegate).getAppController() : null;
  }

  /**
   * Return the services the maps state controller holds for the whole app, or null while no maps
   * delegate is in place.
   */
  public AndroidState getServices() {
    return getController();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (delegate != null) {
      delegate.onConfigurationChanged(newConfig);
    }
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    if (delegate != null) {
      delegate.releaseResources();
    }
  }

  @Override
  public void onTerminate() {
    if (delegate != null) {
      delegate.shutdown();
    }
    super.onTerminate();
  }
}
