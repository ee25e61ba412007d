/*
 * Background task that loads a saved feature set from the preference store, caches it in the
 * owning manager and passes the result to the manager for delivery through the UI-thread
 * dispatcher. execute builds the key from the id and parses only id 3, into a SearchResult.
 * readFeatureSet restores the results first and then a timestamp from a separate extra record.
 */
package app.layer;

import com.google.googlenav.Container;
import com.google.googlenav.SearchResult;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.StoredMessageTypes;
import task.RequestCallback;
import task.TaskRunner;

import java.io.DataInput;
import java.io.IOException;

class FeatureSetLoader extends TaskRunner {
  final BackgroundFeatureSetManager owner;
  final int featureSetId;
  final FeatureSetCallback callback;
  final UiThreadHandler dispatcher;

  FeatureSetLoader(
      BackgroundFeatureSetManager owner,
      RequestCallback requestCallback,
      int featureSetId,
      FeatureSetCallback callback,
      UiThreadHandler dispatcher) {
    super(requestCallback);
    this.owner = owner;
    this.featureSetId = featureSetId;
    this.callback = callback;
    this.dispatcher = dispatcher;
  }

  @Override
  public void execute() {
    final Container result;
    PreferenceStore store = Config.getInstance().getPreferenceStore();
    // The key is the prefix plus the id, so id 3 reads SAVED_BGFS_3.
    String name = "SAVED_BGFS_" + featureSetId;

    DataInput preference = PreferenceReader.readData(store, name);
    if (preference != null) {
      // Only id 3 has a reader, so any other id with stored data caches and delivers null.
      switch (featureSetId) {
        case 3:
          result = readFeatureSet(store, preference);
          break;

        default:
          result = null;
          break;
      }
      // Caching happens only when stored data existed, and it stores whatever the switch produced,
      // null included.
      owner.cache.put(featureSetId, result);
    } else {
      result = null;
    }

    // Delivery is requested on every path, with null passed when nothing was stored.
    owner.deliverFeatureSet(result, callback, dispatcher);
  }

  /**
   * Reads and returns a featureSet.
   *
   * @param store the store to read from
   * @param preference the stored featureSet
   * @return SearchResult containing the featureSet.
   */
  private Container readFeatureSet(
      PreferenceStore store,
      DataInput preference) {
    SearchResult result = new SearchResult();
    try {
      // A read failure is logged through the manager, and the result object is still returned in
      // whatever state the read left it.
      result.readFrom(preference);
    } catch (IOException ioe) {
      BackgroundFeatureSetManager.logClearFailure(store, ioe, "-Error loading featureSet");
    }

    preference = PreferenceReader.readData(store, "SAVED_BGFS_EXTRA_3");
    if (preference != null) {
      try {
        // The timestamp is field 15 of the extra proto and defaults to Long.MIN_VALUE when that
        // field is absent.
        result.setTimestamp(ProtoBufUtil.getLong(
            ProtoBufUtil.readProtoBuf(
                StoredMessageTypes.EXTRA_PROTO,
                preference),
            15,
            Long.MIN_VALUE));
      } catch (IOException ioe) {
        BackgroundFeatureSetManager.logClearFailure(store, ioe, "-Error saving featureSet");
      }
    } else {
      // With no extra record, the timestamp falls back to the current clock time.
      result.setTimestamp(Config.getInstance().getClock().currentTimeMillis());
    }
    return result;
  }
}
