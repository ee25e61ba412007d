/*
 * Tapping the full-screen banner logo calls reset on the dialog's listener field.
 */
package app.proto.report;

import android.view.View;

class LogoClickListener implements View.OnClickListener {

  final ReviewDialog outer;

  LogoClickListener(ReviewDialog reviewDialog) {
    outer = reviewDialog;
  }

  @Override
  public void onClick(View v) {
    outer.listener.reset();
  }
}
