/*
 * Last stage: always shows the sharing dialog, whose callbacks save circles or go back.
 */
package app.wizard.stage;

import app.wizard.CircleList;
import app.wizard.LocationSettings;
import app.wizard.StageKey;
import app.wizard.WizardNavigator;

import com.google.googlenav.ui.view.android.MapsDialogActivity;
import app.wizard.dialog.SharingDialog;

/**
 * Displays the sharing dialog and saves the chosen circles.
 */
public class SharingSettingsStage extends Stage {

  final CircleList circles;

  final LocationSettings settings;

  final WizardNavigator navigator;

  public SharingSettingsStage(WizardNavigator navigator, CircleList circles,
      LocationSettings settings) {
    super(StageKey.SHARING_SETTINGS);
    this.navigator = navigator;
    this.circles = circles;
    this.settings = settings;
  }

  /** {@inheritDoc} */
  @Override
  public Object getNextStage() {
    return nextStage();
  }

  /**
   * After a successful save the wizard's advance sees FINISHED, calls the completion with the
   * settings and closes.
   */
  public StageKey nextStage() {
    return StageKey.FINISHED;
  }

  /** {@inheritDoc} */
  @Override
  public Object getPreviousStage() {
    return previousStage();
  }

  /**
   * Going back lands on START, which advances at once by the reporting setting, to WELCOME or
   * LOCATION_REPORTING_OPT_IN.
   */
  public StageKey previousStage() {
    return StageKey.START;
  }

  /** {@inheritDoc} */
  @Override
  public StageResult getResult() {
    return StageResult.DIALOG;
  }

  /** {@inheritDoc} */
  @Override
  public MapsDialogActivity getDialog() {
    // Each call builds a fresh dialog whose listener refers to this stage.
    return new SharingDialog(new SharingDialogCallback(this));
  }
}
