package com.google.googlenav.ui.wizard;

import com.google.googlenav.StringResources;
import com.google.googlenav.friend.FriendLocationRequest;
import com.google.googlenav.ui.view.ActionItem;
import com.google.googlenav.ui.view.android.PlaceEditDialog;
import input.DialogResult;
import input.TouchEvent;
import settings.AppSettings;
import request.Callback;

/**
 * Launches the friend request chooser dialog.
 */
public class FriendRequestStep extends BaseWizard {
  /** Receives notifications about our results. */
  FriendRequestListener requestListener;

  /** The title of the dialog. */
  private String title;

  /** The ID entered by the user. */
  private String selectedId;

  /** True once the request has been accepted. */
  boolean hasSelection = false;

  /**
   * Set when the wait for the answer is given up. RequestCallback.onAccepted then reports a
   * cancel instead of a selection.
   */
  boolean inviteSent = false;

  private Callback sendCallback =
      new InviteAcceptedListener(this);

  /**
   * Creates a user choice step.
   * @param owner the wizard manager
   */
  public FriendRequestStep(WizardManager owner) {
    super(owner);
  }

  /**
   * Shows the user selection dialog.
   * @param title The title of the dialog.
   * @param listener The listener to receive callbacks about the result.
   */
  public void start(String title, FriendRequestListener listener) {
    // All per-run state is reset so a previous run's ID or flags never carry over.
    requestListener = listener;
    this.title = title;
    hasSelection = false;
    inviteSent = false;
    selectedId = null;
    show();
  }

  @Override
  public boolean handle(int eventCode, int viewCode, Object data) {
    boolean result = true;

    switch (eventCode) {
      // The entered ID arrives as the event data and is sent at once.
      case 1705:
        selectedId = (String)data;
        sendRequest();
        break;
      case 1706:
        this.requestListener.onCancel();
        closeWizard();
        break;
      case 1707:
        // A selection is reported only if RequestCallback.onAccepted set hasSelection. Otherwise
        // closing counts as a cancel.
        if (hasSelection) {
          this.requestListener.onSelected(selectedId);
        } else {
          this.requestListener.onCancel();
        }
        closeWizard();
        break;
      default:
        result = false;
        break;
    }

    return result;
  }

  private void sendRequest() {
    RequestCallback callback = new RequestCallback(this);
    FriendLocationRequest request = new FriendLocationRequest(true, 0, callback);
    request.setNickname(selectedId);

    // The progress request uses sendCallback. The friend request itself reports to
    // RequestCallback.
    host.startStep(StringResources.getString(1073),
        sendCallback, BackActionStack.EMPTY, 0, false);
    AppSettings.getInstance().addRequest(request);
  }

  @Override
  protected void onShowStep() {
    // Every input handler of this step returns this mode.
    mode = 3;

    ActionItem item =
        new ActionItem(title, StringResources.getString(1062));
    PlaceEditDialog tempPlaceEditDialog = new PlaceEditDialog(this, item);
    currentDialog = tempPlaceEditDialog;

    currentDialog.show();
  }

  @Override
  protected void onDismiss() {
    // The listener is cleared here, so no result reaches it after dismissal.
    requestListener = null;
    title = null;
    selectedId = null;
    hasSelection = false;
    inviteSent = false;
    super.onDismiss();
  }

  @Override
  public void reopen() {
    // All fields are saved across closeWizard and restored before show, so the reopened dialog
    // keeps the entered ID and flags.
    FriendRequestListener savedListener = requestListener;
    String savedTitle = title;
    String savedId = selectedId;
    boolean savedSelection = hasSelection;
    boolean savedInviteSent = inviteSent;
    closeWizard();
    requestListener = savedListener;
    title = savedTitle;
    selectedId = savedId;
    hasSelection = savedSelection;
    inviteSent = savedInviteSent;
    show();
  }

  @Override
  public void reset() {
    if (hasSelection) {
      requestListener.onSelected(selectedId);
    } else {
      requestListener.onCancel();
    }
    closeWizard();
  }

  @Override
  public int handleBackKey(TouchEvent event) {
    // Only action 8 finishes the selection. The current mode is returned either way.
    if (event.getAction() == 8) {
      reset();
      return mode;
    }
    return mode;
  }

  @Override
  public int handleTouch(DialogResult result) {
    return mode;
  }
}
