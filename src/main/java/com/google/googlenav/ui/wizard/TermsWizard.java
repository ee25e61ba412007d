package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.Button;

import settings.AppSettings;
import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.DeferredTaskQueue;
import com.google.googlenav.DocumentCallback;
import com.google.googlenav.DocumentFetcher;
import com.google.googlenav.StartupStage;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;

/**
 * A wizard that asks the user to accept the Terms of Service.
 */
public class TermsWizard extends BaseWizard implements DocumentCallback {

  /**
   * The setting under which the latest choice is kept in the preference store, so that a later
   * start finds the terms accepted.
   */
  public static final String ACCEPTED_SETTING = "TERMS_OF_SERVICE_ACCEPTED_SETTING";

  /**
   * accepted holds the latest choice. responded is reset on each show and set by either choice.
   */
  private boolean accepted;
  private boolean responded;

  byte[] htmlData;
  Button acceptButton = null;
  Button declineButton = null;

  public TermsWizard(WizardManager manager) {
    super(manager);
    accepted = Config.getInstance().getPreferenceStore().readPreference(ACCEPTED_SETTING) != null;
  }

  @Override
  protected void onShowStep() {
    // Reset so isSubMode stays false until the user answers this showing.
    responded = false;
    DocumentFetcher request = new DocumentFetcher(AppConfig.getTermsUrl(), this);
    AppSettings.getInstance().addRequest(request);
  }

  @Override
  protected void onDismiss() {
    // Drops the page data and the buttons; bindButtons must run again before enableButtons.
    htmlData = null;
    super.onDismiss();
    acceptButton = null;
    declineButton = null;
  }

  @Override
  public int getPriority() {
    return isAccepted() ? 1 : 2;
  }
  
  // From DocumentCallback
  public void onDocumentReady(String url, byte[] data) {
    // A fetch that failed brings no page (null), and the dialog has nothing to show.
    if (data == null) {
      return;
    }
    // Stored before posting so that the dialog built by the runnable can read it.
    htmlData = data;
    // It's possible that the wizard was canceled; must check on the ui thread
    host.getUiHandler().postRunnable(new ShowTermsRunnable(this), false);
  }

  @Override
  public boolean handle(int ec, int a, Object obj) {
    boolean handled = true;
    // 501 accepts and 502 declines, the codes the two button handlers send. Any other code is
    // reported as unhandled.
    switch (ec) {
      case 501:
        accepted = true;
        responded = true;
        break;
      case 502:
        accepted = false;
        responded = true;
        break;
      default:
        handled = false;
    }
    if (handled) {
      PreferenceStore store = Config.getInstance().getPreferenceStore();
      store.writePreference(ACCEPTED_SETTING, accepted ? new byte[] {1} : null);
      store.flush();
    }
    if (ec == 501) {
      // The terms make way for the map, and what waited for them (a link's intent) runs now.
      closeWizard();
      DeferredTaskQueue.runAll(StartupStage.TERMS_AND_CONDITIONS);
    }
    return handled;
  }

  public boolean isAccepted() {
    return accepted;
  }

  @Override
  public boolean isSubMode() {
    return responded;
  }

  /** Binds the button layout. */
  void bindButtons(final View view) {
    view.findViewById(2131755054) // R.id.buttons_container
        .setVisibility(View.VISIBLE);

    // Accept and decline swap between the ok and cancel slots depending on the platform version.
    int acceptButtonId = AndroidVersions.isIceCreamSandwichOrLater() ?
        2131755057 : 2131755056; // R.id.ok_button : R.id.cancel_button
    int declineButtonId = AndroidVersions.isIceCreamSandwichOrLater() ?
        2131755056 : 2131755057; // R.id.cancel_button : R.id.ok_button

    acceptButton = (Button) view.findViewById(acceptButtonId);
    acceptButton.setText(TextFormatter.format(
        StringResources.getString(27), StyleType.STYLE_15));
    // Both buttons start disabled and are enabled only when the terms page finishes loading, so no
    // choice can be made before the text shows.
    acceptButton.setEnabled(false);
    acceptButton.setOnClickListener(new AcceptClickHandler(this));
    acceptButton.setVisibility(View.VISIBLE);

    declineButton = (Button) view.findViewById(declineButtonId);
    declineButton.setText(TextFormatter.format(
        StringResources.getString(225), StyleType.STYLE_15));
    declineButton.setEnabled(false);
    declineButton.setOnClickListener(new DeclineClickHandler(this));
    declineButton.setVisibility(View.VISIBLE);
  }

  void enableButtons() {
    acceptButton.setEnabled(true);
    declineButton.setEnabled(true);
  }
}
