/*
 * Background task that writes the manager into one ProtoBuf under storageName in the layout
 * LoadStateTask reads. Completed, queued and current areas all go into repeated field 1 and are
 * told apart on load only by their own status.
 */
package app.prefetch2;

import proto.ProtoTypes;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.PreferenceStore;

import task.RequestCallback;
import task.TaskRunner;

import java.io.IOException;
import java.util.List;

/**
 * Used for saving the current state of the OfflineAreaManager to the disk.
 */
class SaveStateTask extends TaskRunner {
  final OfflineAreaManager manager;

  SaveStateTask(OfflineAreaManager manager, RequestCallback callback) {
    super(callback);
    this.manager = manager;
  }

  @Override
  public void execute() {
    ProtoBuf state = new ProtoBuf(ProtoTypes.STATE_TYPE);
    // The snapshot is taken under the manager's lock so the lists and state agree; the write
    // happens after the lock is released.
    synchronized (this.manager) {

      for (OfflineArea area : (List<OfflineArea>) this.manager.areas) {
        state.addProtoBuf(1, area.toProtoBuf());
      }

      OfflineArea[] queued = (OfflineArea[]) this.manager.queuedAreas
          .toArray(new OfflineArea[this.manager.queuedAreas.size()]);
      for (OfflineArea area : queued) {
        state.addProtoBuf(1, area.toProtoBuf());
      }
      if (this.manager.currentArea != null) {
        state.addProtoBuf(1, this.manager.currentArea.toProtoBuf());
      }
      state.setInt(2, this.manager.state);

      if (this.manager.selectedTile != null) {
        state.setProtoBuf(3, this.manager.selectedTile.toProtoBuf());
      }

      state.setLong(4, this.manager.storedVersion);
    }
    PreferenceStore store = Config.getInstance().getPreferenceStore();
    try {
      // An IllegalStateException from the store is ignored, and the state is simply not written.
      store.writePreference(state.toByteArray(), OfflineAreaManager.storageName);
    } catch (IllegalStateException ex) {
    }
  }
}
