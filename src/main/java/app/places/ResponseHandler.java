/*
 * Turns a single-item sync response into a SyncCallback result: SyncSession.extractItem pulls out
 * the item sent with key "0", and the callback gets onSuccess with it, or onFailure when
 * extraction yields null.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;

class ResponseHandler implements ResponseListener {
    final SyncCallback callback;
    final SyncSession session;

    ResponseHandler(SyncSession session, SyncCallback cb) {
        this.session = session;
        this.callback = cb;
    }

    @Override
    public void onResponse(ProtoBuf resp) {
        ProtoBuf item = SyncSession.extractItem(resp);
        if (item != null) {
            this.callback.onSuccess(item);
        } else {
            this.callback.onFailure();
        }
    }
}
