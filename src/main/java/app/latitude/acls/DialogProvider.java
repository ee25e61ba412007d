/*
 * Lets the ACL classes reach the current audience dialog, which they treat as possibly null.
 */
package app.latitude.acls;

import com.google.googlenav.ui.view.dialog.AudienceDialogListener;

public interface DialogProvider {

  AudienceDialogListener getDialog();

}
