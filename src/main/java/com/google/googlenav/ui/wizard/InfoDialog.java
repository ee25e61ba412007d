/*
 * Dialog opened by DialogWizardScreen that shows two info messages and an action button; pressing
 * the button performs the screen's Item.
 */
package com.google.googlenav.ui.wizard;

import android.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.android.apps.plusone.widgets.ActionButton;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

/**
 * Dialog that shows an informational message with an action button.
 */
public class InfoDialog extends MapsDialogActivity {

  final DialogWizardScreen owner;

  public InfoDialog(DialogWizardScreen owner) {
    // The theme depends on whether AppConfig asks for the alternate theme.
    super(owner, AppConfig.getInstance().useAlternateTheme() ? 2131689499 : 2131689496);
    this.owner = owner;
  }

  @Override
  protected void configureActionBar(ActionBar actionBar) {
    actionBar.setDisplayShowHomeEnabled(false);
  }

  @Override
  protected View createContentView() {
    View view = getLayoutInflater().inflate(R.layout.info_dialog, null);
    // The title is set through the owner's currentDialog, which DialogWizardScreen points at this
    // dialog before calling show.
    owner.currentDialog.setTitle(StringResources.getString(465));

    TextView infoMessage = (TextView) view.findViewById(R.id.info_message);
    infoMessage.setText(StringResources.getString(464));

    TextView secondInfoMessage = (TextView) view.findViewById(R.id.second_info_message);
    secondInfoMessage.setText(StringResources.getString(462));

    final ActionButton actionButton = (ActionButton) view.findViewById(R.id.action_button);
    actionButton.setText(StringResources.getString(463));
    // The listener reads the owner's item on each click, so setItem must have run before the
    // button is pressed.
    actionButton.setOnClickListener(new InfoDialogClickListener(this));

    return view;
  }
}
