/*
 * Handles the answer to saving the chosen circles.
 */
package app.wizard.stage;

import android.widget.Toast;

import com.google.googlenav.FriendListCallback;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;

import java.util.Collection;

class ShareSaveCallback implements FriendListCallback {
  final SharingDialogCallback callback;

  ShareSaveCallback(SharingDialogCallback callback) {
    this.callback = callback;
  }

  /** {@inheritDoc} */
  @Override
  public void onResult(boolean result, Collection friends) {
    // On success reporting is enabled and the wizard advances to FINISHED; on failure a long toast
    // shows string 577 and the stage stays put.
    if (result) {
      callback.stage.settings.setReportingEnabled(result);
      callback.stage.navigator.advance();
    } else {
      TextFormatter.showToast(StringResources.getString(577), Toast.LENGTH_LONG);
    }
  }
}
