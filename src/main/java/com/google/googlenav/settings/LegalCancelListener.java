/*
 * Keeps the legal activity and its callback; when the dialog is cancelled, onCancel calls cancel
 * on the callback and does not use the activity reference.
 */
package com.google.googlenav.settings;

import android.content.DialogInterface;

import com.google.googlenav.LegalCallback;

/** Cancels the legal request when its dialog is cancelled. */
class LegalCancelListener implements DialogInterface.OnCancelListener {
  final LegalActivity activity;
  final LegalCallback listener;

  LegalCancelListener(LegalActivity activity, LegalCallback listener) {
    this.activity = activity;
    this.listener = listener;
  }

  @Override
  public void onCancel(DialogInterface arg0) {
    listener.cancel();
  }
}
