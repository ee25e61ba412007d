/*
 * Keeps a per-subclass on/off flag in the preference store and reacts to sign-in events as an
 * AuthCallback. onSignedIn marks a load as in progress and queues a PersonIdsRequest for the
 * subclass's request type. onResponse either reruns load() when hasNewData accepts the response or
 * performs the subclass's createTask step. load() and onChanged() write the flag, then commit
 * preferences on the executor; the commit callback posts a runnable to the UI thread that clears
 * loading and passes the event to each registered AuthStateListener. The volatile loading flag is
 * shared with those runnables and gates both retries and refreshes.
 */
package com.google.googlenav.friend;

import app.login.AuthCallback;
import app.login.AuthSession;
import app.login.AuthStateListener;
import app.wizard.LocationSettings;
import settings.AppSettings;
import com.google.common.collect.ImmutableList;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.util.ByteUtil;
import com.google.googlenav.ui.wizard.WizardManager;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public abstract class AbstractFriendLoader implements AuthCallback {
    protected static boolean enabled = true;
    /**
     * Cleared to null by NotifyClearedRunnable once a cleared flag has been committed.
     */
    String currentId;
    protected final UiThreadHandler uiThread;
    protected final WizardManager errorHandler;
    private final FriendTrackingHook hook;
    /**
     * Set true by onSignedIn and back to false by onRequestFailed and the notify runnables;
     * shouldRetry and canRefresh read it.
     */
    volatile boolean loading = false;
    /**
     * A Vector, so addListener and removeListener lock it, and snapshotListeners takes the same
     * lock to copy it.
     */
    private final Vector listeners = new Vector();

    protected boolean hasErrorHandler() {
        return this.errorHandler != null;
    }

    public AbstractFriendLoader(UiThreadHandler uiThread, WizardManager errorHandler, FriendTrackingHook hook) {
        this.uiThread = uiThread;
        this.errorHandler = errorHandler;
        this.hook = hook;
    }

    /**
     * Calls beforeLoad first, then stores the flag as on; ReloadCallback runs once the commit
     * finishes and calls onLoadFailed, which notifies listeners.
     */
    public synchronized void load() {
        beforeLoad();
        setFlagAndLoad(true, getStorageKey(), new ReloadCallback(this));
    }

    public void applyResponse(ProtoBuf response) {
    }

    protected void beforeLoad() {
    }

    /**
     * Runs as load()'s commit callback. It disables the tracking hook, if there is one, and posts
     * NotifyLoadedRunnable, which clears loading and calls onSignedIn on each listener.
     */
    protected void onLoadFailed() {
        if (getHook() != null) {
            getHook().disable();
        }
        this.uiThread.postRunnable(new NotifyLoadedRunnable(this), false);
    }

    private synchronized void onRequestFailed() {
        // Clearing loading here makes shouldRetry return false, so the sign-on request is not
        // retried.
        this.loading = false;
        if (this.uiThread != null) {
            this.uiThread.postRunnable(new ShowLoadErrorRunnable(this), false);
        }
    }

    @Override
    public boolean shouldRetry() {
        return this.loading;
    }

    public void onResponse(ProtoBuf response) {
        // A response that arrives after sign-out is handled as a failure and is not applied.
        if (!AuthSession.getInstance().isSignedIn()) {
            onRequestFailed();
            return;
        }
        applyResponse(response);
        // New data writes the flag again through load(); otherwise the subclass's step runs right
        // away.
        if (hasNewData(response)) {
            load();
        } else {
            createTask(this.errorHandler, this.uiThread, this).perform();
        }
    }

    /**
     * Listeners must be non-null, because snapshotListeners copies them with ImmutableList.copyOf,
     * which rejects null elements.
     */
    public void addListener(AuthStateListener listener) {
        this.listeners.addElement(listener);
    }

    public void removeListener(AuthStateListener listener) {
        this.listeners.removeElement(listener);
    }

    /**
     * Copies the list under its lock and then iterates without holding it, so listeners can add or
     * remove listeners during a callback.
     */
    List snapshotListeners() {
        List snapshot;
        synchronized (this.listeners) {
            snapshot = ImmutableList.copyOf(this.listeners);
        }
        return snapshot;
    }

    protected FriendTrackingHook getHook() {
        return this.hook;
    }

    public static boolean isSyncEnabled(String storageKey) {
        // True only when the key is non-null, the stored flag is above 0 and a signed-in session
        // exists; a null key returns false before the store is read.
        return storageKey != null && readStoredFlag(storageKey) && AuthSession.getInstance() != null && AuthSession.getInstance().isSignedIn();
    }

    public boolean isEnabled() {
        return isSyncEnabled(getStorageKey());
    }

    @Override
    public synchronized void onSignedIn() {
        // Set before the request is queued, so shouldRetry holds while the request is pending.
        this.loading = true;
        PersonIdsRequest signonRequest = new PersonIdsRequest(getEventIds(), new SignOnResponseHandler(this), false);
        AppSettings.getInstance().addRequest(signonRequest);
    }

    @Override
    public synchronized void onChanged() {
        // Stores 0; ClearCallback then re-enables the hook and posts NotifyClearedRunnable.
        setFlagAndLoad(false, getStorageKey(), new ClearCallback(this));
    }

    @Override
    public void onSignedOut() {
        // Stores 0 with no callback, then notifies listeners on the calling thread rather than on
        // the UI thread.
        setFlagAndLoad(false, getStorageKey(), null);
        Iterator<AuthStateListener> iter = snapshotListeners().iterator();
        while (iter.hasNext()) {
            iter.next().onSignedOut();
        }
        if (this.uiThread != null) {
            this.uiThread.postRunnable(new GlyphTableBuilder(this), false);
        }
    }

    @Override
    public synchronized void onReady() {
        // Listeners hear onReady only while sync is enabled for this loader's key.
        if (isSyncEnabled(getStorageKey())) {
            Iterator<AuthStateListener> iter = snapshotListeners().iterator();
            while (iter.hasNext()) {
                iter.next().onReady();
            }
        }
    }

    @Override
    public synchronized void onFailed() {
        Iterator<AuthStateListener> iter = snapshotListeners().iterator();
        while (iter.hasNext()) {
            iter.next().onFailed();
        }
    }

    protected List getEventIds() {
        // A one-element list holding the subclass's request type; this is what onSignedIn sends.
        return ImmutableList.of(Integer.valueOf(getRequestType()));
    }

    protected int getDefaultValue() {
        // The value written when the flag is on; isStale compares the stored value against it.
        return 1;
    }

    // The flag is stored as a 4-byte int; anything else counts as 0.
    private static boolean readStoredFlag(String storageKey) {
        byte[] stored = Config.getInstance().getPreferenceStore().readPreference(storageKey);
        return (stored != null && stored.length == 4 ? ByteUtil.toInt(stored) : 0) > 0;
    }

    /**
     * With the default of 1, a stored 1 is not stale, while a missing or non-4-byte value reads as
     * 0 and is stale. A subclass returning 2 would also treat a stored 1 as stale.
     */
    protected boolean isStale(String storageKey) {
        byte[] stored = Config.getInstance().getPreferenceStore().readPreference(storageKey);
        return (stored != null && stored.length == 4 ? ByteUtil.toInt(stored) : 0) < getDefaultValue();
    }

    /** The location reporting and sharing settings, as the preference store keeps them. */
    public LocationSettings getSettingsStore() {
        return new ReportingSettingsStore();
    }

    public void setFlagAndLoad(boolean flagValue, String storageKey, Callback callback) {
        // For example, true writes the 4-byte form of getDefaultValue() (1 by default) and false
        // writes 0.
        storeAndLoad(flagValue ? getDefaultValue() : 0, storageKey, callback);
    }

    protected static void storeAndLoad(int value, String storageKey, Callback callback) {
        byte[] bytes = ByteUtil.toBytes(value);
        Config.getInstance().getPreferenceStore().writePreference(storageKey, bytes);
        // The preference commit runs on the shared executor; callback may be null, as in
        // onSignedOut.
        new CommitPrefsTask(ExecutorProvider.getExecutor(), callback).start();
    }

    protected boolean canRefresh() {
        // Refresh is possible only when a tracking hook exists and no load is in flight;
        // BaseSyncTarget.needsSync relies on this.
        return (getHook() == null || this.loading) ? false : true;
    }

    /**
     * Performed by onResponse when hasNewData rejects the response.
     */
    protected abstract SettingDialogStep createTask(WizardManager wizardManager, UiThreadHandler uiThreadHandler, AbstractFriendLoader abstractFriendLoader);

    protected abstract boolean hasNewData(ProtoBuf protoBuf);

    protected abstract String getStorageKey();

    protected abstract int getRequestType();
}
