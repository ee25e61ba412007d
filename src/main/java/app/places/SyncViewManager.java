/*
 * Wires a SyncedDataManager holding the data to a SyncSession running network rounds, and forwards
 * view, sync-source and sign-in events between them. The manager gets this object as its sync
 * source and the session gets the manager as its snapshot target, so outgoing updates pass through
 * applyUpdate here while replies go straight to the manager. Saved state is loaded during
 * construction.
 */
package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.wizard.WizardManager;

import java.io.IOException;

public class SyncViewManager implements SyncedDataView, SyncSource {
    private SyncedDataManager data;
    private SyncSession session;

    public SyncViewManager(WizardManager ui) {
        // The manager is built first with this object as its sync source; the session assigned
        // next is what applyUpdate forwards to.
        this.data = new SyncedDataManager(this, ui);
        this.session = new SyncSession(data);
        load();
    }

    void setUi(WizardManager ui) {
        data.setUi(ui);
    }

    @Override
    public void resetCategory(int cat) {
        data.removeType(cat);
        handleResponse(data.exportType(cat));
    }

    @Override
    public void addListener(SyncRequestCallback listener) {
        session.addListener(listener);
    }

    @Override
    public void removeListener(SyncRequestCallback listener) {
        session.removeListener(listener);
    }

    @Override
    public void refresh(boolean full) {
        // Touches every type, optionally clears the cache's expiry data, then sends the full cache
        // export if sync is on.
        data.removeAllTypes();
        if (full) {
            data.clearPending();
        }
        handleResponse(data.exportAll());
    }

    private void handleResponse(ProtoBuf resp) {
        // Nothing is sent while sync is off; the export is copied and sent only when it holds at
        // least one type entry in field 1.
        boolean canSync = this.session != null && data.isSyncEnabled();
        if (canSync) {
            try {
                ProtoBuf item = ProtoBufUtil.copy(resp);
                if (item.getCount(1) != 0) {
                    applyUpdate(item);
                }
            } catch (IOException e) {
            }
        }
    }

    @Override
    public boolean hasPending() {
        boolean z = false;
        if (this.session != null && this.session.isPending()) {
            z = true;
        }
        return z;
    }

    @Override
    public SyncStore getStore(int cat) {
        // selectType returns the manager itself, so every type is served by the same store object.
        return data.selectType(cat);
    }

    @Override
    public void applyUpdate(ProtoBuf snap) {
        // The session sends first; then the manager passes the same message to its remote cache's
        // markFresh.
        this.session.applyUpdate(snap);
        data.importAll(snap);
    }

    @Override
    public void sendRequest(int cat, ProtoBuf proto, SyncCallback cb) {
        session.sendRequest(cat, proto, cb);
    }

    @Override
    public void stop() {
        session.stop();
    }

    public void save() {
        data.savePrefs();
    }

    public void load() {
        data.loadState();
    }

    @Override
    public void onSignedIn() {
        // Sign-in may start syncing, possibly after asking the user first.
        data.maybeStartSync();
    }

    @Override
    public void onSignedOut() {
    }

    @Override
    public void onChanged() {
        data.reset();
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onFailed() {
    }
}
