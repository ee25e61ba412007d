/*
 * Runs the circle-setup wizard as a chain of WizardState objects kept in a map keyed by
 * WizardStep. setup must be called first: it stores the AclService and FriendData that every state
 * reads, builds the dialog controller, and shows the wizard, and onShowStep enters WAITING. next
 * and previous look up the current state's successor or predecessor, create its view and swap
 * dialogs; a state that returns null from createView keeps the old dialog and moves on through its
 * own callbacks. Reaching FINISHED closes the wizard, while stepping back to NONE also calls
 * service.finish. onDismiss drops every shared reference, so setup is needed again before reuse.
 */
package app.circles.setup;

import app.photos.ImageCache;
import app.photos.MediaPhotoCache;
import app.ui.screens.SimpleConfirmScreen;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.wizard.BaseWizard;
import com.google.googlenav.ui.wizard.FriendPickerOptions;
import com.google.googlenav.ui.wizard.InitialFriendSetupController;
import com.google.googlenav.ui.wizard.PickerResultListener;
import com.google.googlenav.ui.wizard.WizardManager;

import java.util.List;
import java.util.Map;

/**
 * Wizard Manager to show a wizard to handle setting up your ACLs.
 */
public class AclWizard extends BaseWizard implements WizardNavigator {

  private static final WizardStep initialState = WizardStep.WAITING;

  /**
   * Filled once by registerStates in the constructor and never changed afterwards; each WizardStep
   * except NONE and FINISHED maps to exactly one state.
   */
  private final Map states = Maps.newHashMap();
  /**
   * Created lazily by OrphanCheckCallbacks and cleared in onDismiss.
   */
  ImageCache circleLoader;
  /**
   * Created lazily by OrphanCheckState and cleared in onDismiss.
   */
  MediaPhotoCache friendLoader;
  private WizardState currentState;
  AclService service;
  FriendData friendData;
  InitialFriendSetupController wizardDialog;

  public AclWizard(WizardManager wizardHost) {
    super(wizardHost);
    registerStates();
  }

  @Override
  public void next() {
    WizardStep nextState = currentState.getNextState();
    // currentState is assigned before createView runs, so a state whose createView calls next
    // synchronously advances from itself. For example, ORPHAN_CHECK with no pending friends goes
    // straight to FINISHED.
    if (nextState == WizardStep.FINISHED) {
      closeWizard();
    } else {
      currentState = (WizardState) states.get(nextState);
      showView(currentState.createView());
    }
  }

  @Override
  public void previous() {
    WizardStep nextState = currentState.getPreviousState();
    // Stepping back from WAITING or WELCOME, whose previous step is NONE, ends the session through
    // service.finish before closing. Finishing forward at FINISHED does not call it.
    if (nextState == WizardStep.NONE) {
      service.finish();
      closeWizard();
    } else {
      currentState = (WizardState) states.get(nextState);
      showView(currentState.createView());
    }
  }

  private void showView(MapsDialogActivity view) {
    // A null view means the state handles navigation itself, so the current dialog stays on
    // screen. Showing the same instance again is skipped.
    if (view == currentDialog || view == null) {
      return;
    }
    // The new view is shown before the old dialog is dismissed, and only then is currentDialog
    // updated.
    view.show();
    if (currentDialog != null) {
      currentDialog.dismiss();
    }
    currentDialog = view;
  }

  /**
   * Used by WelcomeState. Confirm and back go through AclWizardCallbacks, and the enabled state of
   * confirm comes from AclCanAdvanceCondition.
   */
  final SimpleConfirmScreen createSetupView() {
    AclWizardCallbacks listener = new AclWizardCallbacks(this);
    AclCanAdvanceCondition canContinue = new AclCanAdvanceCondition(this);
    return new SimpleConfirmScreen(listener, canContinue);
  }

  /**
   * Back from FETCH_CIRCLES and from ACL_SETUP both lead to WELCOME. Back from ORPHAN_CHECK leads
   * to ACL_SETUP.
   */
  private void registerStates() {
    // Register each step with its previous and next steps.
    WaitingState waitingState = new WaitingState(this, WizardStep.WAITING, WizardStep.NONE,
        WizardStep.WELCOME);
    states.put(WizardStep.WAITING, waitingState);

    WelcomeState welcomeState = new WelcomeState(this, WizardStep.WELCOME,
        WizardStep.NONE, WizardStep.FETCH_CIRCLES);
    states.put(WizardStep.WELCOME, welcomeState);

    FetchCirclesState fetchState = new FetchCirclesState(this,
        WizardStep.FETCH_CIRCLES, WizardStep.WELCOME, WizardStep.ACL_SETUP);
    states.put(WizardStep.FETCH_CIRCLES, fetchState);

    AclSetupState aclState = new AclSetupState(this,
        WizardStep.ACL_SETUP, WizardStep.WELCOME, WizardStep.ORPHAN_CHECK);
    states.put(WizardStep.ACL_SETUP, aclState);

    OrphanCheckState orphaState = new OrphanCheckState(this,
        WizardStep.ORPHAN_CHECK, WizardStep.ACL_SETUP, WizardStep.FINISHED);
    states.put(WizardStep.ORPHAN_CHECK, orphaState);
  }

  @Override
  public void showFriendPicker(
      List selectedFriends, boolean showCircles, final PickerResultListener callback) {
    // A new list is built from the current circles plus the pending friends, so appending here
    // does not change FriendData's own lists.
    List list = Lists.newArrayList((Iterable) friendData.getCurrentCircles());
    list.addAll(friendData.getPendingFriends());
    FriendPickerOptions options = new FriendPickerOptions()
        .setExtraFriends(list)
        .setShowAll(showCircles)
        .setFriends(selectedFriends)
        .setIconId(R.drawable.circle_enabled)
        .setTitle(StringResources.getString(578))
        .setPostTarget(host.getUserInfo())
        .setCallback(callback);
    host.showFriendPickerOptions(options);
  }

  /**
   * Must run before any state is entered, because every state dereferences service, friendData or
   * wizardDialog.
   */
  public void setup(AclService service, FriendData friendData) {
    this.service = service;
    this.friendData = friendData;
    wizardDialog = new InitialFriendSetupController(host,
        new WizardDialogCallbacks(this));
    show();
  }

  @Override
  protected void onShowStep() {
    // WAITING's createView returns null, so currentDialog starts out null. The side effects of
    // that call start the loading step and the friend request.
    currentState = (WizardState) states.get(initialState);
    currentDialog = currentState.createView();
    super.onShowStep();
  }

  @Override
  protected void onDismiss() {
    // References are cleared after the base class has dismissed, so later callbacks that reach
    // into the wizard find null fields.
    super.onDismiss();
    wizardDialog = null;
    service = null;
    friendData = null;
    friendLoader = null;
    circleLoader = null;
  }
}
