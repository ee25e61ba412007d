/*
 * Click handler for the phone layout's voice button; it only calls reset on the dialog's listener.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

final class VoiceClickListener extends com.google.googlenav.ui.android.ViewClickHandler {

  final SearchDialog dialog;

  VoiceClickListener(SearchDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public void onViewClicked(View bindee) {
    dialog.listener.reset();
  }
}
