/*
 * Thread that hosts the settings observer on its own looper. run prepares the looper, registers a
 * SettingsContentObserver for Gservices.CONTENT_URI and its descendants, then loops to deliver
 * onChange calls.
 */
package com.google.android.gsf;

import android.content.ContentResolver;
import android.os.Handler;
import android.os.Looper;

final class SettingsObserverThread extends Thread
{
  final ContentResolver resolver;

  SettingsObserverThread(ContentResolver resolver)
  {
    this.resolver = resolver;
  }

  @Override
  public void run()
  {
    Looper.prepare();
    this.resolver.registerContentObserver(Gservices.CONTENT_URI, true, new SettingsContentObserver(this, new Handler(Looper.myLooper())));
    Looper.loop();
  }
}
