package com.google.googlenav.ui.wizard;

/**
 * Told by the location selection controller when the user's answer has been sent, so the wizard
 * can close.
 */
interface SelectionFinishedListener {

  void onFinished();
}
