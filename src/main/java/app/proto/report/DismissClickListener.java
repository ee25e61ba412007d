/*
 * Closes whichever dialog reports the click; used as the positive button of ReviewDialog's rating
 * error alert.
 */
package app.proto.report;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

  final ReviewDialog outer;

  DismissClickListener(ReviewDialog reviewDialog) {
    outer = reviewDialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
