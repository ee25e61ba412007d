/*
 * Observes a sync round: request sent, snapshot received, round done.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public interface SyncRequestCallback {
    public void onRequest(SyncRequest syncRequest);

    public void onSnapshot(ProtoBuf protoBuf);

    public void onDone();
}
