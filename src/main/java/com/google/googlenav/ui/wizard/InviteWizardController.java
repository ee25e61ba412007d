/*
 * Runs the invite flow for one InviteData session; setInviteData shows the wizard, which builds a
 * fresh AddPlaceScreen. From there, input that looks like an email opens a confirmation, and other
 * input starts a place search whose listener may call submitInvite. submitInvite queues a
 * share-location request whose callback ends in completeWithResult, which hands a CheckinInfo to
 * the session's resultHandler and clears it. onDismiss cancels any handler still set.
 * showConfirmation lets the user pick another location, which is then reverse geocoded to refresh
 * the dialog.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.Place;
import com.google.googlenav.GeocodeRequest;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.MonkeyDetector;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.SnapToPlaceRequest;

import input.DialogResult;
import input.TouchEvent;
import log.UserEventReporter;
import settings.AppSettings;
import util.StringUtil;

/**
 * Wizard that searches for a place near a chosen location and reports the
 * chosen place back to its caller.
 */
public class InviteWizardController extends BaseWizard {
  AddPlaceScreen inviteDialog;
  InviteData inviteData;

  public InviteWizardController(WizardManager host) {
    super(host);
  }

  public void setInviteData(InviteData inviteData) {
    this.inviteData = inviteData;
    show();
  }

  @Override
  protected void onShowStep() {
    host.refreshIfVisible();
    inviteDialog = new AddPlaceScreen(this);
    inviteDialog.show();
    inviteDialog.showCurrentView();
  }

  @Override
  protected void onDismiss() {
    super.onDismiss();

    if (inviteData != null) {
      if (inviteData.resultHandler != null) {
        inviteData.resultHandler.onCancel();
      }
    }

    if (inviteDialog != null) {
      inviteDialog.dismiss();
      inviteDialog = null;
    }
    inviteData = null;
  }

  @Override
  public void reopen() {
    // Reopen the wizard with the same data.
    InviteData copy = inviteData;
    // Clearing the field first means a dismissal run during closeWizard finds no session. The
    // handler is then not cancelled, and the copy reaches setInviteData intact.
    inviteData = null;

    closeWizard();
    setInviteData(copy);
  }

  @Override
  public void reset() {
    if (inviteDialog != null) {
      // Back from the search results list returns to the input view instead of closing; any other
      // state logs and closes the wizard.
      switch (inviteDialog.getState()) {
        case SEARCH_RESULTS:
          inviteDialog.showCurrentView();
          return;
        default:
          break;
      }
    }

    logAction("b");
    closeWizard();
  }

  @Override
  public int handleBackKey(TouchEvent event) {
    // Only events with action 8 trigger reset; the current mode is returned in every case.
    if (event.getAction() == 8) {
      reset();
    }

    return mode;
  }

  @Override
  public int handleTouch(DialogResult dialogResult) {
    return mode;
  }

  public void submitInvite() {
    if (inviteDialog == null) {
      return;
    }
    // With no session handler nothing is queued, but the message at the end is still shown.
    if (inviteData != null && inviteData.resultHandler != null) {
      if (MonkeyDetector.isUserAMonkey()) {
        inviteData.resultHandler.onCancel();
        inviteData.resultHandler = null;
        closeWizard();
        host.getMapController().showInfoMessage("GO AWAY MONKEY");
        return;
      }

      // The selected location's name fills the address argument and its address fills the source
      // argument. Both stay null when no location was geocoded. inviteData.place must be set,
      // because its coordinates are read unconditionally.
      String address = null;
      String source = null;
      if (inviteData.selectedLocation != null) {
        address = inviteData.selectedLocation.getName();
        source = inviteData.selectedLocation.getAddress();
      }

      com.google.googlenav.friend.ShareLocationRequest shareRequest =
          new com.google.googlenav.friend.ShareLocationRequest(
              inviteData.place.getLatitudeE6(),
              inviteData.place.getLongitudeE6(),
              inviteDialog.getInputText(),
              address,
              source,
              new InviteShareLocationCallback(this));
      AppSettings.getInstance().addRequest(shareRequest);
    }
    // Reached after a request is queued or when there was no handler; the monkey branch returns
    // before it.
    host.getMapController().showMessage(StringResources.getString(38));
  }

  public void showConfirmation() {
    logAction("l");
    // Requires inviteData and its resultHandler to be set. The dialog and the caller's UI stay
    // hidden while the location picker is open, and InviteWizardDialogListener shows them again on
    // either outcome.
    inviteDialog.hide();

    inviteData.resultHandler.onHideRequested();

    LocationSelectionOptions options = new LocationSelectionOptions();
    options.setSourceOption(13);
    options.setPrompt(StringResources.getString(1317));
    options.setCallback(new InviteWizardDialogListener(this));
    host.showLocationSelection(options);
  }

  public void cancel() {
    logAction("c");
    closeWizard();
  }

  public void sendInvite() {
    // Email input leads to a confirmation whose listener ignores every answer. Other text becomes
    // a place search around inviteData.place, with no back entry pushed.
    if (StringUtil.isEmail(inviteDialog.getInputText())) {
      host.showConfirmation(
      		StringResources.getString(40),
      		StringResources.getString(43),
      		StringResources.getString(892), 
      		true, null, new InviteWizardFlagListener(this));
    } else {
      logAction("a");

      SnapToPlaceRequest request =
          FriendRequestFactory.createFriendRequest(inviteData.place,
              inviteDialog.getInputText(),
              new InviteSnapToPlaceListener(this));
      host.startStep(StringResources.getString(45), request, BackActionStack.EMPTY, 0L, false);
    }
  }

  public void logAction(String action) {
    UserEventReporter.logEventWithDetail(102, "a", action);
  }

  /**
   * Reports the given check-in with the succeeded flag false.
   */
  public void finishWithResult(ProtoBuf checkinInfo) {
    completeWithResult(checkinInfo, false);
  }

  /**
   * The handler is called at most once and is cleared after onResult, so a later onDismiss does
   * not also cancel it. The wizard closes even when no handler was left.
   */
  final void completeWithResult(ProtoBuf checkinInfo, boolean finished) {
    CheckinInfo result = new CheckinInfo(checkinInfo);
    result.setSucceeded(finished);
    if (inviteData != null) {
      if (inviteData.resultHandler != null) {
        logAction("x");
        inviteData.resultHandler.onResult(result);
        inviteData.resultHandler = null;
      }
    }
    closeWizard();
  }

  void sendInviteRequest(Place clientPlace) {
    // Reverse geocodes the session's current place. LocationResultListener relabels the result
    // with clientPlace's names when it has any.
    GeocodeRequest request =
        new GeocodeRequest(inviteData.place, 1, 1, -1);
    request.setListener(new LocationResultListener(this, clientPlace));
    AppSettings.getInstance().addRequest(request);
  }
}
