/*
 * The submit button runs showContent, which validates the ratings before saving them through the
 * wizard step.
 */
package app.proto.report;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

  final ReviewDialog outer;

  SubmitClickListener(ReviewDialog reviewDialog) {
    outer = reviewDialog;
  }

  @Override
  public void onClick(View v) {
    outer.showContent();
  }
}
