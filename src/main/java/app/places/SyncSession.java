/*
 * Runs full sync rounds and one-off item requests. applyUpdate starts a SyncRequest, or during
 * startup parks the message and posts a deferred task that sends it later; starting a new round
 * stops the one in flight. When a reply arrives, onResponse hands it to each registered callback
 * and the primary callback, then to the snapshot target, clears the current request and signals
 * done. sendRequest builds a one-item request whose reply goes to a ResponseHandler instead.
 */
package app.places;

import settings.AppSettings;

import com.google.googlenav.DeferredTaskQueue;
import com.google.googlenav.StartupStage;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.SyncProtos;

import java.util.Vector;

public class SyncSession implements ResponseListener, SyncSource {
    /**
     * The full-sync request in flight; null when idle, after its reply, or after stop.
     */
    private SyncRequest currentRequest;
    private SnapshotListener target;
    /**
     * Callbacks for request, snapshot and done events; addListener skips duplicates.
     */
    private Vector listeners = new Vector();
    /**
     * Latest message held back during startup; a newer call overwrites it before it is sent.
     */
    private ProtoBuf pendingUpdate;
    private SyncRequestCallback primaryListener;

    SyncSession(SnapshotListener target) {
        this.target = target;
    }

    boolean isPending() {
        // True only between sending a round and its reply; a finished request counts as not
        // pending.
        return this.currentRequest != null && !this.currentRequest.isCompleted();
    }

    @Override
    public void addListener(SyncRequestCallback l) {
        if (!this.listeners.contains(l)) {
            this.listeners.add(l);
        }
    }

    @Override
    public void removeListener(SyncRequestCallback l) {
        this.listeners.remove(l);
    }

    @Override
    public void onResponse(ProtoBuf snap) {
        for (SyncRequestCallback listener : (Vector<SyncRequestCallback>) this.listeners) {
            listener.onSnapshot(snap);
        }
        if (this.primaryListener != null) {
            this.primaryListener.onSnapshot(snap);
        }
        // The target applies the reply after the callbacks have seen it and before any onDone
        // fires.
        this.target.applySnapshot(snap);
        // Cleared before onDone, so a callback checking isPending from onDone sees no round
        // pending.
        this.currentRequest = null;
        for (SyncRequestCallback listener : (Vector<SyncRequestCallback>) this.listeners) {
            listener.onDone();
        }
        if (this.primaryListener != null) {
            this.primaryListener.onDone();
        }
    }

    @Override
    public void applyUpdate(ProtoBuf snap) {
        // While startup is still running, the request is deferred until the stage completes
        if (DeferredTaskQueue.hasQueue(StartupStage.STARTUP_COMMON)) {
            // Each call during startup replaces the stored message but posts another task; the
            // first task to run sends the latest message and clears it, so later tasks find
            // nothing to send.
            this.pendingUpdate = snap;
            DeferredTaskQueue.post(StartupStage.STARTUP_COMMON, new SyncSessionTask(this));
            return;
        }
        startRequest(snap);
    }

    final void flushPending() {
        if (this.pendingUpdate != null) {
            startRequest(this.pendingUpdate);
            this.pendingUpdate = null;
        }
    }

    private void startRequest(ProtoBuf snap) {
        if (this.currentRequest != null) {
            // A new round supersedes any round still in flight: that request is stopped and
            // replaced.
            this.currentRequest.stop();
        }
        this.currentRequest = new SyncRequest(snap);
        this.currentRequest.setListener(this);
        // The request is handed to AppSettings for sending before callbacks hear onRequest.
        AppSettings.getInstance().addRequest(this.currentRequest);
        for (SyncRequestCallback listener : (Vector<SyncRequestCallback>) this.listeners) {
            listener.onRequest(this.currentRequest);
        }
        if (this.primaryListener != null) {
            this.primaryListener.onRequest(this.currentRequest);
        }
    }

    @Override
    public void stop() {
        if (this.currentRequest != null) {
            this.currentRequest.stop();
            this.currentRequest = null;
        }
    }

    public void sendRequest(int type, ProtoBuf req, SyncCallback cb) {
        // Nesting built here: an item update with key "0" and the payload in field 3, inside a
        // type update for the given type, inside a sync request with boolean field 2 set;
        // extractItem later looks for the same key "0".
        ProtoBuf itemReq = new ProtoBuf(SyncProtos.ITEM_UPDATE);
        itemReq.setString(1, "0");
        itemReq.setProtoBuf(3, req);
        ProtoBuf shard = new ProtoBuf(SyncProtos.TYPE_UPDATE);
        shard.setInt(1, type);
        shard.addProtoBuf(3, itemReq);
        ProtoBuf wrapper = new ProtoBuf(SyncProtos.SYNC_REQUEST);
        wrapper.addProtoBuf(1, shard);
        wrapper.setBool(2, true);
        // This request is never stored in currentRequest, so it does not make isPending true and
        // stop does not cancel it.
        SyncRequest breq = new SyncRequest(wrapper);
        breq.setListener(new ResponseHandler(this, cb));
        AppSettings.getInstance().addRequest(breq);
    }

    // Returns the item sent with key "0" from a successful single-type response, or null
    static ProtoBuf extractItem(ProtoBuf resp) {
        // A status in field 2 whose code is not 0 gives null; a status without field 1 reads as -1
        // and gives null too, while a reply with no status passes.
        if (resp.has(2) && ProtoBufUtil.getInt(resp.getProtoBuf(2), 1, -1) != 0) {
            return null;
        }
        // Exactly one type result is expected; zero or several give null.
        if (resp.getCount(1) != 1) {
            return null;
        }
        ProtoBuf shard = resp.getProtoBuf(1, 0);
        // A type result carrying field 5 gives null.
        if (shard.has(5)) {
            return null;
        }
        int count = shard.getCount(4);
        for (int i = 0; i < count; i++) {
            ProtoBuf entry = shard.getProtoBuf(4, i);
            if (entry.has(1)) {
                ProtoBuf key = entry.getProtoBuf(1);
                if (ProtoBufUtil.getString(key, 1).equals("0")) {
                    // A key that also has field 2 gives null even though its id is "0".
                    if (key.has(2)) {
                        return null;
                    }
                    return entry.getProtoBuf(2);
                }
            }
        }
        return null;
    }
}
