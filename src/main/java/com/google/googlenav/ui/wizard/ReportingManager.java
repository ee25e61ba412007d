/*
 * Loads and changes a user's location history and reporting settings through server requests that
 * run in background tasks. optIn starts an OptInTask that calls loadSettings and showMessage and
 * then posts the result to the listener on the UI handler. optOut starts an OptOutTask that calls
 * syncSettings and then optIn, so every change ends with a reload. The listener is shared state
 * that both entry points and the posted runnables call.
 */
package com.google.googlenav.ui.wizard;

import com.google.android.apps.mapt.R;
import com.google.common.collect.ImmutableList;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.LocationReportingManager;
import com.google.googlenav.friend.LocationSharing;
import com.google.googlenav.friend.FriendFeatures;
import com.google.googlenav.friend.PersonIdsRequest;
import com.google.googlenav.friend.ProtoResult;
import com.google.googlenav.friend.ProtoSubfieldLookup;
import com.google.googlenav.friend.FriendSettingsRequest;
import com.google.googlenav.friend.ResponseStatus;
import com.google.googlenav.friend.ReportingState;
import com.google.googlenav.friend.StatusFlag;
import com.google.googlenav.friend.UserPreferencesRequest;
import com.google.googlenav.friend.reporting.ReportingPrefs;
import com.google.googlenav.ui.FontKey;

import app.photos.ImageCache;
import app.proto.core.ProtoTypesCore;

/**
 * Loads and updates the location reporting settings of a user.
 */
public class ReportingManager {
  private final ImageCache friendService;

  final UiThreadHandler executor;
  
  /**
   * This must be set before optIn or optOut, which call onComplete on it directly, and
   * OptInCompleteRunnable calls onUpdate on it.
   */
  ReportingListener listener;

  private ReportingPrefs reportingPrefs;

  public ReportingManager(
      ImageCache imageCache, UiThreadHandler uiThreadHandler,
      ReportingPrefs reportingPrefs) {
    this.friendService = imageCache;
    this.executor = uiThreadHandler;
    this.reportingPrefs = reportingPrefs;
  }
  
  public void setListener(ReportingListener listener) {
    this.listener = listener;
  }

  /**
   * Loads the settings in a background task.
   */
  public void optIn(ReportingState state) {
    // The state reads as unloaded from this point until loadSettings succeeds.
    state.setLoaded(false);
    new OptInTask(this, ExecutorProvider.getExecutor(), state).start();
    // onComplete runs as soon as start() returns, not when the task ends; the loaded state arrives
    // later through onUpdate.
    listener.onComplete();
  }

  void loadSettings(ReportingState state) {
    // Asks for types 1 and 2; in the response, sub-buffer 1 becomes the history settings and
    // sub-buffer 2 the reporting settings.
    ImmutableList<Integer> types =
        ImmutableList.of(Integer.valueOf(1), Integer.valueOf(2));
    PersonIdsRequest request = new PersonIdsRequest(types, null, true);
    ProtoResult result = fetchSettings(request);
    // On a null or failed result the state stays unloaded and its previous settings are left in
    // place.
    if (result == null || !result.succeeded) {
      state.setLoaded(false);
      return;
    }
    ProtoSubfieldLookup helper = new ProtoSubfieldLookup(result.data);
    state.setHistorySettings(helper.getSubBuf(1));
    state.setReportingSettings(helper.getSubBuf(2));
    state.setLoaded(true);
  }

  /**
   * Kept as its own method so that both loadSettings and syncSettings send requests the same way;
   * it returns whatever execute() returns, cast to ProtoResult.
   */
  ProtoResult fetchSettings(PersonIdsRequest request) {
    return (ProtoResult) request.execute();
  }

  /**
   * Sends the settings in a background task and then reloads them.
   */
  public void optOut(ReportingState state) {
    state.setLoaded(false);
    new OptOutTask(this, ExecutorProvider.getExecutor(), state).start();
    listener.onComplete();
  }

  /**
   * Sends the user's choices to the server and applies the returned sharing
   * settings.
   */
  void syncSettings(ReportingState state) {
    boolean opted = false;
    // When the user is opted in, a settings request goes out first; if it fails, its effects are
    // skipped but the preferences update below still runs.
    if (state.isOptedIn()) {
      FriendSettingsRequest request =
          new FriendSettingsRequest(true, 1, 0, null);
      ResponseStatus status = (ResponseStatus) request.execute();
      if (status != null && status.isOk()) {
        LocationReportingManager.setDeviceSettingEnabled(true);
        LocationSharing.applyPrivacyAll();
      }
    }
    ProtoBuf proto = new ProtoBuf(ProtoTypesCore.coreTypeD);
    // Location History
    if (state.isHistoryEnabled()) {
      proto.setInt(7, 4);
      proto.setBool(1, true);
      if (!state.isSettingOn()) {
        proto.setBool(5, false);
      }
      opted = true;
    } else {
      proto.setInt(7, 5);
      proto.setBool(5, true);
    }
    UserPreferencesRequest update = new UserPreferencesRequest(proto, null);
    StatusFlag status = (StatusFlag) update.execute();
    // On failure the toast is posted to the UI handler and the method returns before the local
    // pref or the reporting reload is touched.
    if (status == null || !status.isEnabled()) {
      executor.postRunnable(new ToastRunnable(this), true);
      return;
    }
    // The local pref is enabled only when history was turned on and the server accepted the
    // update.
    if (opted) {
      reportingPrefs.setEnabled(true);
    }
    // Reporting
    ImmutableList<Integer> types =
        ImmutableList.of(Integer.valueOf(2));
    PersonIdsRequest personIdRequest = new PersonIdsRequest(types, null, true);
    ProtoResult result = fetchSettings(personIdRequest);
    if (result == null || !result.succeeded) {
      return;
    }
    ProtoSubfieldLookup helper = new ProtoSubfieldLookup(result.data);
    FriendFeatures settings =
        new FriendFeatures(helper.getSubBuf(2));
    LocationSharing.applySettings(settings);
  }

  /**
   * Requests the image for the state's name, if there is one.
   */
  final void showMessage(ReportingState state) {
    // The state's name is used as the image key at profile photo size; a null cache or a null name
    // skips the request.
    String name = state.getName();
    if (friendService != null && name != null) {
      FontKey key = new FontKey(name, R.dimen.profile_photo_size);
      friendService.load(key, null);
    }
  }
}
