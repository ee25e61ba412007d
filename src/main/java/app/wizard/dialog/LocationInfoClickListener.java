/*
 * Forwards a click on the dialog's continue button to its listener's onContinue.
 */
package app.wizard.dialog;

import android.view.View;

class LocationInfoClickListener implements View.OnClickListener {
  final LocationInfoDialog dialog;

  LocationInfoClickListener(LocationInfoDialog dialog) {
    this.dialog = dialog;
  }

  /** {@inheritDoc} */
  @Override
  public void onClick(View v) {
    dialog.listener.onContinue();
  }
}
