/*
 * On any change under the URI it is registered for, empties Gservices.cache and gives
 * Gservices.cacheVersion a new object, doing both under the Gservices class lock.
 */
package com.google.android.gsf;

import android.database.ContentObserver;
import android.os.Handler;

class SettingsContentObserver extends ContentObserver
{
  final SettingsObserverThread thread;

  SettingsContentObserver(SettingsObserverThread thread, Handler handler)
  {
    super(handler);
    this.thread = thread;
  }

  @Override
  public void onChange(boolean selfChange)
  {
    // Drop cached settings and start a new cache version.
    synchronized (Gservices.class)
    {
      Gservices.cache.clear();
      Gservices.cacheVersion = new Object();
    }
  }
}
