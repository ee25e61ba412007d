/*
 * Clicking shares with no circles: the dialog's host gets an empty list.
 */
package app.wizard.dialog;

import android.view.View;

import java.util.Collections;

class ShareNoneClickListener implements View.OnClickListener {
  final SharingDialog dialog;

  ShareNoneClickListener(SharingDialog dialog) {
    this.dialog = dialog;
  }

  /** {@inheritDoc} */
  @Override
  public void onClick(View view) {
    dialog.host.onShare(Collections.emptyList());
  }
}
