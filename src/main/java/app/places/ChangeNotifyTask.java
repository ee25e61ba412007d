/*
 * Task that, when executed, tells every listener held by the owning SyncedDataManager that one
 * item of one type changed. SyncedDataManager creates and starts one per change event; an empty id
 * stands for a change to the whole type.
 */
package app.places;

import task.RequestCallback;
import task.TaskRunner;

import java.util.List;

class ChangeNotifyTask extends TaskRunner {
    final SyncedDataManager owner;
    final String itemId;
    final int itemType;

    ChangeNotifyTask(SyncedDataManager owner, RequestCallback ex, int itemType, String itemId) {
        super(ex);
        this.owner = owner;
        this.itemType = itemType;
        this.itemId = itemId;
    }

    @Override
    protected void execute() {
        // The owner's list is a CopyOnWriteArrayList, so listeners added while this loop runs do
        // not disturb it.
        for (DataChangeListener l : (List<DataChangeListener>) this.owner.listeners) {
            l.onItemChanged(this.itemType, this.itemId);
        }
    }
}
