/*
 * Confirmation dialog with an explanation, a header and one button whose click goes to
 * ConfirmScreenListener.onConfirm. The button label follows ConfirmState: createContentView sets
 * the confirmed label, and onShown replaces it each time the screen is shown, according to
 * isConfirmed. Back and home both call onBack.
 */
package app.ui.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.common.base.Preconditions;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

/**
 * a simple dialog for asking the user to accept or decline something.
 */
public class SimpleConfirmScreen extends MapsDialogActivity {
  private Button confirmButton;
  final ConfirmScreenListener confirmListener;
  private final ConfirmState state;

  /**
   * The listener and the state are required; the title bar is set up in the constructor.
   */
  public SimpleConfirmScreen(ConfirmScreenListener listener, ConfirmState state) {
    Preconditions.checkNotNull(listener);
    Preconditions.checkNotNull(state);
    this.confirmListener = listener;
    this.state = state;
    super.setupTitleBar(StringResources.getString(588),
        R.id.menu_done, R.drawable.tick_menu_icon);
  }

  @Override
  protected View createContentView() {
    LayoutInflater inflater = getLayoutInflater();
    View content = inflater.inflate(R.layout.simple_confirm_dialog, null);

    // Show the done item when there is no action bar.
    if (!AppConfig.getInstance().hasActionBar()) {
      content.findViewById(R.id.menu_done).setVisibility(View.VISIBLE);
    }
    ((TextView) content.findViewById(R.id.terms_dialog_explanation)).setText(
        StringResources.getString(585));
    ((TextView) content.findViewById(R.id.terms_dialog_header_description)).setText(
        StringResources.getString(584)); 
    confirmButton = ((Button) content.findViewById(R.id.dialog_done_button));
    // The initial label matches the confirmed case; onShown overwrites it when the state is not
    // confirmed.
    confirmButton.setText(StringResources.getString(586));
    confirmButton.setOnClickListener(new ConfirmClickListener(this));
    return content;
  }
  
  @Override
  protected void onShown() {
    // The state is read on every show, so a change between showings updates the label; for
    // example, false gives the second string.
    if (state.isConfirmed()) {
      confirmButton.setText(StringResources.getString(586));
    } else {
      confirmButton.setText(StringResources.getString(587));
    }
  }
  @Override
  protected boolean onHomePressed() {
    // Home and back only notify confirmListener, and super is not called, so closing the screen is left
    // to the listener.
    confirmListener.onBack();
    // Returning true marks the home press as handled.
    return true;
  }

  @Override
  public void onBackPressed() {
    confirmListener.onBack();
  }
}
