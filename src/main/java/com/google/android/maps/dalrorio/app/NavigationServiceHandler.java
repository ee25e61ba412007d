/*
 * Handler that binds to whichever NavigationService DalroRioApp holds when the first message is
 * dispatched, and afterwards dispatches messages only while that same instance is current.
 */
package com.google.android.maps.dalrorio.app;

import android.os.Handler;
import android.os.Message;

class NavigationServiceHandler extends Handler
{
  private NavigationService boundService = null;

  @Override
  public void dispatchMessage(Message msg)
  {
    NavigationService serviceInstance = DalroRioApp.getInstance().getService();
    if (this.boundService == null)
    {
      // Checked only when assertions are enabled.
      assert serviceInstance != null;
      this.boundService = serviceInstance;
    }
    // Drop messages that arrive after the service instance has changed.
    if (serviceInstance != this.boundService)
      return;
    super.dispatchMessage(msg);
  }
}
