/*
 * Sharing dialog with one button, which shares with no circles; a back press notifies the host's
 * onDismiss after default handling.
 */
package app.wizard.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

public class SharingDialog extends MapsDialogActivity {

  private Button shareButton;

  final SharingDialogListener host;

  public SharingDialog(SharingDialogListener host) {
    this.host = host;
  }

  /** {@inheritDoc} */
  @Override
  protected View createContentView() {
    LayoutInflater inflater = getLayoutInflater();
    View v = inflater.inflate(R.layout.sharing_settings_dialog, null);

    setTitle("Sharing Dialog");

    // The continue_button view is the share button here; its click passes an empty circle list to
    // the host.
    shareButton = (Button) v.findViewById(R.id.continue_button);
    shareButton.setOnClickListener(new ShareNoneClickListener(this));

    return v;
  }

  /** {@inheritDoc} */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    host.onDismiss();
  }
}
