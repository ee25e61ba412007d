/*
 * Handles key-down presses for the navigation view; key-ups return false so they stay unhandled.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

class NavigationKeyListener
  implements View.OnKeyListener
{
  final UIEventHandler uiHandler;
  private final Context context;

  public NavigationKeyListener(UIEventHandler uiEventHandler,
      Context context) {
    uiHandler = uiEventHandler;
    this.context = context;
  }

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled;
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			handled = false;
		else if ((DalroRioApp.getInstance().isRmiEnabled(context)) && (RmiPreference.isOneButtonRmi(context)) &&
				(event.getKeyCode() == RmiPreference.getRmiKeyCode(context))) {
			DalroRioLog.logFlag("I", true);
			handled = uiHandler.checkLocationPermission();
		} else {
			handled = uiHandler.navigator.getCurrentState().onKey(event);
		}
		return handled;
	}
}
