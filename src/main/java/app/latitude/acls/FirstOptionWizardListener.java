/*
 * Receives the friends picked for the first option. While a dialog is open it shows a toast,
 * disables the second option and queues a list-type 1 FriendListRequest. That request's callback
 * stores the list and re-enables the option. Cancelling the picker does nothing.
 */
package app.latitude.acls;

import android.widget.Toast;

import com.google.googlenav.FriendListRequest;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.dialog.AudienceDialogListener;
import com.google.googlenav.ui.wizard.PickerResultListener;

import java.util.List;

class FirstOptionWizardListener implements PickerResultListener {

  final SharingDialogListener owner;

  FirstOptionWizardListener(SharingDialogListener owner) {
    this.owner = owner;
  }

  @Override
  public void onSelected(List friends) {
    // With no open dialog the selection is dropped and nothing is sent.
    AudienceDialogListener dialog = owner.provider.getDialog();
    if (dialog != null) {
      TextFormatter.showToast(StringResources.getString(356), Toast.LENGTH_LONG);
      dialog.disableSecondAudience();
      // Send off the new acl. Upon completion, respond and enable the
      // second option again.
      owner.host.executeRequest(new FriendListRequest(friends, 
              1,
              new FirstOptionUpdateCallback(this, friends)));
    }
  }

  @Override
  public void onCancelled() {
  }
}
