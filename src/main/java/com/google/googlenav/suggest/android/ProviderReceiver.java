/*
 * Reinitializes the suggest content provider whenever its broadcast arrives, ignoring the context
 * and intent. The provider registers it for its init action.
 */
package com.google.googlenav.suggest.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProviderReceiver extends BroadcastReceiver {
  private final SuggestContentProvider provider;
  ProviderReceiver(SuggestContentProvider contentProvider) {
    this.provider = contentProvider;
  }
  @Override
  public void onReceive(Context unused1, Intent unused2) {
    provider.reinitialize();
  }
};
