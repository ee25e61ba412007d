/*
 * Combines a local place store with a remote cache of entries and drives the sync flow. Reads
 * check the remote cache first and fall back to the local store; getItems lays remote items over
 * local ones by id. storeItem adds to the remote cache and pushes that type through the sync
 * source, and replies arrive in applySnapshot, which writes each type's entries into both stores.
 * Sync starts at sign-in through maybeStartSync, asking the user on first run, and reset returns
 * to local-only mode; the two modes save state under different preference keys.
 */
package app.places;

import app.login.AuthSession;
import log.Logger;
import log.UserEventReporter;
import protos.SyncProtoTypes;

import com.google.googlenav.AppConfig;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.common.util.DebugLog;
import com.google.googlenav.ui.wizard.ConfirmationListener;
import com.google.googlenav.ui.wizard.WizardManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SyncedDataManager implements SyncStore, DataChangeListener, SnapshotListener, ConfirmationListener {
    private WizardManager ui;
    private final PlaceStore localStore;
    private final PlaceCache remoteStore;
    private final SyncSource syncSource;
    /**
     * Read by ChangeNotifyTask; copy-on-write, so delivery can run while listeners are being
     * added.
     */
    final List listeners;
    /**
     * True until the first-run question is settled; saved in the prefs part of the stored state.
     */
    private boolean firstRun;
    /**
     * setMode keeps this as SYNC_DATA while sync is on and SYNC_DATA_LOCAL while off, so the two
     * modes never overwrite each other's saved state.
     */
    private String prefKey;
    private boolean syncEnabled;

    public SyncedDataManager(SyncSource source, WizardManager wizard) {
        this.prefKey = "SYNC_DATA_LOCAL";
        this.listeners = new CopyOnWriteArrayList();
        this.syncSource = source;
        this.ui = wizard;
        this.localStore = new PlaceStore();
        this.remoteStore = new PlaceCache();
        this.firstRun = true;
        init();
    }

    private synchronized void init() {
        // Local store changes come back through onItemChanged and are rebroadcast to this
        // manager's own listeners.
        this.localStore.addListener(this);
        setMode(false);
    }

    private void setMode(boolean enabled) {
        this.syncEnabled = enabled;
        this.prefKey = enabled ? "SYNC_DATA" : "SYNC_DATA_LOCAL";
    }

    @Override
    public synchronized ProtoBuf getItem(int cat, String key) {
        // Remote entries win and hold their item in field 3; only without one is the local store
        // consulted.
        ProtoBuf entry = this.remoteStore.getEntry(cat, key);
        if (entry != null) {
            return entry.getProtoBuf(3);
        }
        return this.localStore.getItem(cat, key);
    }

    @Override
    public synchronized List getItems(int cat) {
        List localItems = this.localStore.getItems(cat);
        for (ProtoBuf remote : (List<ProtoBuf>) this.remoteStore.getEntries(cat)) {
            // Each remote item replaces the local item with the same id or is appended, e.g. local
            // ids a, b plus remote b, c give a, remote b, c.
            mergeInto(remote.getProtoBuf(3), localItems);
        }
        return localItems;
    }

    @Override
    public synchronized void setFilter(int cat, ItemFilter pred) {
        this.localStore.setFilter(cat, pred);
    }

    @Override
    public synchronized boolean storeItem(int type, ProtoBuf data) {
        ProtoBuf expanded;
        boolean z;
        // The wrapper carries the item in field 2, as in MemorySyncStore.storeItem, and that
        // item's own field 2 is its id.
        expanded = data.getProtoBuf(2);
        // Listeners are told and the type pushed only when the remote cache accepts the item;
        // pushType sends nothing while sync is off.
        if (this.remoteStore.add(type, expanded)) {
            notifyChanged(type, expanded.getString(2));
            pushType(type);
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public synchronized boolean updateItem(int type, ProtoBuf data) {
        // Updates go to the local store only, unlike storeItem.
        this.localStore.storeItem(type, data);
        return true;
    }

    @Override
    public synchronized void removeItem(int type, String key) {
        this.localStore.removeItem(type, key);
    }

    private void notifyChanged(int type, String key) {
        // Delivery runs as a separately started task, not inline in the caller.
        new ChangeNotifyTask(this, ExecutorProvider.getExecutor(), type, key).start();
    }

    private void notifyDeleted(int type) {
        // An empty id tells listeners that the whole type changed.
        notifyChanged(type, "");
    }

    private synchronized void notifyEachType() {
        for (Integer t : (Collection<Integer>) this.localStore.keys()) {
            notifyDeleted(t);
        }
    }

    @Override
    public void addListener(DataChangeListener l) {
        this.listeners.add(l);
    }

    @Override
    public synchronized void applySnapshot(ProtoBuf snap) {
        // Replies are applied only in sync mode; otherwise the call is logged as an error and the
        // data dropped.
        if (this.syncEnabled) {
            int count = snap.getCount(1);
            for (int i = 0; i < count; i++) {
                applyUpdate(snap.getProtoBuf(1, i));
            }
            if (snap.has(2)) {
                // A status without field 1 yields -1, which is passed to AuthSession as is.
                int mode = ProtoBufUtil.getInt(snap.getProtoBuf(2), 1, -1);
                AuthSession.getInstance().setMode(mode);
            }
        } else {
            Logger.log("MAPS", new RuntimeException("MyPlaces: updateStorage called with sync off"));
        }
    }

    @Override
    public void onItemChanged(int cat, String key) {
        notifyChanged(cat, key);
    }

    private synchronized void applyUpdate(ProtoBuf snap) {
        int cat = snap.getInt(1);
        // A type result carrying field 5 is skipped entirely, leaving both stores and the
        // timestamp as they were.
        if (!snap.has(5)) {
            // Boolean field 6 asks for a full replace: the local type is cleared and listeners get
            // a whole-type event before any entries are applied.
            if (ProtoBufUtil.getBool(snap, 6)) {
                this.localStore.clearType(cat);
                notifyDeleted(cat);
            }
            ProtoBuf entry;
            int count = snap.getCount(4);
            for (int i = 0; i < count; i++) {
                entry = snap.getProtoBuf(4, i);
                // An entry may carry an item (field 2) for the local store, a key (field 1) for
                // the remote cache, or both.
                if (entry.has(2)) {
                    this.localStore.storeItem(cat, entry);
                }
                if (entry.has(1)) {
                    this.remoteStore.applyResponse(cat, entry);
                }
            }
            // The type's timestamp from field 2 is recorded after all its entries.
            this.remoteStore.setTimestamp(cat, snap.getLong(2));
        }
    }

    public synchronized ProtoBuf exportAll() {
        return this.remoteStore.toProtoBuf();
    }

    public synchronized ProtoBuf exportType(int cat) {
        return this.remoteStore.toProtoBuf(cat);
    }

    public synchronized SyncStore selectType(int cat) {
        this.localStore.store(cat);
        return this;
    }

    public synchronized void removeType(int cat) {
        // Only calls touch on the remote cache for this type; the local store is not changed here.
        this.remoteStore.touch(cat);
    }

    public synchronized void removeAllTypes() {
        for (Integer t : (Collection<Integer>) this.localStore.keys()) {
            removeType(t);
        }
    }

    public synchronized void clearPending() {
        this.remoteStore.clearExpiry();
    }

    // Replaces the item with the same key (field 2) or appends it
    private void mergeInto(ProtoBuf item, List items) {
        // Linear search by id; the first match is replaced and the method returns, so at most one
        // item changes per call.
        int count = items.size();
        String itemKey = item.getString(2);
        for (int i = 0; i < count; i++) {
            if (itemKey.equals(((ProtoBuf) items.get(i)).getString(2))) {
                items.set(i, item);
                return;
            }
        }
        items.add(item);
    }

    public synchronized void pushAll() {
        if (this.syncEnabled) {
            // The full remote cache is sent and then the same message is passed to markFresh;
            // nothing happens while sync is off.
            ProtoBuf snap = this.remoteStore.toProtoBuf();
            this.syncSource.applyUpdate(snap);
            this.remoteStore.markFresh(snap);
        }
    }

    public synchronized void pushType(int cat) {
        if (this.syncEnabled) {
            ProtoBuf snap = this.remoteStore.toProtoBuf(cat);
            this.syncSource.applyUpdate(snap);
            this.remoteStore.markFresh(snap);
        }
    }

    @Override
    public synchronized void clearType(int cat) {
        // Clears the type in both stores but sends no change event.
        this.localStore.clearType(cat);
        this.remoteStore.remove(cat);
    }

    private ProtoBuf buildPrefs() {
        ProtoBuf pref = new ProtoBuf(SyncProtoTypes.PREFS);
        // firstRun is the only value kept in the prefs part.
        pref.setBool(1, this.firstRun);
        return pref;
    }

    private void restorePrefs(ProtoBuf pref) {
        if (pref != null && pref.has(1)) {
            this.firstRun = pref.getBool(1);
        }
    }

    public synchronized void savePrefs() {
        PreferenceStore store = Config.getInstance().getPreferenceStore();
        try {
            // Stored layout: prefs in field 1, local store in field 2, remote cache in field 3,
            // written under the current mode's key.
            ProtoBuf state = new ProtoBuf(SyncProtoTypes.STATE);
            state.setProtoBuf(1, buildPrefs());
            state.setProtoBuf(2, this.localStore.toProtoBuf());
            state.setProtoBuf(3, this.remoteStore.toStoredProtoBuf());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            ProtoBufUtil.writeProtoBuf(dos, state);
            store.writePreference(baos.toByteArray(), this.prefKey);
        } catch (IOException e) {
            Logger.log("MAPSError saving Sync prefs", e);
        } catch (OutOfMemoryError e2) {
            // Running out of memory while serializing is logged and the save is skipped.
            Logger.log("MAPSOOME saving Sync prefs", e2);
        }
    }

    public synchronized void loadState() {
        DebugLog.logMessage("SyncedDataViewImpl.loadSavedState");
        PreferenceStore store = Config.getInstance().getPreferenceStore();
        byte[] bytes = store.readPreference(this.prefKey);
        // A missing or empty preference leaves the current state untouched.
        if (!(bytes == null || bytes.length == 0)) {
            DataInputStream is = new DataInputStream(new ByteArrayInputStream(bytes));
            try {
                ProtoBuf state = ProtoBufUtil.readProtoBuf(SyncProtoTypes.STATE, is);
                restorePrefs(state.getProtoBuf(1));
                this.localStore.fromProtoBuf(state.getProtoBuf(2));
                this.remoteStore.fromProtoBuf(state.getProtoBuf(3));
            } catch (IOException ioex) {
                Logger.log("MAPSError loading Sync prefs", ioex);
            } catch (RuntimeException rex) {
                // Bad data is logged, but parts restored before the failure stay restored, e.g.
                // prefs may load while the local store fails.
                Logger.log("MAPSError loading Sync prefs", rex);
            }
        }
        DebugLog.logWarning("SyncedDataViewImpl.loadSavedState");
    }

    void setUi(WizardManager ui) {
        this.ui = ui;
    }

    public synchronized void maybeStartSync() {
        // Runs only while sync is off and the app config allows sync.
        if (!this.syncEnabled && AppConfig.getInstance().isSyncAllowed()) {
            // On first run with an empty remote cache there is nothing to ask about: the event is
            // logged with 0 and firstRun cleared, so performSync(false) follows.
            if (this.firstRun && this.remoteStore.isEmpty()) {
                logEvent(0, "1");
                this.firstRun = false;
            }
            if (!this.firstRun || this.ui == null) {
                performSync(this.firstRun);
            } else {
                // Ask the user before the first sync; the answer arrives in onPositive/onNegative
                this.ui.showConfirmation(StringResources.getString(1467), StringResources.getString(1466), null, null, false, null, this);
            }
        }
    }

    private synchronized void performSync(boolean initial) {
        // Order matters: state is saved under the local key before setMode switches keys. With
        // initial true the current data is also saved under the sync key; otherwise the remote
        // cache is cleared and state saved earlier under the sync key is loaded. Then every local
        // type gets a whole-type event, every type is touched, and the full cache is pushed.
        this.firstRun = false;
        savePrefs();
        setMode(true);
        if (initial) {
            savePrefs();
        } else {
            this.remoteStore.clear();
            loadState();
        }
        notifyEachType();
        removeAllTypes();
        pushAll();
    }

    public synchronized void reset() {
        if (this.syncEnabled) {
            // Only in sync mode: stops the round in flight, empties the stores, saves under the
            // sync key, switches to local mode, reloads the local-mode state and tells listeners
            // every type changed.
            this.syncSource.stop();
            this.localStore.refresh();
            this.remoteStore.clear();
            savePrefs();
            setMode(false);
            loadState();
            notifyEachType();
        }
    }

    public boolean isSyncEnabled() {
        return this.syncEnabled;
    }

    private void logEvent(int starCount, String answer) {
        // Reports a user event with an entry count and an answer code; onPositive passes "1",
        // onNegative "2", and the empty first run "1" with a count of 0.
        UserEventReporter.logEventWithDetail(9, "i", UserEventReporter.joinFields(new String[]{"n=" + starCount, "e=" + answer}));
    }

    @Override
    public synchronized void onPositive(boolean cancelled) {
        // Accepting keeps the current data for sync through performSync(true).
        logEvent(this.remoteStore.getEntries(1).size(), "1");
        performSync(true);
    }

    @Override
    public synchronized void onNegative(boolean cancelled) {
        // Declining starts sync from state saved under the sync key through performSync(false),
        // which first clears the remote cache.
        logEvent(this.remoteStore.getEntries(1).size(), "2");
        performSync(false);
    }

    @Override
    public void onCancel(boolean cancelled) {
    }

    public synchronized void importAll(ProtoBuf snap) {
        // Called by SyncViewManager after sending; only passes the message to the remote cache's
        // markFresh.
        this.remoteStore.markFresh(snap);
    }
}
