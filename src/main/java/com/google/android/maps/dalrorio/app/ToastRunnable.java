/*
 * A deferred toast: when run, shows the stored message for the stored duration using the given
 * view's context.
 */
package com.google.android.maps.dalrorio.app;

import android.widget.Toast;

class ToastRunnable implements Runnable {
  final NavigationView view;
  final String message;
  final int duration;

  ToastRunnable(NavigationView view, String message, int duration) {
    this.view = view;
    this.message = message;
    this.duration = duration;
  }

  @Override
  public void run() {
    Toast.makeText(view.getContext(), message, duration).show();
  }
}
