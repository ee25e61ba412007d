package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.view.android.MapsDialogActivity;
import util.StringUtil;

/**
 * Confirmation dialog that uses the simple form when no second button is given.
 */
public class SubmitWizardPresenter extends ConfirmationDialog {

  protected SubmitWizardPresenter(WizardManager actions) {
    super(actions);
  }

  /** Opens the presenter */
  public void showWizardDialog(String title, String text, String button1, String button2,
      String button3, boolean closeOnAction, ConfirmationListener callback) {
    // An empty second label selects the one-button form; button3 and closeOnAction reach both
    // forms, and the two-button form passes false as its extra flag.
    if (StringUtil.isEmpty(button2)) {
      // we have only one button
      super.showSimple(title, text, button1, closeOnAction, button3, callback);
    } else {
      super.show(title, text, button1, button2, closeOnAction, button3, false, callback);
    }
  }

  /**
   * The key-aware view keeps the search key from acting while the dialog is shown.
   */
  @Override
  protected MapsDialogActivity createDialogView() {
    return new KeyAwareDialogView(this, this);
  }
}
