/*
 * Handles the actions of a dialog on behalf of two PlaceWizard references. owner supplies the
 * history, its listener and the step host, while host supplies the current dialog and map
 * controller. A toggle queues a ToggleHistoryRequest, replaces the local history proto and
 * refreshes the dialog. Choosing a location hands a ProtoResponseHandler to the picker, which
 * loops back into confirm. approve and reject each send a PlaceLinkRequest whose reply reaches
 * LocationResultHandler or LocationFallbackHandler. onError loads a static map in a
 * BitmapLoadTask.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.PlaceLinkRequest;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.history.ToggleHistoryRequest;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.android.DialogSpec;
import com.google.googlenav.ui.view.dialog.FriendProfileDialog;
import com.google.googlenav.ui.view.dialog.ProtoCallback;
import settings.AppSettings;
import app.layer.BaseLayer;
import task.RequestCallback;

/**
 * Listener for place responses
 */
class PlaceActionHandler
implements ProtoCallback {
  final PlaceWizard owner;
  /**
   * Unlike owner, this field is not final; confirm casts its current dialog to
   * FriendProfileDialog.
   */
  PlaceWizard host;

  public PlaceActionHandler(PlaceWizard owner,
      final PlaceWizard proposed) {
    this.owner = owner;
    host = proposed;
  }

  @Override
  public void onReady() {
    host.closeWizard();
  }

  @Override
  public void confirm(long layerId, long idMinimum, final ProtoBuf tree) {
    // The request is queued before the local proto is replaced; then the listener is told, and the
    // dialog items are refreshed.
    AppSettings.getInstance().addRequest(new ToggleHistoryRequest(layerId, idMinimum, tree));

    owner.history.setLocalProto(tree);
    owner.listener.onSuccess();
    ((FriendProfileDialog) host.currentDialog).updateItems(true);
  }

  @Override
  public void onError(final String data, final DrawableListener listener) {
    RequestCallback callback = ExecutorProvider.getExecutor();
    // The map for data is fetched off the main thread; the listener receives the drawable on the
    // main thread.
    new BitmapLoadTask(this, callback, data, listener).start();
  }

  @Override
  public void onResponse(final ProtoBuf data) {
    // Loops until no step remains, closing the current step on each pass, so none stays open when
    // the request runs.
    while (owner.host.hasStep()) {
      owner.host.currentStep().closeWizard();
    }
    // The request is keyed by the place's cid, taken from field 7, and its callback ignores every
    // outcome.
    owner.host.getMapController().executeRequest(new com.google.googlenav.RequestBuilder()
          .setToken(StringResources.getString(442))
          .setStateRequestKey("cid:" + data.getLong(7))
          .setOffset(2)
          .markLocked(true)
          .setEnabled(true)
          .setCallback(new EmptyPlaceListener(this))
          .build());
  }

  @Override
  public void onAction() {
    final DialogSpec spec = new DialogSpec(false, 2130838031,
        StringResources.getString(217), 0, null);
    owner.host.showLocationPicker((UiHost) owner.host.mapController, owner.history.getLocation(), spec, false,
        new ProtoResponseHandler(this));
  }

  @Override
  public void dismiss() {
    // HOME if the visit is a marked place, otherwise WORK.
    host.host.saveAddress(owner.history.toProto(),
        owner.history.isMarkedPlace() ?
            AddressType.HOME : AddressType.WORK, false, new ReloadListener(this));
  }

  @Override
  public void approve(final ProtoBuf history) {
    final BaseLayer layer = ((UiHost) host.host.mapController).getLayerManager();

    final LocationResultHandler requestor = new LocationResultHandler(this, layer);

    final PlaceLinkRequest request = new PlaceLinkRequest(requestor, PlaceWizard.buildMapsUrl(history));
    owner.host.startStep(StringResources.getString(442), request, BackActionStack.EMPTY, 0L, false);
    AppSettings.getInstance().addRequest(request);
  }

  @Override
  public void reject(ProtoBuf history) {
    ((UiHost) host.host.mapController).getLayerManager();
    // Same as approve, but the place is shown without a layer.
    final LocationFallbackHandler requestor = new LocationFallbackHandler(this);
    final PlaceLinkRequest request = new PlaceLinkRequest(requestor, PlaceWizard.buildMapsUrl(history));
    owner.host.startStep(StringResources.getString(442), request, BackActionStack.EMPTY, 0L, false);
    AppSettings.getInstance().addRequest(request);
  }
}
