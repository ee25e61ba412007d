package com.google.googlenav.ui.wizard;

import com.google.googlenav.WizardStep;
import app.login.AuthCallback;
import app.login.AuthSession;
import com.google.googlenav.SearchResult;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.MonkeyDetector;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.view.android.BaseAlertDialog;
import directions.Waypoint;
import input.DialogResult;
import input.TouchEvent;
import log.EventProtoUtil;
import log.UserEventReporter;
import settings.AppSettings;
import app.sync.MapRequest;
import app.sync.ResultListener;
import util.StringUtil;

/**
 * A state machine that navigates back and forth between steps. Each step
 * shows its own dialog; the dialog for the first steps is provided by the
 * subclass.
 */
public class WizardStepDialog
    extends BaseWizard implements WizardDataSource, WizardStep {
  /**
   * Current step.
   */
  protected int step;
  /**
   * Wizard shown when reset() finishes this one; null means nothing follows.
   */
  protected BaseWizard nextState = null;
  protected WizardData data;
  protected String name;

  private PendingActionCallback asyncRunner;
  /**
   * Step captured when the wizard is shown; reset() at this step finishes instead of stepping
   * back.
   */
  protected int target;

  public WizardStepDialog(WizardManager parent) {
    super(parent);
    this.asyncRunner = new PendingActionCallback(parent, this);
  }

  /**
   * Subclasses return true when a prefix is chosen on step 2. The prefix is then put in front of
   * the text, and back from step 3 returns to step 2.
   */
  protected boolean hasPrefix() {
    return false;
  }

  @Override
  public void reset() {

    UserEventReporter.logEventWithDetail(
        getLogCode(), "b", "o=" + step);

    // At the entry step the wizard finishes. Otherwise back moves step 2 to 1, step 3 to 2 or 1,
    // and step 4 to 3; any other step finishes.
    if (target == step) {

      UserEventReporter.logEventWithDetail(
          getLogCode(), "c", "o=" + step);

      mode = 1;
    } else {
      switch (step) {
      case 2:
        setStep(1);
        return;
      case 3:
        if (hasPrefix()) {
          setStep(2);
          return;
        }
        setStep(1);
        return;
      case 4:
        setStep(3);
        return;
      default:
        break;
      }
    }
    // The follow-up wizard is shown only when finishing, and before this one closes.
    if (nextState != null) {
      nextState.show();
    }
    closeWizard();
  }

  /**
   * Advances the state machine to a different step.
   *
   * @param newStep New step to advance to.
   */
  public void setStep(int newStep) {

    // Logs the transition as old and new step, e.g. "o=3,n=4".
    UserEventReporter.logEventWithDetail(
        getLogCode(),
        "m", "o=" + step + ",n=" + newStep);

    // Advance step.
    step = newStep;

    // Update view.
    updateView();
  }

  protected short getLogCode() {
    return 74;
  }

  @Override
  public boolean handle(int action, int step, Object data2) {

    // Actions handled here return true; unknown ones go to BaseWizard. The step argument shadows
    // the field, so the field is read as this.step.
    switch (action) {
    case 501:
      UserEventReporter.logEventWithDetail(
          getLogCode(), "a", "o=" + this.step);
      // OK on step 3 moves to the options step instead of submitting.
      if (this.step == 3) {
        setStep(4);
        break;
      }
      submitInput();
      break;
    case 502:
      UserEventReporter.logEventWithDetail(
          getLogCode(), "c", "o=" + this.step);

      closeWizard();
      break;
    case 1501:
      setStep(1);
      break;
    case 1507:
      // Stores the text without submitting; the payload must be a String.
      data.text = (String) data2;
      break;
    case 1508:
      // hiddenFlag must already be set; unlike sharedFlag, it is never created lazily here.
      data.hiddenFlag.setFlag(!data.hiddenFlag.isFlag());
      break;
    case 1509:
      setStep(3);
      break;
    case 1518:
      // Closes the wizard but keeps its data and step, so the picker's onResult can show it again
      // where it was.
      restartPreservingData();
      ProtoBuf request = EventProtoUtil.createEvent(
          getLogCode(), "p", "");
      sendRequest(request);
      EventProtoUtil.logEvent(request);
      break;
    case 1519:
      data.sharedFlag.setFlag(!data.sharedFlag.isFlag());
      break;
    case 1520:
      host.showConfirmation(
          StringResources.getString(1124),
          StringResources.getString(1123),
          StringResources.getString(892), false, null, null);
      break;
    case 1521:
      setStep(2);
      break;
    default:
      return super.handle(action, step, data2);
    }
    return true;
  }

  public void sendRequest(ProtoBuf request) {

    String alertText = StringResources.getString(1138);
    // Opens a location picker that cannot be cancelled but can be skipped; the choice comes back
    // through onResult.
    host.showLocationSelection(
        new LocationSelectionOptions()
        .setPrompt(StringResources.getString(1110))
        .setSourceOption(1)
        .setCancellable(false)
        .setCallback(this)
        .setOffset(0)
        .setHelpText(alertText)
        .setFooterText(StringResources.getString(1128))
        .setMode((byte) 0)
        .setAllowSkip(true)
        .setShowHeader(false)
        .setRequestProto(request));
  }

  /**
   * User has pressed OK on the current wizard dialog. If the hidden flag is
   * checked, the request is handed to the pending action callback.
   */
  private void submitInput() {

    // Null or empty text becomes "" so the prefix never joins with "null". For example, prefix "X"
    // and text "hi" become "[X]hi".
    if (StringUtil.isEmpty(data.text)) {
      data.text = "";
    }
    if (hasPrefix()) {
      data.text = "[" + data.prefix + "]" + data.text;
    }

    MapRequest request = createRequest(new SubmitResultListener(this));

    // With hiddenFlag set, the request waits in the pending action callback; otherwise startLogin
    // queues it right away.
    if (data.hiddenFlag.isFlag()) {
      asyncRunner.setPendingRequest(request);
    } else {
      startLogin(request);
    }

    // Step 0 hides every dialog and makes isSubMode() true.
    setStep(0);
  }

  protected void startLogin(MapRequest evt) {

    mode = 1;

    // When MonkeyDetector reports a monkey, the event is neither announced nor queued; mode is
    // still set.
    if (!MonkeyDetector.isUserAMonkey()) {

      host.getMapController().showMessage(StringResources.getString(1319));
      AppSettings.getInstance().addRequest(evt);
    }
  }

  protected MapRequest createRequest(ResultListener listener) {
    // Reads hiddenFlag, so data.hiddenFlag must be set before any request is built.
    return new MapRequest(data.stage, data.text, null, data.place,
        data.placeInfo, data.hiddenFlag.isFlag(), 0, data.details,
        data.tag, data.flags, data.label, listener);
  }

  /**
   * Stores the selected option and advances the wizard.
   *
   * @param title Title of the selected option.
   * @param type Type of option that has been selected by the user.
   * @param nextStep Next step to advance wizard to.
   */
  protected void applyResult(String title, int type, int nextStep) {
    // stage stays -1 until this runs; PrefixInputDialog shows its extra options only for stage 4.
    data.stage = type;
    data.title = title;

    UserEventReporter.logEventWithDetail(
        getLogCode(),
        "s", "t=" + type);

    // Advance to next step.
    setStep(nextStep);
  }

  /**
   * Stores the selected prefix and advances the wizard.
   *
   * @param title Prefix put in front of the text.
   * @param type Index of the selected sub option.
   * @param nextStep Next step to advance wizard to.
   */
  protected void applyPrefix(String title, int type, int nextStep) {
    data.prefix = title;

    // Logs the stage and sub option, e.g. "t=4,si=2".
    UserEventReporter.logEventWithDetail(
        getLogCode(),
        "ss",
        "t=" + data.stage + ",si=" + type);

    // Advance to next step.
    setStep(nextStep);
  }

  /**
   * Returns the label of the current account.
   *
   * @return Account label.
   */
  public static String getAccountLabel() {

    AuthSession auth = AuthSession.getInstance();
    String name = auth.getAccountName();
    // Without an account name a generic label is returned; otherwise the name is substituted into
    // the format string.
    if (name == null) {
      return StringResources.getString(1133);
    } else {
      return StringUtil.format(StringResources.getString(1134),
          new String[] { name });
    }
  }

  @Override
  public boolean isSubMode() {
    // True only after submitInput has moved to step 0.
    return step == 0;
  }

  /**
   * While false, the back key returns 3, and a touch of type 8 is the only one that resets.
   */
  private boolean started;

  /**
   * Updates the view to reflect the current state of the finite state machine.
   * The updateView method is automatically invoked with every step change.
   */
  private void updateView() {
    // The new dialog is shown before the previous one is hidden, so there is no moment with no
    // dialog on screen.
    BaseAlertDialog previous = currentDialog;

    switch (step) {
    // Steps 1 and 2 share the subclass's initial view; step 0 and unknown steps show no dialog.
    case 1:
    case 2:
      currentDialog = createInitialView();
      break;
    case 3:
      currentDialog = new PrefixInputDialog(this);
      break;
    case 4:
      currentDialog = new WizardOptionsView(this);
      break;
    default:
      currentDialog = null;
      break;
    }
    if (currentDialog != null) {
      currentDialog.show();
    }
    if (previous != null) {
      previous.hide();
    }
  }

  /**
   * Subclasses supply the dialog for steps 1 and 2; null shows nothing on those steps.
   */
  protected BaseAlertDialog createInitialView() {
    return null;
  }

  private void restartPreservingData() {

    // Data and step are saved before closeWizard() and restored after it, so a dismissal that
    // nulls data does not lose them.
    WizardData old = data;
    int lastStep = step;

    closeWizard();
    data = old;
    step = lastStep;
  }

  @Override
  public int handleTouch(DialogResult result) {
    return started ? mode : 3;
  }

  @Override
  public int handleBackKey(TouchEvent e) {
    if (!started) {
      if (e.getAction() == 8) {
        reset();
        return mode;
      }
      return 3;
    }
    return mode;
  }

  @Override
  protected void onDismiss() {
    // Drops the collected data; restartPreservingData puts it back after closing.
    data = null;
    mode = 1;
    super.onDismiss();
  }

  @Override
  protected void onShowStep() {
    // Each showing records its step as target, so back on that step finishes the wizard.
    mode = 3;
    target = step;
    started = false;
    updateView();
  }

  @Override
  public boolean isReady() {
    return false;
  }

  @Override
  public void reopen() {
    // Closes with data and step kept, then shows again at the same step.
    restartPreservingData();
    show();
  }

  @Override
  public void onNoResult() {
    show();
  }

  @Override
  public void onResult(Waypoint location, Long nean, ProtoBuf place,
      SearchResult category) {
    // Stores the picked location, then shows the wizard again at its current step.
    data.selectedPlace = location.getPoint();
    show();
  }
  public AuthCallback getTaskRunner() {
    return asyncRunner;
  }
}
