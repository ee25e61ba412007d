/*
 * Runs a chain of stages as a wizard: start stores the collaborators and shows it, onShowStep
 * builds the stage map and enters START, and advance and regress follow each stage's next or
 * previous key. Entering a stage runs handleResult, which shows its dialog or posts a move; a next
 * key of FINISHED calls completion.finish and a previous key of NONE calls completion.cancel, each
 * then closing the wizard.
 */
package app.wizard;

import android.os.Handler;

import app.wizard.stage.FetchCirclesStage;
import app.wizard.stage.LocationOptInStage;
import app.wizard.stage.SharingSettingsStage;
import app.wizard.stage.StartStage;
import app.wizard.stage.Stage;
import app.wizard.stage.StageResult;
import app.wizard.stage.WelcomeStage;

import com.google.common.collect.Maps;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.wizard.BaseWizard;
import com.google.googlenav.ui.wizard.InitialFriendSetupController;
import com.google.googlenav.ui.wizard.WizardManager;

import java.util.Map;

public class StageWizard
    extends BaseWizard
    implements WizardNavigator {

  private InitialFriendSetupController wizard;

  private CircleList circles;

  private WizardCompletion completion;

  private LocationSettings settings;

  /**
   * One stage per StageKey, rebuilt on each show.
   */
  private Map stages;

  /**
   * Null before show and after dismissal, when advance and regress do nothing.
   */
  private Stage currentStage;

  /**
   * Shows the wizard for the settings, with the controller and a new circle list for its stages;
   * the completion hears how it ends.
   */
  public void start(InitialFriendSetupController wizard, LocationSettings settings,
      WizardCompletion completion) {
    this.wizard = wizard;
    this.settings = settings;
    this.circles = new CircleList();
    this.completion = completion;
    show();
  }

  @Override
  protected void onShowStep() {
    // START always returns ADVANCE, so this posts a move on to WELCOME or
    // LOCATION_REPORTING_OPT_IN as StartStage decides.
    stages = createStages();
    currentStage = (Stage) stages.get(StageKey.START);
    handleResult(currentStage.getResult());

    super.onShowStep();
  }

  @Override
  protected void onDismiss() {
    super.onDismiss();
    currentStage = null;
    wizard = null;
    settings = null;
    circles = null;
    completion = null;
  }

  private Map createStages() {
    Map map = Maps.newHashMap();
    registerStage(map, new StartStage(settings));
    registerStage(map, new WelcomeStage(this, wizard, settings));
    registerStage(map, new LocationOptInStage(this, settings));
    registerStage(map, new FetchCirclesStage(this, circles, host));
    registerStage(map, new SharingSettingsStage(this, circles, settings));
    return map;
  }

  private void registerStage(Map stages, Stage stage) {
    Object key = stage.getKey();
    // A second stage with the same key throws instead of replacing the first.
    if (stages.get(key) != null) {
      throw new IllegalArgumentException("There is already a stage with key: " + key);
    }
    stages.put(stage.getKey(), stage);
  }

  /** {@inheritDoc} */
  @Override
  public void advance() {
    if (currentStage == null) {
      return;
    }
    // FINISHED has no stage in the map, so it is checked before any lookup.
    if (currentStage.getNextStage() == StageKey.FINISHED) {
      completion.finish(settings);
      closeWizard();
    } else {
      currentStage = (Stage) stages.get(currentStage.getNextStage());
      handleResult(currentStage.getResult());
    }
  }

  /** {@inheritDoc} */
  @Override
  public void regress() {
    if (currentStage == null) {
      return;
    }
    if (currentStage.getPreviousStage() == StageKey.NONE) {
      completion.cancel();
      closeWizard();
    } else {
      currentStage = (Stage) stages.get(currentStage.getPreviousStage());
      handleResult(currentStage.getResult());
    }
  }

  /**
   * Moves are posted to a Handler so they run later on this thread's message loop, not inside the
   * current call; NONE leaves the stage waiting on its own callbacks.
   */
  private void handleResult(StageResult result) {
    if (result == StageResult.DIALOG) {
      showDialog(currentStage.getDialog());
    } else if (result == StageResult.REGRESS) {
      new Handler().post(new RegressTask(this));
    } else if (result == StageResult.ADVANCE) {
      new Handler().post(new AdvanceTask(this));
    }
  }

  private void showDialog(MapsDialogActivity dialog) {
    // The new dialog is shown before the old one is dismissed.
    if (dialog != currentDialog && dialog != null) {
      dialog.show();
      if (currentDialog != null) {
        currentDialog.dismiss();
      }
      currentDialog = dialog;
    }
  }

  /** Creates the wizard on the host; start shows it. */
  public StageWizard(WizardManager host) {
    super(host);
  }
}
