/*
 * Runs the dialog flow that opts the user in to sharing with friends. start stores the setting
 * state, the prompting action and a completion callback, and onShowStep uses them to pick the
 * entry point. If the counts are over the limits it shows a prompt dialog. An enabled, migrated
 * user gets a status request at once; everyone else goes through dialogs. Requests go out through
 * the host and AppSettings, and listener objects call back into the package methods to advance the
 * flow. finishSharing and finishWithResult log an event built from the shared session fields, and
 * onDismiss clears those fields.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.android.apps.mapt.R;
import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.collect.ImmutableMap;
import com.google.googlenav.PromptAction;
import com.google.googlenav.SpicyBowlFetchTask;
import com.google.googlenav.SpicyTermsManager;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.SharingTermsRequest;
import com.google.googlenav.friend.FriendLocationRequest;
import com.google.googlenav.friend.FriendResponseHandler;
import com.google.googlenav.ui.FallbackFontSelector;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.dialog.ContributionDialog;
import com.google.googlenav.ui.view.dialog.MessageDialog;
import com.google.googlenav.ui.view.dialog.PromoDialog;
import com.google.googlenav.ui.view.dialog.RatingDialog;
import com.google.googlenav.ui.view.dialog.SelectableListDialog;

import input.DialogResult;
import input.TouchEvent;
import graphics.Glyph;
import log.UserEventReporter;
import proto.SharingProtos;
import app.photos.PhotoListener;
import util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A wizard that enables the user to share with friends.
 */
public class FriendSharingWizard extends BaseWizard {

  /**
   * Maps each prompting action to a one-letter code for the t= log field; an action not in the map
   * gets the empty default, so logEvent writes just "t=".
   */
  private static final Function<PromptAction, String> ACTION_CODES = Functions
      .forMap(new ImmutableMap.Builder<PromptAction, String>()
          .put(PromptAction.UPLOAD_PHOTO, "p")
          .put(PromptAction.SUBMIT_RATING, "r")
          .put(PromptAction.LANDING_PAGE_PROMO, "o")
          .build(), "");

  com.google.googlenav.PromptAction action;
  public PromoDialog infoDialog;
  public SelectableListDialog listDialog;
  public RatingDialog settingsDialog;
  private MessageDialog promptDialog;

  // True once the user's selections have been stored.
  private boolean hasSelections = false;

  // The number of circles and users the current user selected to be shared
  // with.
  private int selectedCount = 0;
  /**
   * storeSelections sets this from the person list size and selectedCount from the circle list
   * size; both go to the settings dialog, and to the log only once hasSelections is true.
   */
  private int otherCount = 0;

  /**
   * Built together with fontSelector by getViewport and also passed to the list dialog; onDismiss
   * clears both so the next session rebuilds them.
   */
  Glyph glyph;
  private FallbackFontSelector fontSelector;

  // The request protocol buffer for the final opt-in request.
  private ProtoBuf requestBuf;

  /**
   * Letter of the last tagged dialog ("g", "t" or "c"), written as the d= log field; it stays null
   * when none of those dialogs was shown.
   */
  String trackingCode;

  /**
   * onShowStep finishes at once when this is null; SharingResponseListener replaces it with the
   * loaded terms.
   */
  com.google.googlenav.SpicyBowlSetting state;

  /**
   * Told the outcome through onResult or onComplete; the finishing methods copy it before
   * closeWizard.
   */
  private SharingCallback callback;

  protected FriendSharingWizard(WizardManager stateFunctions) {
    super(stateFunctions);
  }

  /**
   * Starts the sharing wizard.
   *
   * @param state the state of the setting page.
   * @param action the prompting action.
   * @param callback the callback to be called when the wizard is dismissed.
   */
  public void start(com.google.googlenav.SpicyBowlSetting state,
      com.google.googlenav.PromptAction action, SharingCallback callback) {
    this.state = state;
    this.action = action;
    this.callback = callback;
    // The fields must be set before show, because onShowStep reads state and action.
    show();
  }

  @Override
  protected void onShowStep() {
    // If we don't have a state, we don't have anything to show.
    if (state == null) {
      finishWithResult(false);
      return;
    }

    int pendingCount = state.pendingCount;
    int ratingCount = state.ratingCount;
    // Above 1000 pending or 200 rating entries the flow stops at the prompt dialog; e.g.
    // pendingCount 1001 shows it even for an enabled user, while exactly 1000 passes on.
    if (pendingCount > 1000 || ratingCount > 200) {
      showPromptDialog();
      return;
    }

    // An enabled, already migrated user goes straight to the status request. This path returns
    // without calling the base onShowStep.
    if (state.enabled && !state.needsMigration()) {
      requestFriendStatus();
    } else {
      // An enabled user still awaiting migration reaches showInfoDialog through showNextDialog; a
      // disabled user gets the contribution dialog tagged "g".
      if (state.enabled) {
        showNextDialog();
      } else {
        trackingCode = "g";
        currentDialog = new ContributionDialog(action, this);
      }
      super.onShowStep();
    }
  }

  @Override
  protected void onDismiss() {
    // Dismisses each of the four dialog fields and resets every per-session field, so the same
    // wizard object can start again without stale selections, counts or tracking code.
    dismissSettingsDialog();
    dismissInfoDialog();
    if (infoDialog != null) {
      infoDialog.dismiss();
      infoDialog = null;
    }
    if (promptDialog != null) {
      promptDialog.dismiss();
      promptDialog = null;
    }
    callback = null;
    action = null;
    state = null;
    glyph = null;
    fontSelector = null;
    trackingCode = null;
    hasSelections = false;
    requestBuf = null;
    selectedCount = 0;
    otherCount = 0;
    super.onDismiss();
  }

  /**
   * Dismisses the friend selection dialog.
   *
   * @return true if there was a dialog to dismiss.
   */
  private boolean dismissInfoDialog() {
    // Acts on listDialog, not infoDialog; reset uses the returned flag to decide whether to step
    // back through showNextDialog.
    if (listDialog == null) {
      return false;
    }
    listDialog.dismiss();
    listDialog = null;
    return true;
  }

  /**
   * Returns whether a settings dialog was open, so reset closes only the topmost dialog per back
   * press.
   */
  private boolean dismissSettingsDialog() {
    if (settingsDialog == null) {
      return false;
    }
    settingsDialog.dismiss();
    settingsDialog = null;
    return true;
  }

  @Override
  public void reopen() {
    // Read into locals before closeWizard so start still gets them if closing runs onDismiss,
    // which nulls the fields.
    SharingCallback callback = this.callback;
    com.google.googlenav.PromptAction action = this.action;
    com.google.googlenav.SpicyBowlSetting state = this.state;
    closeWizard();
    start(state, action, callback);
  }

  @Override
  public int handleBackKey(TouchEvent te) {
    // Only a back-key event whose action is 8 steps back; any other action has no effect, and 3 is
    // returned either way.
    if (te.getAction() == 8) {
      reset();
    }
    return 3;
  }

  @Override
  public void reset() {
    // Steps back one layer: an open settings dialog is closed alone, an open list dialog is closed
    // and the next dialog shown again, and with neither open the wizard finishes with success
    // true, logging "cu".
    if (dismissSettingsDialog()) {
      return;
    }
    if (dismissInfoDialog()) {
      showNextDialog();
      return;
    }
    finishWithResult(true);
  }

  @Override
  public int handleTouch(DialogResult result) {
    return 3;
  }

  /**
   * Requests for friend sharing before launching the wizard.
   */
  public void requestSharing() {
    // Meant only for a user not yet enabled; on accept the listener calls showNextDialog, which
    // then requests the friend list.
    assert !(state.enabled);
    host.showWizardListener(new SharingDialogListener(this));
  }

  /**
   * Moves to the next dialog.
   */
  final void showNextDialog() {
    // Enabled users see the info dialog directly; others first fetch the sharing terms, and the
    // response handler opens the info dialog later.
    if (state.enabled) {
      showInfoDialog();
    } else {
      requestFriendList();
    }
  }

  private void requestFriendList() {
    // A listener built with the default flag treats the reply as sharing terms and loads them into
    // state; cancel and error replies go to onSharingError.
    FriendResponseHandler callback = new SharingResponseListener(this);
    SharingTermsRequest request = new SharingTermsRequest(
        SpicyTermsManager.getInstance().getEventIds(), callback);
    host.startStep(StringResources.getString(1073), request,
        BackActionStack.EMPTY, 0L, false);
    settings.AppSettings.getInstance().addRequest(request);
  }

  void onSharingError(String cause) {
    host.refreshIfVisible();
    // A reply that arrives after the user left the wizard is ignored, so no dialog is reopened.
    if (!isShowing()) {
      return; // User has escaped, so...
    }
    // Go back to info dialog
    showInfoDialog();
  }

  /**
   * Shows the initial information dialog.
   */
  final void showInfoDialog() {
    // Created once per session and reused; its show listener is attached only at creation.
    if (infoDialog == null) {
      infoDialog = new PromoDialog(state, action, this);
      infoDialog.setOnShowListener(new ProgressDismissListener(this));
    }
    infoDialog.show();
  }

  /**
   * Stores user selections after they press submit.
   */
  public void storeSelections(List circleList, List personList, int localCircleCount, int localMemberCount) {
    // Each call starts a fresh SHARING_REQUEST buffer, with circles under tag 2 and persons under
    // tag 4; e.g. 2 circles and 1 person give selectedCount 2, otherCount 1 and three string
    // entries. Each element is cast to String.
    hasSelections = true;
    requestBuf = new ProtoBuf(SharingProtos.SHARING_REQUEST);
    selectedCount = circleList.size();
    otherCount = personList.size();

    if (selectedCount != 0) {
      for (Iterator iter = circleList.iterator(); iter.hasNext();) {
        String circle = (String) iter.next();
        requestBuf.addString(2, circle);
      }
    }
    if (otherCount != 0) {
      for (Iterator iter = personList.iterator(); iter.hasNext();) {
        String member = (String) iter.next();
        requestBuf.addString(4, member);
      }
    }
    showSettingsDialog(localCircleCount, localMemberCount);
  }

  /**
   * Submits the request for opt-in. If the user needs migration, the setting
   * is fetched first.
   */
  public void submit() {
    // Without migration the stored selection buffer is dropped and the status request goes out
    // without it; otherwise the setting is fetched first, with FetchCallback receiving the result.
    if (!state.needsMigration()) {
      requestBuf = null;
      requestFriendStatus();
    } else {
      FetchCallback callback = new FetchCallback(this);
      SpicyBowlFetchTask fetchTask = new SpicyBowlFetchTask(callback);
      host.startStep(
          StringResources.getString(1073),
          fetchTask, BackActionStack.EMPTY, 0L, false);
      settings.AppSettings.getInstance().addRequest(fetchTask);
    }
  }

  List parseFriendEntries(ProtoBuf nodes) {
    // Each entry with both fields 3 and 4 becomes two entries, so the capacity is twice the node
    // count; e.g. 3 nodes of which one has both fields give 4 entries.
    int nodeCount = nodes.getCount(5);
    List result = new ArrayList(2 * nodeCount);
    for (int i = 0; i < nodeCount; i++) {
      ProtoBuf node = nodes.getProtoBuf(5, i);
      String gaiaId = node.getString(1);
      if (node.hasFieldSet(3) && node.hasFieldSet(4)) {
        // Split the node into a copy carrying field 3 and the node without it.
        ProtoBuf placeOnly = new ProtoBuf(node.getType())
            .setString(1, gaiaId)
            .setString(2, node.getString(2))
            .setProtoBuf(3, node.getProtoBuf(3))
                .setString(5, node.getString(5));
        // Removing field 3 only after the copy is made keeps that data on the copy alone; the copy
        // is added ahead of the trimmed original.
        node.remove(3, 0);
        result.add(placeOnly);
        result.add(node);
      } else {
        result.add(node);
      }
    }
    return result;
  }

  public FallbackFontSelector getViewport() {
    // Built lazily and rebuilt if either the glyph or the selector is missing, so both are always
    // set together.
    if (fontSelector == null || glyph == null) {
      TextFormatter controller = TextFormatter.getInstance();
      glyph = controller.getBitmap(R.drawable.red_ball);
      fontSelector = new FallbackFontSelector(
          host.getMapController().getDataManager().getMediaCache(), glyph);
    }
    return fontSelector;
  }

  private void showPromptDialog() {
    if (promptDialog == null) {
      // Created once per session and tagged "t" for the log each time it is shown.
      promptDialog = new MessageDialog(state.gplusName, this);
    }
    promptDialog.show();
    trackingCode = "t";
  }

  /**
   * Finishes the wizard as cancelled by the user.
   */
  public void retryLoad() {
    finishWithResult(true);
  }

  /**
   * Shows the dialog for sharing.
   */
  void showListDialog(List items) {
    // Once the dialog exists it is only shown again, so items passed on later calls are ignored.
    if (listDialog == null) {
      listDialog = new SelectableListDialog(state.gplusName, items, getViewport(), glyph, this);
      listDialog.setOnShowListener(new InfoDismissListener(this));
    }
    listDialog.show();
  }

  public void updateSelection(List items, PhotoListener handler) {
    // Builds the selector first if needed, then loads the items through its lookup with the given
    // handler.
    getViewport().getLookup().loadAll(items, handler);
  }

  public void requestFriendStatus() {
    StatusResponseListener callback = new StatusResponseListener(this);
    // Stored selections are attached only when storeSelections ran and submit did not drop the
    // buffer.
    FriendLocationRequest request = new FriendLocationRequest(true,
        6, callback);
    if (requestBuf != null) {
      request.setLocation(requestBuf);
    }
    // The host's wait step is driven by StatusWaitCallback, while the reply goes to
    // StatusResponseListener.
    StatusWaitCallback requestCallback = new StatusWaitCallback(this);
    request.setTimeout(10000L);
    host.startStep(
        StringResources.getString(1073),
        requestCallback, BackActionStack.EMPTY, 0L, false);
    settings.AppSettings.getInstance().addRequest(request);
  }

  private void showSettingsDialog(int localCircleCount, int localMemberCount) {
    // Reused after first creation, so counts given on later calls do not reach the dialog.
    if (settingsDialog == null) {
      settingsDialog = new RatingDialog(localCircleCount, localMemberCount,
          selectedCount, otherCount, state.gplusName, this);
    }
    settingsDialog.show();
    trackingCode = "c";
  }

  final void finishSharing() {
    logEvent("a");
    // The toast appears only when this opt-in changed the status, that is when the user was not
    // enabled or still needed migration.
    if (!state.enabled || state.needsMigration()) {
      // Status update, notice the user.
      TextFormatter.showToast(StringResources.getString(1411), Toast.LENGTH_LONG);
    }
    // Copied before closeWizard so onComplete can still be called if closing clears the field.
    SharingCallback callback = this.callback;
    closeWizard();
    callback.onComplete();
  }

  void finishWithResult(boolean success) {
    if (success) {
      logEvent("cu");
    } else {
      TextFormatter.showToast(StringResources.getString(1038), Toast.LENGTH_LONG);
      logEvent("ce");
    }
    // After the wizard has closed only the toast and log happen, so the callback is not told a
    // second time.
    if (isShowing()) {
      callback.onResult(success);
      closeWizard();
    }
  }

  /**
   * Yields "" for 0, the singular text for 1, and otherwise the format filled with the count, e.g.
   * 5 fills in "5".
   */
  public static String formatCount(int count, String singular, String format) {
    switch (count) {
    case 0:
      return "";
    case 1:
      return singular;
    default:
      return StringUtil.format(format, new String[] {Integer.toString(count)});
    }
  }

  public void showError(String message) {
    host.showMessage(message);
  }

  private void logEvent(String outcome) {
    // With state null, as when onShowStep finishes early, the g, r and p fields stay null; pr and
    // pp stay null until storeSelections runs. The array always keeps eight slots in the same
    // order.
    String actionField = "t=" + ACTION_CODES.apply(action);
    String resultField = "a=" + outcome;
    String gField;
    String rField;
    String pField;
    if (state == null) {
      gField = null;
      rField = null;
      pField = null;
    } else {
      gField = "g=" + (state.enabled ? "1" : "0");
      rField = "r=" + state.pendingCount;
      pField = "p=" + state.ratingCount;
    }
    String prField;
    String ppField;
    if (hasSelections) {
      prField = "pr=" + selectedCount;
      ppField = "pp=" + otherCount;
    } else {
      prField = null;
      ppField = null;
    }
    String dField = "d=" + trackingCode;
    
    String[] fields = {
        actionField, resultField, gField, dField, rField, pField, prField, ppField
    };
    
    UserEventReporter.logEventWithDetail(
        111, "o", 
        UserEventReporter.joinFields(fields));
  }
}
