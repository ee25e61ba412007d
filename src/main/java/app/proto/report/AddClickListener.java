/*
 * Opens the wizard step's photo picker when the review dialog's add button is tapped.
 */
package app.proto.report;

import android.view.View;

class AddClickListener implements View.OnClickListener {

  final ReviewDialog outer;

  AddClickListener(ReviewDialog reviewDialog) {
    outer = reviewDialog;
  }

  @Override
  public void onClick(View v) {
    outer.step.showPhotoPicker();
  }
}
