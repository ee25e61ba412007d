/*
 * Turns sharing dialog events into stage actions: sharing saves the circles, back regresses.
 */
package app.wizard.stage;

import app.wizard.dialog.SharingDialogListener;

import java.util.Collection;

class SharingDialogCallback implements SharingDialogListener {
  final SharingSettingsStage stage;

  SharingDialogCallback(SharingSettingsStage stage) {
    this.stage = stage;
  }

  /** {@inheritDoc} */
  @Override
  public void onShare(Collection friends) {
    // The wizard moves on only when the save reports success through ShareSaveCallback.
    stage.circles.saveCircles(friends, new ShareSaveCallback(this));
  }

  /** {@inheritDoc} */
  @Override
  public void onDismiss() {
    stage.navigator.regress();
  }
}
