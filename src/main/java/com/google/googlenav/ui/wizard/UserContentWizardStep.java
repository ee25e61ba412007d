/*
 * Shows a DetailDialogView for a place's data and sends follow-up requests from it.
 * setPendingInputs stores the title, proto, layer, step parameters and base layer, then shows the
 * step, and onShowStep builds the dialog from them; onDismiss clears all five.
 * sendUserContentRequest detaches the shown search layer after saving its container, fetch state
 * and feature count, and reset reattaches it unless the place's container has reached fetch state
 * 3. onPlaceLoaded hands the title and proto to a reviews layer and closes.
 */
package com.google.googlenav.ui.wizard;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.Container;
import com.google.googlenav.UserContentItem;
import com.google.googlenav.WizardOption;
import com.google.googlenav.WizardRequest;
import com.google.googlenav.RequestBuilder;
import com.google.googlenav.Request;
import com.google.googlenav.StringResources;
import com.google.googlenav.StepParams;
import com.google.googlenav.ui.view.dialog.DetailDialogView;

import java.util.HashMap;
import java.util.Map;

import app.layer.BaseLayer;
import app.layer.DetailsLayer;
import app.layer.Layer;
import app.layer.SearchLayer;
import app.layer.UserReviewsLayer;
import log.UserEventReporter;
import util.StringUtil;

/**
 * Wizard that shows a detail dialog for a place.
 */
public class UserContentWizardStep extends BaseWizard {

  /* Inputs to the screen */
  private String pendingTitle;
  /**
   * Inputs are cleared on dismiss; reopen copies them first so it can show the step again.
   */
  private ProtoBuf pendingData;
  private DetailsLayer pendingPlace;
  private StepParams pendingListener;
  private BaseLayer pendingLocation;

  /* The place that this request is for, cached for restore. */
  private SearchLayer selectedPlace;
  /* The place data that this request is for, cached for restore. */
  private Container selectedPlaceData;
  /* The place data's mode, cached for restore. */
  private byte selectedFlag;
  /**
   * Feature count saved with the detached layer; reset restores it through setCount.
   */
  private int selectedCount;

  public UserContentWizardStep(WizardManager actions) {
    super(actions);
  }

  /* Provide inputs to the screen */
  public void setPendingInputs(String title, ProtoBuf placeDetails,
      DetailsLayer place, StepParams listener, BaseLayer location) {
    // Inputs must be stored before show, which shows the dialog from them.
    pendingTitle = title;
    pendingData = placeDetails;
    pendingPlace = place;
    pendingListener = listener;
    pendingLocation = location;

    show();
  }

  @Override
  public void reopen() {
    // Copies every input into locals before closeWizard, so the values survive if closing runs
    // onDismiss, which nulls all five fields.
    String savedTitle = pendingTitle;
    ProtoBuf savedData = pendingData;
    DetailsLayer savedPlace = pendingPlace;
    StepParams savedListener = pendingListener;
    BaseLayer savedLocation = pendingLocation;
    closeWizard();
    setPendingInputs(savedTitle, savedData, savedPlace, savedListener, savedLocation);
  }

  @Override
  public void onShowStep() {
    // A new dialog is built on every show, so a reopened step reflects the stored inputs.
    currentDialog = new DetailDialogView(this, pendingTitle, pendingData, pendingPlace);
    currentDialog.show();
  }

  @Override
  public void onDismiss() {
    pendingTitle = null;
    pendingData = null;
    pendingPlace = null;
    pendingListener = null;
    pendingLocation = null;
    super.onDismiss();
  }

  @Override
  public void reset() {
    // placeMode is 1 when the pending layer's container has fetch state 3, and 0 otherwise,
    // including when no layer is pending.
    int placeMode =
        pendingPlace != null && pendingPlace.getContainer().getFetchState() == 3 ? 1 : 0;

    // Restores only when a layer was detached, a base layer is still set and placeMode is 0; e.g.
    // with fetch state 3 the layer stays removed. The wizard closes in every case.
    if (selectedPlace != null && pendingLocation != null && placeMode == 0) {
      pendingLocation.addLayer(selectedPlace);
      selectedPlace.setContainer(selectedPlaceData);
      selectedPlaceData.setFetchState(selectedFlag);
      selectedPlace.setCount(selectedCount);
      selectedPlace.refresh();
      // Cleared so a second reset cannot add the same layer again.
      selectedPlace = null;
      selectedPlaceData = null;
    }
    closeWizard();
  }

  /* Requests the content of the given user */
  public void sendUserContentRequest(UserContentItem request) {
    UserEventReporter.logEventWithTag(111, "uc");
    // A single option whose value is "uid=" plus the user id, sent under header key 4 with a title
    // formatted from string 297 and the user's name.
    ImmutableList<WizardOption> options =
        ImmutableList.of(new WizardOption(0, "",
        "uid=" + request.userId));
    WizardRequest nullWizardRequest = new WizardRequest(4,
        StringUtil.format(StringResources.getString(297),
        new String[] { request.name }), options);
    Map<Integer, WizardRequest> wizardRequests = new HashMap<Integer, WizardRequest>(1);
    wizardRequests.put(4, nullWizardRequest);
    Request req = new RequestBuilder().setRequestHeaders(wizardRequests).setStateRequestKey("*")
        .setToken(StringResources.getString(1550))
        .setOffset(0).setProductLevel("20").setMaxCount(0).setFlagI(true).setVerbose(true)
        .build();

    // Only a search layer is detached, after its container, fetch state and feature count are
    // saved for reset to put back.
    if (pendingPlace instanceof SearchLayer) {
      selectedPlace = (SearchLayer) pendingPlace;
      selectedPlaceData = selectedPlace.getContainer();
      selectedFlag = selectedPlaceData.getFetchState();
      selectedCount = selectedPlaceData.getFeatureCount();
      pendingLocation.removeLayer(selectedPlace);
    }

    // The request is sent only when step parameters were given; the layer is detached either way.
    if (pendingListener != null) {
      pendingListener.executeRequest(req);
    }
  }

  /* Opens the profile of the given user */
  public void sendUserContentUpdate(UserContentItem request) {
    UserEventReporter.logEventWithTag(111, "up");
    if (pendingListener != null) {
      pendingListener.getProfileHandler().showProfile(request.userId, null);
    }
  }

  /* Hands the cached review data to a reviews layer */
  public void onPlaceLoaded(Layer layer) {
    // Other layer types are ignored and the wizard stays open.
    if (layer instanceof UserReviewsLayer) {
      ((UserReviewsLayer) layer).setReviewData(pendingTitle, pendingData);
      closeWizard();
    }
  }
}
