package app.wizard.stage;

import app.wizard.CircleList;
import app.wizard.StageKey;
import app.wizard.WizardNavigator;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.wizard.BackActionStack;
import com.google.googlenav.ui.wizard.WizardManager;

/**
 * Fetches list of circles and advances the wizard. If the user cancels at this
 * time, he simply returns to the previous stage.
 */
public class FetchCirclesStage extends Stage {

  private final CircleList circles;

  final WizardNavigator navigator;

  final WizardManager wizard;

  /** The callback of the load that the loading message shows; null once the user cancels it. */
  CircleFetchCallback pending;

  public FetchCirclesStage(WizardNavigator navigator, CircleList circles,
      WizardManager wizard) {
    super(StageKey.FETCH_CIRCLES);
    this.navigator = navigator;
    this.circles = circles;
    this.wizard = wizard;
  }

  /** {@inheritDoc} */
  @Override
  public Object getNextStage() {
    return nextStage();
  }

  public StageKey nextStage() {
    return StageKey.SHARING_SETTINGS;
  }

  /** {@inheritDoc} */
  @Override
  public Object getPreviousStage() {
    return previousStage();
  }

  public StageKey previousStage() {
    // Back lands on START, which advances again at once based on the settings.
    return StageKey.START;
  }

  /** {@inheritDoc} */
  @Override
  public StageResult getResult() {
    // A cached list skips loading and moves straight on to SHARING_SETTINGS.
    if (this.circles.getCircles() != null) {
      return StageResult.ADVANCE;
    }

    // Show a cancelable message while the circles load.
    wizard.startStep(StringResources.getString(441),
        new FetchCancelListener(this), BackActionStack.EMPTY, 0L, false);

    // Each entry with an empty cache sends a new request.
    pending = new CircleFetchCallback(this);
    this.circles.loadCircles(pending);

    // The wizard waits here until the fetch callback advances or regresses, or the cancel listener
    // regresses.
    return StageResult.NONE;
  }
}
