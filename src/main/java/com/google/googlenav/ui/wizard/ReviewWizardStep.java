/*
 * Drives the rating step for a place. setInputs stores the place, base layer and options and shows
 * the step; if the terms manager is not yet enabled, the step waits for its sign-in through
 * ReviewLifecycleListener, otherwise it opens a ReviewDialog at once. The dialog asks for the
 * place's photo list at most once, and saved ratings go out as PlaceUploadRequests whose callbacks
 * call back into refreshPlaceView, submitPlaceEdit, commitPlace and closeWizard here. Dismissing
 * clears the place and selection, removes any pending search layer and detaches the terms
 * listener.
 */
package com.google.googlenav.ui.wizard;

import android.widget.Toast;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StepParams;
import com.google.googlenav.Place;
import com.google.googlenav.AppConfig;
import com.google.googlenav.SpicyTermsManager;
import com.google.googlenav.PromptAction;
import com.google.googlenav.UserActivityListTask;
import com.google.googlenav.DimensionGroup;
import com.google.googlenav.PlaceUploadRequest;
import com.google.googlenav.ResultCallback;
import com.google.googlenav.ListItem;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.FallbackFontSelector;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import input.TouchEvent;
import input.DialogResult;
import app.layer.BaseLayer;
import app.layer.DetailsLayer;
import app.layer.Layer;
import app.layer.SearchLayer;
import app.login.AuthStateListener;
import app.photos.ImageCache;
import app.proto.report.ReportResponse;
import app.proto.report.ReviewDialog;
import settings.AppSettings;
import log.UserEventReporter;

/**
 * The <i>Review</i> wizard page.
 */
public class ReviewWizardStep extends BaseWizard {
  /**
   * Place being rated; set to null on dismiss, so methods that can run afterwards must check it,
   * as onPlaceSaved does.
   */
  Place place;
  /**
   * Base layer whose current layer is committed and refreshed, and from which pendingPlaceRequest
   * is removed on dismiss.
   */
  private BaseLayer pendingLocation;
  /**
   * When true, reset hands control back to the host instead of committing and closing.
   */
  private boolean isStandalone;
  /**
   * Only carried so that reopen can pass it back to setInputs.
   */
  private String pendingNote;

  /**
   * Search layer to which handle forwards action 1700; it must be non-null for that action.
   */
  private SearchLayer pendingPlaceRequest;

  /*
   * The selected index, or -1 if none is selected.
   */
  protected int selectedIndex;

  /**
   * Terms listener; added only while terms are pending, and removed on sign-in and again on
   * dismiss.
   */
  AuthStateListener listener;
  StepParams navigator;

  private ImageCache locationSource;
  /**
   * Image selector built once in the constructor and given to the photo list loader; the dialog
   * itself gets a fresh one on every showing.
   */
  private FallbackFontSelector adapter;

  /**
   * The listener is bound to this step, so a terms sign-in comes back here as showRatingDialog.
   */
  public ReviewWizardStep(WizardManager actions, StepParams navigator) {
    super(actions);
    this.selectedIndex = -1;   // Reset
    this.listener = new ReviewLifecycleListener(this);

    this.navigator = navigator;
    this.locationSource = navigator.getDataManager().getMediaCache();
    adapter = new FallbackFontSelector(locationSource, TextFormatter.getInstance().getBitmap(R.drawable.red_ball));
  }

  /**
   * Inputs are stored before show, because showing reads place to build the dialog.
   */
  public void setInputs(Place p, BaseLayer l, boolean standalone, String note) {
    this.place = p;
    this.pendingLocation = l;
    this.isStandalone = standalone;
    this.pendingNote = note;

    show();
  }

  @Override
  protected void onShowStep() {
    super.onShowStep();
    // The rating dialog is shown only after the terms have been accepted.
    if (!SpicyTermsManager.getInstance().isEnabled()) {
      SpicyTermsManager termsManager = SpicyTermsManager.getInstance();
      termsManager.addListener(listener);
      termsManager.requestAction(PromptAction.SUBMIT_RATING);
    } else {
      showRatingDialog();
    }
  }

  @Override
  protected void onDismiss() {
    // The pending search layer is removed only if one exists, but the field is always cleared and
    // the terms listener always detached, so a later show starts clean.
    super.onDismiss();
    this.place = null;
    this.selectedIndex = -1; // reset;
    if (pendingPlaceRequest != null) {
      pendingLocation.removeLayer(pendingPlaceRequest);
    }
    pendingPlaceRequest = null;
    SpicyTermsManager.getInstance().removeListener(listener);
  }

  /**
   * Keeps place in a local before closeWizard, since onDismiss sets it to null; the other inputs
   * are not touched by onDismiss.
   */
  @Override
  public void reopen() {
    Place p = this.place;
    closeWizard();
    setInputs(p, pendingLocation, isStandalone, pendingNote);
  }

  /**
   * The dialog is created once per showing, but its image cache is replaced on each call. The
   * photo list is requested only when photos are enabled, the place accepts photos, its pending
   * items are not loaded and field 7 of its proto has entries; the items are marked loaded in
   * every case, so later calls never request again.
   */
  final void showRatingDialog() {
    if (currentDialog == null) {
      ImageCache mediaCache = navigator.getDataManager().getMediaCache();
      currentDialog = new ReviewDialog(this, place, new FallbackFontSelector(mediaCache,
          TextFormatter.getInstance().getBitmap(R.drawable.red_ball)));
    }
    {
      ImageCache mediaCache = navigator.getDataManager().getMediaCache();
      ((ReviewDialog) currentDialog).setImageCache(new FallbackFontSelector(mediaCache,
          TextFormatter.getInstance().getBitmap(R.drawable.red_ball)));
      currentDialog.show();
      if (AppConfig.getInstance().isPlacePhotosEnabled()
          && place.canAddPhotos()
          && !place.getPendingItems().isLoaded()
          && ProtoBufUtil.getProtoBufs(place.getProto(), 7).length > 0) {
        UserActivityListTask task = new UserActivityListTask(0, place.getCid(),
            new ListLoadListener(place, adapter, getRatingDialog(), navigator));
        AppSettings.getInstance().addRequest(task);
      }
      place.getPendingItems().setLoaded(true);
    }
  }

  /**
   * Passes 0 and a PhotoLoadCallback to the host; the callback adds the picked photo to the
   * place's pending items.
   */
  public void showPhotoPicker() {
    host.requestLocation(0, new PhotoLoadCallback(this));
  }

  /**
   * Asks for confirmation with strings 1047, 1046, 1585 and 821; on a positive answer
   * PhotoConfirmCallback removes the photo on the server or locally.
   */
  public void showPhotoConfirm(ListItem photoData) {
    host.showConfirmation(StringResources.getString(1047),
        StringResources.getString(1046),
        StringResources.getString(1585),
        StringResources.getString(821), true, null,
        new PhotoConfirmCallback(this, photoData));
  }

  /**
   * Submits the current place as a new place.
   */
  public void submitPlace() {
    logPlaceStats();

    // Cancelling the progress dialog runs nothing but marks the submit finished, so a late result
    // saves nothing; completion goes through DefaultWizardActions, which commits and closes.
    DismissFlagListener runner = new DismissFlagListener(new NoOpRunnable(this));
    navigator.showProgressDialog(StringResources.getString(447),
        runner, BackActionStack.EMPTY, 0L);

    // The request's result goes to this listener, built with the same runner that cancelling the
    // progress dialog triggers.
    LoginResultListener callback =
    new LoginResultListener(navigator, pendingLocation, place, runner,
        new DefaultWizardActions(this));
    final ReportResponse request =
    new ReportResponse(place.getCid(), place.getProto(), callback);
    AppSettings.getInstance().addRequest(request);
    // Pending items are cleared as soon as the request is queued, not when it completes.
    place.getPendingItems().clear();
  }

  @Override
  public boolean handle(int action, int x, Object extra) {
    // Only actions 1700 and 14 are handled here; any other returns false so the caller can deal
    // with it.
    boolean handled = true;

    switch (action) {

      case 1700:
        // Index x is selected in the search layer's container before forwarding, so the layer
        // handles the action with the new selection.
        pendingPlaceRequest.getContainer().setSelectedIndex(x);
        pendingPlaceRequest.handle(action, x, extra);
        break;

      case 14:
        closeWizard();
        break;

      default:
        handled = false;
        break;
    }

    return handled;
  }

  final ReviewDialog getRatingDialog() {
    return (ReviewDialog) currentDialog;
  }

  final void commitPlace() {
    // Does nothing without a current layer. With a saved selection it reselects that index and
    // sets state 2; in either case the layer is marked dirty and redrawn.
    Layer initiatorView = pendingLocation.getCurrentLayer();
    if (initiatorView != null) {
      if (selectedIndex != -1) {
        initiatorView.getContainer().setSelectedIndex(selectedIndex);
        initiatorView.setState((byte) 2);
      }

      initiatorView.setDirty(true);

      refreshPlaceView();
    }
  }

  /**
   * Updates the place with the given properties and submits it as an edit.
   *
   * @param categories The rated dimensions
   * @param phone The reviewer's name that the form gives
   * @param address The form's comment
   * @param hoursIndex The option chosen in the form, or null
   */
  public void onPlaceSaved(DimensionGroup categories, String phone, String address,
    Integer hoursIndex) {

    if (place != null) {
      place.setCategories(categories);
      place.setPhone(phone);
      place.setAddress(address);
      place.setHoursIndex(hoursIndex);
    }
    // The view is refreshed and the dialog dismissed even when place is null; in that case a short
    // toast with string 1056 replaces the submission.
    refreshPlaceView();
    if (currentDialog != null) {
      currentDialog.dismiss();
    }

    if (place == null) {
      TextFormatter.showToast(StringResources.getString(1056), Toast.LENGTH_SHORT);
    } else {
      submitPlaceEdit(place, false);
    }
  }

  /**
   * pendingLocation must have a selected layer here; layers other than DetailsLayer are only
   * redrawn.
   */
  final void refreshPlaceView() {
    Layer i = pendingLocation.getCurrentLayer();
    if (i instanceof DetailsLayer) {
      ((DetailsLayer) i).refreshOverlays();
    } else {
      i.refresh();
    }
  }

  /**
   * Submits the current place as an edit.
   */
  protected void submitPlaceEdit(Place place, boolean modify) {
    if (place != null) {
      // modify true only logs the outcome through StatusLogListener; false uses
      // WizardStatusListener with a ReviewWizardActions callback and also starts a host step
      // titled with string 1093. onPlaceSaved passes false, so it takes the second path.
      ResultCallback callback = modify
      ? new StatusLogListener(place, navigator)
      : new WizardStatusListener(place, navigator, pendingLocation, null, getTaskCallback());
      PlaceUploadRequest submitPlaceEditTask =
      new PlaceUploadRequest(place, "lo-gmm", modify, callback);
      AppSettings.getInstance().addRequest(submitPlaceEditTask);
      if (!modify) {
        host.startStep(StringResources.getString(1093), null,
            new BackState(0), 0L, false);
      }
    }
  }

  WizardTaskCallback getTaskCallback() {
    return new ReviewWizardActions(this);
  }

  /**
   * Logs this place's stats.
   */
  private void logPlaceStats() {
    // counts[0] and counts[1] are logged on their own and summed as f; e.g. counts 2 and 3 give
    // f=5, l=2, d=3. Needs a non-null place and at least two counts.
    int[] counts = place.getFieldCounts();
    int scheduledCount  = counts[0] + counts[1];
    UserEventReporter.logEventWithDetail(85, "d",
        UserEventReporter.joinFields(new String[] {
            "s=" + place.getStatus(),
            "a=" + place.getCategories().size(),
            "f=" + scheduledCount,
            "l=" + counts[0],
            "d=" + counts[1],
            "t=" + place.getDetails().length()}));
  }

  @Override
  public void reset() {
    // Drops any unsaved comment of the rating by restoring the one the place came with.
    if (place != null) {
      place.setAddress(place.getOriginalAddress());
    }

    // Standalone steps ask the host for panel 7 and set mode 2, which handleBackKey then returns;
    // otherwise the place is committed and the wizard closed.
    if (isStandalone) {
      host.showRouteFromPanel(7, (TouchEvent) null);
      mode = 2;
    } else {
      commitPlace();
      closeWizard();
    }
  }

  @Override
  public int handleBackKey(TouchEvent event) {
    int newState;
    // Action 8 resets first and returns the resulting state; with no dialog the result is 4.
    if (event.getAction() == 8) {
      reset();
      newState = mode;
    } else if (currentDialog == null) {
      newState = 4;
    } else {
      newState = mode;
    }
    return newState;
  }

  @Override
  public int handleTouch(DialogResult event) {
    // Same rule as handleBackKey without the reset: 4 when no dialog is open, otherwise the
    // current mode; the event is not read.
    int height;
    if (currentDialog == null) {
      height = 4;
    } else {
      height = mode;
    }
    return height;
  }
}
