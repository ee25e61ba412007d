/*
 * Receives the result of saving the first option's friend list. On success it shows a toast,
 * stores the chosen list as the other audience and refreshes the dialog. On either outcome it
 * re-enables the second audience option, which FirstOptionWizardListener disabled before sending
 * the request.
 */
package app.latitude.acls;

import android.widget.Toast;

import com.google.googlenav.FriendListCallback;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.dialog.AudienceDialogListener;

import java.util.Collection;
import java.util.List;

class FirstOptionUpdateCallback implements FriendListCallback {

  final FirstOptionWizardListener owner;
  /**
   * The list the user picked, stored only after the server accepts it; onResult ignores its own
   * friends argument.
   */
  final List list;

  FirstOptionUpdateCallback(FirstOptionWizardListener owner, List list) {
    this.owner = owner;
    this.list = list;
  }

  @Override
  public void onResult(boolean success, Collection friends) {
    if (success) {
      // Show a "saved" message for the user.
      TextFormatter.showToast(StringResources.getString(355), Toast.LENGTH_LONG);
      // Update the ACL and refresh the dialog. Enable the second option.
      owner.owner.acls.setOtherAudience(list);
      AudienceDialogListener dialog = owner.owner.provider.getDialog();
      if (dialog != null) {
        dialog.refreshAudiences();
        dialog.enableSecondAudience();
      }
    } else {
        TextFormatter.showToast("Couldn't update your sharing setting", Toast.LENGTH_LONG);
        AudienceDialogListener dialog = owner.owner.provider.getDialog();
        if (dialog != null) {
          dialog.enableSecondAudience();
        }
    }
  }
}
