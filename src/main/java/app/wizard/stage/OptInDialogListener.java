/*
 * Bridges the consent dialog to the wizard.
 */
package app.wizard.stage;

import com.google.googlenav.ui.view.dialog.WebInfoListener;

class OptInDialogListener implements WebInfoListener {
  final LocationOptInStage stage;

  OptInDialogListener(LocationOptInStage stage) {
    this.stage = stage;
  }

  /** {@inheritDoc} */
  @Override
  public void onConfirm() {
    // Settings are saved before advancing, since advancing may finish the wizard and hand these
    // settings to the completion.
    stage.settings.save();
    stage.navigator.advance();
  }

  /** {@inheritDoc} */
  @Override
  public void onCancel() {
    stage.navigator.regress();
  }
}
