/*
 * The skip button calls the wizard step's submitPlace directly, bypassing the rating check that
 * submit runs.
 */
package app.proto.report;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

  final ReviewDialog outer;

  SkipClickListener(ReviewDialog reviewDialog) {
    outer = reviewDialog;
  }

  @Override
  public void onClick(View v) {
    outer.step.submitPlace();
  }
}
