/*
 * Deferred task that sends a broadcast through the application context with the suggest provider's
 * init action. Any receiver registered for that action can then set up suggestions.
 */
package com.google.android.maps;

import android.content.Intent;

import com.google.googlenav.DeferredTask;

class SuggestInitTask extends DeferredTask {
  final MapsActivity activity;

  SuggestInitTask(MapsActivity activity) {
    this.activity = activity;
  }

  /** {@inheritDoc} */
  @Override
  public void execute() {
    Intent intent = new Intent("com.google.googlenav.suggest.android.SuggestContentProvider.INIT_SUGGEST_PROVIDER");
    activity.getApplicationContext().sendBroadcast(intent);
  }
}
