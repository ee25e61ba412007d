/*
 * Starts an intent, or an activity given by its class.
 */
package com.google.googlenav.android;

import android.content.Intent;

/**
 * Starts intents and activities.
 */
public interface IntentStarter {
  void startIntent(Intent intent);
  void startActivityOfClass(Class theClass);
}
