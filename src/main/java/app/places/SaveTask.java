/*
 * TaskRunner job built by queueUpdate: execute hands the stored key and payload to
 * SyncedItemStore.applyUpdate and ignores its boolean result. The callback goes to the TaskRunner
 * constructor.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import task.RequestCallback;
import task.TaskRunner;

class SaveTask extends TaskRunner {

    final SyncedItemStore host;
    final String key;
    final ProtoBuf payload;

    SaveTask(SyncedItemStore host, RequestCallback cb, String key,
            ProtoBuf payload) {
        super(cb);
        this.host = host;
        this.key = key;
        this.payload = payload;
    }

    @Override
    public void execute() {
        host.applyUpdate(key, payload);
    }
}
