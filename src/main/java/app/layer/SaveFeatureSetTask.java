/*
 * Background task that stores or removes a feature set for BackgroundFeatureSetManager. A null
 * state removes the preference under SAVED_BGFS_ plus the id, and the cache entry. Otherwise the
 * state goes into the owner's cache, and for id 3 it is also written to preferences as the
 * selected place's protobuf plus an extras protobuf holding the timestamp. A given callback
 * completes on the executor's thread if there is one, else right away on the task's thread.
 */
package app.layer;

import com.google.googlenav.Container;
import com.google.googlenav.Place;
import com.google.googlenav.SearchResult;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.FeatureSetProtos;

import task.RequestCallback;
import task.TaskRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class SaveFeatureSetTask extends TaskRunner {
  private final BackgroundFeatureSetManager owner;
  private final int featureSetId;
  private final Container state;
  final Completable callback;
  private final UiThreadHandler executor;

  SaveFeatureSetTask(BackgroundFeatureSetManager owner,
      RequestCallback requestCallback, int featureSetId, Container state,
      Completable callback, UiThreadHandler executor) {
    super(requestCallback);
    this.owner = owner;
    this.featureSetId = featureSetId;
    this.state = state;
    this.callback = callback;
    this.executor = executor;
  }

  @Override
  public void execute() {
    PreferenceStore prefs = Config.getInstance().getPreferenceStore();
    // For example, id 3 gives the key SAVED_BGFS_3.
    String key = "SAVED_BGFS_" + featureSetId;
    if (state == null) {
      prefs.remove(key);
      owner.cache.remove(Integer.valueOf(featureSetId));
    } else {
      // Only id 3 is written to preferences; other ids are cached without being persisted.
      switch (featureSetId) {
        case 3:
          saveResult((SearchResult) state, key, prefs);
          break;
      }
      owner.cache.put(Integer.valueOf(featureSetId), state);
    }
    if (callback != null) {
      if (executor != null) {
        executor.postRunnable(new FeatureRunnable(this), false);
      } else {
        callback.onComplete();
      }
    }
  }

  private void saveResult(SearchResult searchState, String key,
      PreferenceStore prefs) {
    // Saves the selected feature, which must be a Place, rather than the whole result.
    ProtoBuf savedPlace = ((Place) searchState.getFeature(searchState.getSelectedIndex())).toProto();
    saveBuffer(savedPlace, key, prefs);
    ProtoBuf extras = new ProtoBuf(FeatureSetProtos.EXTRAS);
    extras.setLong(15, searchState.getTimestamp());
    // Extras always go to the fixed key for id 3, with field 15 holding the result's timestamp.
    saveBuffer(extras, "SAVED_BGFS_EXTRA_3", prefs);
  }

  private void saveBuffer(ProtoBuf buffer, String key, PreferenceStore prefs) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(os);
    try {
      ProtoBufUtil.writeProtoBuf(out, buffer);
      prefs.writePreference(os.toByteArray(), key);
    } catch (IOException e) {
      BackgroundFeatureSetManager.logClearFailure(prefs, e,
          "-Error saving featureSet");
    } catch (OutOfMemoryError e) {
      BackgroundFeatureSetManager.logClearFailure(prefs, e,
          "-OOME saving featureSet");
    }
  }
}
