/*
 * Fetches friend settings as a protocol request and caches them as a FriendSettings. fetchSettings
 * serves the cache while it is under an hour old and otherwise queues this object through
 * scheduleCallback. The scheduled flag stops the object from being queued twice; onComplete calls
 * onReady on each waiting LoadListener and resets the flag. Sign-out and change events drop the
 * cache and sign-in starts a fetch. readFrom also passes a mode to AuthSession when the response
 * status is non-zero.
 */
package com.google.googlenav.friend;

import app.login.AuthSession;
import app.login.AuthStateListener;
import settings.AppSettings;
import protocol.ProtocolRequest;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.FriendServiceProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FriendSettingsLoader extends ProtocolRequest implements AuthStateListener {
    /**
     * Volatile so getSettings can read it without the lock; readFrom, onSignedOut and onChanged
     * write it.
     */
    private volatile FriendSettings settings;
    /**
     * Guarded by this object's lock in scheduleCallback and onComplete.
     */
    private boolean scheduled;
    private final List listeners = new ArrayList();

    public FriendSettings getSettings() {
        return this.settings;
    }

    @Override
    public void onFailed() {
        // Refetches only when the cache is missing or stale, with no listener waiting.
        fetchSettings(null);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onSignedIn() {
        scheduleCallback(null);
    }

    @Override
    public void onSignedOut() {
        this.settings = null;
    }

    @Override
    public void onChanged() {
        this.settings = null;
    }

    // Refetches when the cached settings are older than an hour.
    public synchronized void fetchSettings(LoadListener listener) {
        FriendSettings current = this.settings;
        if (current == null) {
            scheduleCallback(listener);
        } else if (Config.getInstance().getClock().currentTimeMillis() - current.getTimestamp() > 3600000L) {
            scheduleCallback(listener);
        } else if (listener != null) {
            // A fresh cache calls the listener at once, on the calling thread, while the lock is
            // held.
            listener.onReady();
        }
    }

    public synchronized void scheduleCallback(LoadListener listener) {
        if (listener != null) {
            // Listeners added while a request is already scheduled are served by that request's
            // onComplete.
            this.listeners.add(listener);
        }
        if (!this.scheduled) {
            AppSettings.getInstance().addRequest(this);
            this.scheduled = true;
        }
    }

    @Override
    public synchronized void onComplete() {
        Iterator iter = this.listeners.iterator();
        while (iter.hasNext()) {
            LoadListener listener = (LoadListener) iter.next();
            listener.onReady();
        }
        // Clearing the listeners and the flag together lets the next stale fetch queue a new
        // request.
        this.listeners.clear();
        this.scheduled = false;
    }

    @Override
    public int getRequestType() {
        return 95;
    }

    @Override
    public void writeTo(DataOutput out) throws IOException {
        ProtoBuf request = new ProtoBuf(FriendServiceProtos.SETTINGS_REQUEST);
        // The request is an empty SETTINGS_REQUEST, written with its size in front.
        request.outputWithSizeTo((OutputStream) out);
    }

    @Override
    public boolean readFrom(DataInput in) throws IOException {
        ProtoBuf response = ProtoBufUtil.readProtoBuf(FriendServiceProtos.SETTINGS_RESPONSE, in);
        ProtoBuf settingsProto = response.getProtoBuf(3);
        // The cache is replaced only when field 3 is present; otherwise the previous settings
        // remain.
        if (settingsProto != null) {
            this.settings = new FriendSettings(settingsProto);
        }
        if (response.getInt(1) != 0) {
            ProtoBuf status = response.getProtoBuf(2);
            // The mode is -1 when the status proto has no field 1.
            int mode = ProtoBufUtil.getInt(status, 1, -1);
            AuthSession.getInstance().setMode(mode);
        }
        // Always returns true, whatever the status.
        return true;
    }
}
