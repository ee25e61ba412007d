/*
 * Links one item category (storeType) of a SyncedDataView to the UI and to sign-in. The
 * constructor builds the ItemStore through BaseItemStore.create and registers itself as its
 * observer, so store notifications arrive at deleteItem. There, a known item with no details gets
 * a starred-place entry. Edits are saved by applyUpdate as disabled entries carrying a
 * PENDING_EDIT payload. The three flags coordinate the auth callbacks: onAuthSuccess sets
 * loadPending, onSignedIn uses refreshing to run finishLoad only once, and finishLoad sets
 * needsRefresh so the next onChanged clears the store once.
 */
package app.places;

import app.layer.BaseLayer;
import app.login.AuthStateListener;
import settings.AppSettings;
import com.google.common.collect.Lists;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.PostMessageTask;
import com.google.googlenav.ProgressListener;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.wizard.WizardManager;
import com.google.wireless.googlenav.proto.j2me.PlaceMessageTypes;
import edit.EditMessageTypes;
import geo.GeoPoint;
import geo.PointCodec;
import log.UserEventReporter;
import util.StringUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class SyncedItemStore implements SyncHost, StateEvent, ProgressListener {

    /**
     * Every element is cast to AuthStateListener when events are forwarded. The list starts with
     * only the backend.
     */
    private final List listeners = Lists.newArrayList();
    private final SyncedDataView backend;
    private final int storeType;
    /**
     * Set by onAuthSuccess. finishLoad or onSignedOut consumes it and refreshes the wizard.
     */
    private boolean loadPending;
    /**
     * True from onSignedIn until finishLoad runs, so repeated onSignedIn calls in that window are
     * ignored.
     */
    private boolean refreshing;
    /**
     * Set at the end of finishLoad, so the next onChanged clears the store exactly once.
     */
    private boolean needsRefresh;
    private ItemStore store;
    private WizardManager wizard;
    private AppSettings taskRunner;

    public SyncedItemStore(WizardManager wizard, SyncedDataView backend,
            AppSettings taskRunner, int storeType,
            ProtoBufType itemType, PlaceDetailsCache cache) {
        this.loadPending = false;
        this.refreshing = false;
        this.needsRefresh = false;
        this.wizard = wizard;
        this.backend = backend;
        this.taskRunner = taskRunner;
        this.storeType = storeType;

        listeners.add(backend);
        createStore(cache, itemType);
    }

    /**
     * The ItemStore works over backend.getStore(storeType), and this instance observes it.
     */
    private void createStore(PlaceDetailsCache cache, ProtoBufType itemType) {
        store = BaseItemStore.create(storeType,
                backend.getStore(storeType), cache);
        store.addObserver(this);
    }

    @Override
    public boolean isReady() {
        return backend.hasPending();
    }

    @Override
    public ItemStore getStore() {
        return store;
    }

    @Override
    public void syncNow() {
        backend.resetCategory(storeType);
    }

    @Override
    public void postMessage(String key) {
        PostMessageTask task = new PostMessageTask(this, key);
        taskRunner.addRequest(task);
    }

    @Override
    public void queueUpdate(String key, ProtoBuf data) {
        // The SaveTask later calls applyUpdate with the same key and data.
        new SaveTask(this, ExecutorProvider.getExecutor(), key, data).start();
    }

    @Override
    public boolean applyUpdate(String key, ProtoBuf data) {
        // Data without field 144 is rejected with false.
        if (data == null || !data.has(144)) {
            return false;
        }
        // Field 144 carries the item key.
        if (!StringUtil.isEmpty(key)) {
            data.setString(144, key);
        }
        key = data.getString(144);
        PlaceItem item = store.getItem(key);
        // An unknown item still returns true, with nothing stored.
        if (item == null) {
            return true;
        }
        PlaceStarDetails entry = store.getEntry(key);
        PlaceStarDetails copy;
        // Without existing details, a new entry titled with the key and set to type 1 is used.
        // Otherwise the details are rebuilt from the stored entry's proto.
        if (entry == null) {
            copy = new PlaceStarDetails();
            copy.setTitle(key);
            copy.setType(1);
        } else {
            copy = new PlaceStarDetails(entry.toProto());
        }
        ProtoBuf payload = new ProtoBuf(EditMessageTypes.PENDING_EDIT);
        payload.setProtoBuf(1, data);
        copy.setPayload(payload);
        copy.setEnabled(false);
        // putEntry notifies observers, including this instance. deleteItem then finds the new
        // entry through hasEntry and returns.
        store.putEntry(copy);
        return true;
    }

    @Override
    public void deleteItem(String id) {
        if (StringUtil.isEmpty(id)) {
            return;
        }
        PlaceItem item = store.getItem(id);
        if (item == null) {
            return;
        }
        // Existing details are left alone. This check also ends the second notification that the
        // putEntry below triggers, because by then the entry is cached.
        if (store.hasEntry(id)) {
            return;
        }
        // The payload gets int field 1 = 0, the id in field 144, the address in field 2 and, if
        // present, the location in field 3.
        ProtoBuf payload = new ProtoBuf(PlaceMessageTypes.STARRED_PLACE);
        payload.setInt(1, 0);
        payload.setString(144, id);
        payload.setString(2, item.getAddress());
        PlaceStarDetails entry = PlaceStarDetails.fromProto(payload);
        entry.setType(1);
        try {
            GeoPoint location = item.getLocation();
            if (location != null) {
                payload.setProtoBuf(3, ProtoBufUtil.copy(PointCodec
                        .writeLocation(location)));
            }
            entry.setEnabled(true);
            store.putEntry(entry);
        } catch (IOException e) {
            // If copying the location fails, no entry is stored.
            return;
        }
    }

    @Override
    public PlaceItem saveItem(PlaceItem item, PlaceStarDetails entry,
            BaseLayer layer, String source) {
        ItemStore itemStore = getStore();
        PlaceItem existing = itemStore.getItem(item.getName());
        String action;
        if (existing != null && existing.isStarred()) {
            existing.setStarred(false);
            itemStore.storeItem(existing);
            action = "d";
            logEntry(action, existing.getName(), source);
            item = existing;
        } else {
            item.setStarred(true);
            itemStore.storeItem(item);
            if (entry != null) {
                itemStore.putEntry(entry);
            }
            if (layer != null) {
                // A layer with nothing selected is made inactive before the new item is selected.
                if (layer.getSelectedItem() == null) {
                    layer.setActive(false);
                }
                layer.select(item.getName());
            }
            action = "c";
            logEntry(action, item.getName(), source);
        }
        return item;
    }

    @Override
    public void requestData(ProtoBuf request, final SyncCallback cb) {
        backend.sendRequest(storeType, request, cb);
    }

    @Override
    public void logAction(String action, String id) {
        logEntry(action, id, "p");
    }

    /**
     * For example, action "c", id "x" and type "p" give fields "a=c", "i=x" and "t=p", logged as
     * event 9 with code "f".
     */
    public void logEntry(String action, String id, String type) {
        String parts = UserEventReporter.joinFields(new String[] {
            "a=" + action, "i=" + id, "t=" + type
        });
        UserEventReporter.logEventWithDetail(9, "f", parts);
    }

    @Override
    public void onAuthSuccess() {
        // Without a wizard nothing happens and loadPending stays false.
        if (wizard != null) {
            loadPending = true;
            wizard.signInIfEnabled(StringResources.getString(1431),
                    StringResources.getString(444), this);
        }
    }

    @Override
    public boolean shouldRetry() {
        return false;
    }

    @Override
    public void onSignedIn() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        // With a UI handler, finishLoad runs later through ResumeTask, and refreshing stays true
        // until then. Otherwise finishLoad runs at once.
        if (wizard != null && wizard.getUiHandler() != null) {
            wizard.getUiHandler().postRunnable(new ResumeTask(this), false);
        } else {
            finishLoad();
        }
    }

    final void finishLoad() {
        // refreshing is cleared first so a later onSignedIn can run again. Listeners are told
        // after any pending wizard refresh.
        refreshing = false;
        if (loadPending) {
            loadPending = false;
            wizard.refreshIfVisible();
        }
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((AuthStateListener) it.next()).onSignedIn();
        }
        needsRefresh = true;
    }

    @Override
    public void onSignedOut() {
        // Unlike finishLoad, this leaves refreshing and needsRefresh unchanged.
        if (loadPending) {
            loadPending = false;
            wizard.refreshIfVisible();
        }
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((AuthStateListener) it.next()).onSignedOut();
        }
    }

    @Override
    public void onChanged() {
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            ((AuthStateListener) it.next()).onChanged();
        }
        // Runs after listeners hear onChanged. clear notifies observers with null, and deleteItem
        // ignores null.
        if (needsRefresh) {
            getStore().clear();
            needsRefresh = false;
        }
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onReady() {
        ItemStore stes = getStore();
        List itemes = stes.listItems();
        // Counts starred items and logs the count as the t field, with an empty v field. Three
        // items with two starred give "t=2".
        int starred = 0;
        for (Iterator it = itemes.iterator(); it.hasNext();) {
            PlaceItem item = (PlaceItem) it.next();
            if (item.isStarred()) {
                starred++;
            }
        }

        String fields = UserEventReporter.joinFields(new String[] {
            "t=" + starred, "v="
        });
        UserEventReporter.logEventWithDetail(9, "s", fields);
    }

    @Override
    public void setWizard(WizardManager wizard) {
        this.wizard = wizard;
    }
}
