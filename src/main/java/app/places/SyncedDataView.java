/*
 * Synced data as seen by the UI: per-type stores, one-off item requests, refresh and reset of sync
 * rounds, and a pending check, plus sign-in events.
 */
package app.places;

import app.login.AuthStateListener;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public interface SyncedDataView extends AuthStateListener {
    public void resetCategory(int category);

    public void sendRequest(int cat, ProtoBuf proto, SyncCallback cb);

    public void refresh(boolean full);

    public SyncStore getStore(int cat);

    public boolean hasPending();
}
