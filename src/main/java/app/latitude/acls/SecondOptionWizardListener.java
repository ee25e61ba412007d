/*
 * Receives the friends picked for the second option. If a dialog is open, it shows a toast, locks
 * the first option and queues a list-type 2 FriendListRequest whose callback stores the list and
 * unlocks the option. Cancelling the picker does nothing.
 */
package app.latitude.acls;

import android.widget.Toast;

import com.google.googlenav.FriendListRequest;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.dialog.AudienceDialogListener;
import com.google.googlenav.ui.wizard.PickerResultListener;

import java.util.List;

class SecondOptionWizardListener implements PickerResultListener {

  final SharingDialogListener owner;

  SecondOptionWizardListener(SharingDialogListener owner) {
    this.owner = owner;
  }

  @Override
  public void onSelected(List friends) {
    // With no open dialog the selection is dropped, no request is sent and the first option is
    // never locked.
    AudienceDialogListener dialog = owner.provider.getDialog();
    if (dialog != null) {
      TextFormatter.showToast(StringResources.getString(356), Toast.LENGTH_LONG);
      // Locks the first option while the type 2 save is in flight; SecondOptionUpdateCallback
      // unlocks it when the answer comes.
      dialog.disableFirstAudience();
      owner.host.executeRequest(new FriendListRequest(friends,
              2, new SecondOptionUpdateCallback(this, friends)));
    }
  }

  @Override
  public void onCancelled() {
  }
}
