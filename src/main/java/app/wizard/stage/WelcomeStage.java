/*
 * Welcome stage: always shows the location info dialog and picks the next stage from the sharing
 * setting.
 */
package app.wizard.stage;

import app.wizard.LocationSettings;
import app.wizard.StageKey;
import app.wizard.WizardNavigator;

import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.wizard.InitialFriendSetupController;
import app.wizard.dialog.LocationInfoDialog;

/**
 * Welcome stage that shows the location info dialog.
 */
public class WelcomeStage extends Stage {

  final WizardNavigator navigator;

  final LocationSettings settings;

  final InitialFriendSetupController wizard;

  public WelcomeStage(WizardNavigator navigator, InitialFriendSetupController wizard,
      LocationSettings settings) {
    super(StageKey.WELCOME);
    this.navigator = navigator;
    this.wizard = wizard;
    this.settings = settings;
  }

  /** {@inheritDoc} */
  @Override
  public Object getNextStage() {
    return nextStage();
  }

  /**
   * Example: sharing on goes straight to SHARING_SETTINGS, skipping the opt-in and circle fetch;
   * sharing off goes to LOCATION_REPORTING_OPT_IN.
   */
  public StageKey nextStage() {
    if (settings.isSharingEnabled()) {
      return StageKey.SHARING_SETTINGS;
    } else {
      return StageKey.LOCATION_REPORTING_OPT_IN;
    }
  }

  /** {@inheritDoc} */
  @Override
  public Object getPreviousStage() {
    return previousStage();
  }

  /**
   * NONE makes back from this stage cancel the wizard through the completion and close it.
   */
  public StageKey previousStage() {
    return StageKey.NONE;
  }

  /** {@inheritDoc} */
  @Override
  public StageResult getResult() {
    return StageResult.DIALOG;
  }

  /** {@inheritDoc} */
  @Override
  public MapsDialogActivity getDialog() {
    // Each call builds a new dialog bound to this stage's listener.
    return new LocationInfoDialog(new WelcomeDialogListener(this));
  }
}
