/*
 * Dialog click listener that turns a button press into a cancel by handing the clicked dialog to
 * the stored cancel listener.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

/**
 * Forwards a click to a cancel listener.
 * 
 */
class CancelForwardingClickListener implements DialogInterface.OnClickListener {
  final DialogManager host;

  final DialogInterface.OnCancelListener cancelListener;

  /**
   * Creates a new <code>CancelForwardingClickListener</code>.
   */
  CancelForwardingClickListener(final DialogManager host,
      final DialogInterface.OnCancelListener cancelListener) {
    this.host = host;
    this.cancelListener = cancelListener;
  }

  /**
   * {@inheritDoc}
   */
  public void onClick(final DialogInterface dialog, final int which) {
    // The button id in which is ignored, so any button using this listener has the same effect.
    cancelListener.onCancel(dialog);
  }
}
