/*
 * Turns the dialog controller's reports into wizard moves. Loading and messages step back; results
 * and close step forward. Where each move lands depends on the state current at call time. For
 * example, while WAITING, showResult advances to WELCOME, but showMessage reaches NONE and ends
 * the wizard.
 */
package app.circles.setup;

import android.widget.Toast;

import util.StringUtil;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.wizard.WizardView;

class WizardDialogCallbacks implements WizardView {
  final AclWizard wizard;

  WizardDialogCallbacks(AclWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void showLoading() {
    wizard.host.refreshIfVisible();
    wizard.previous();
  }

  @Override
  public void showResult(boolean success) {
    wizard.host.refreshIfVisible();
    // Advances whether success is true or false.
    wizard.next();
  }

  @Override
  public void close() {
    String message = StringUtil.format(
        StringResources.getString(1011),
        new String[]{StringResources.getString(992)});
    TextFormatter.showToast(message, Toast.LENGTH_LONG);
    // The close toast is shown before advancing, so it appears even if next then closes the
    // wizard.
    wizard.next();
  }

  @Override
  public void showMessage(CharSequence message) {
    // The toast is shown before going back, so it survives the wizard closing.
    TextFormatter.showToast(message, Toast.LENGTH_LONG);
    wizard.host.refreshIfVisible();
    wizard.previous();
  }
}
