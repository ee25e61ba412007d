/*
 * Finishes the host's nav panel when the prompt's missing-information view is clicked.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class PromptViewClickListener implements View.OnClickListener {

  final PromptView view;

  PromptViewClickListener(PromptView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    view.wizard.host.finishNavPanel();
  }

}
