package app.wizard.stage;

import app.wizard.LocationSettings;
import app.wizard.StageKey;

/**
 * Initial stage, jumps immediately to the next stage based on the current settings.
 */
public class StartStage extends Stage {

  private final LocationSettings settings;

  public StartStage(LocationSettings settings) {
    super(StageKey.START);
    this.settings = settings;
  }

  /** {@inheritDoc} */
  @Override
  public Object getNextStage() {
    return nextStage();
  }

  public StageKey nextStage() {
    // Just skip the welcome dialog if reporting is already enabled:
    return settings.isReportingEnabled()
        ? StageKey.LOCATION_REPORTING_OPT_IN
        : StageKey.WELCOME;
  }

  /** {@inheritDoc} */
  @Override
  public Object getPreviousStage() {
    return previousStage();
  }

  public StageKey previousStage() {
    // NONE makes regress from here cancel the wizard.
    return StageKey.NONE;
  }

  /** {@inheritDoc} */
  @Override
  public StageResult getResult() {
    // START never shows a dialog; entering it always moves on at once.
    return StageResult.ADVANCE;
  }
}
