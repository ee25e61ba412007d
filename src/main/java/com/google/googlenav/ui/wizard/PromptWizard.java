package com.google.googlenav.ui.wizard;

import android.widget.TextView;

import com.google.android.apps.mapt.R;
import app.layer.DetailsLayer;

/**
 * Displays modal text prompts to the user.
 */
public class PromptWizard extends BaseWizard {

  DetailsLayer place;
  String text = "";

  protected PromptWizard(WizardManager context) {
    super(context);
  }

  /**
   * Shows a prompt with the given text.
   */
  public void setPrompt(DetailsLayer place, String text) {
    this.place = place;
    this.text = text;
    show();
  }

  @Override
  protected void onShowStep() {
    // A new PromptView replaces any current dialog on every show (the offers' answer shows the
    // prompt again, with their layer), which goes.
    if (currentDialog != null) {
      currentDialog.dismiss();
    }
    currentDialog = new PromptView(this);
    super.onShowStep();
  }

  @Override
  protected void onDismiss() {
    super.onDismiss();
    // Cleared after dismissal so a later show starts with empty text.
    text = "";
  }

  /**
   * Updates the dialog if currently shown, or shows it if not.
   */
  public void updateText(String text) {
    // Set first: with no dialog, onShowStep builds one that reads this field.
    this.text  = text;
    if (currentDialog == null) {
      onShowStep();
    } else {
      TextView textView = (TextView) currentDialog.findViewById(R.id.text);
      textView.setText(text);
    }
  }

}
