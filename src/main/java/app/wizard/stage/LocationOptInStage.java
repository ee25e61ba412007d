/*
 * Consent stage: shows a WebInfoDialog when sharing is off, else advances at once; its listener
 * saves or goes back.
 */
package app.wizard.stage;

import app.wizard.LocationSettings;
import app.wizard.StageKey;
import app.wizard.WizardNavigator;

import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.dialog.WebInfoDialog;

/**
 * Asks the user to consent to location reporting; skipped when sharing is
 * already enabled.
 */
public class LocationOptInStage extends Stage {
  final LocationSettings settings;

  final WizardNavigator navigator;

  public LocationOptInStage(WizardNavigator navigator, LocationSettings settings) {
    super(StageKey.LOCATION_REPORTING_OPT_IN);
    this.navigator = navigator;
    this.settings = settings;
  }

  /** {@inheritDoc} */
  @Override
  public Object getNextStage() {
    return nextStage();
  }

  /**
   * Example: with sharing off, the dialog's confirm leads here to FINISHED, ending the wizard;
   * with sharing on, the circles are fetched next.
   */
  public StageKey nextStage() {
    return settings.isSharingEnabled() ? StageKey.FETCH_CIRCLES : StageKey.FINISHED;
  }

  /** {@inheritDoc} */
  @Override
  public Object getPreviousStage() {
    return previousStage();
  }

  public StageKey previousStage() {
    return StageKey.WELCOME;
  }

  /** {@inheritDoc} */
  @Override
  public StageResult getResult() {
    // ADVANCE is posted by the wizard, so no dialog appears when sharing is already enabled.
    return settings.isSharingEnabled() ? StageResult.ADVANCE : StageResult.DIALOG;
  }

  /** {@inheritDoc} */
  @Override
  public MapsDialogActivity getDialog() {
    // A new dialog each call, tied to this stage through its listener.
    return new WebInfoDialog(new OptInDialogListener(this), false, false);
  }
}
