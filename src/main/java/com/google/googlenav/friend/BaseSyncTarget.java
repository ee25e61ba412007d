/*
 * Adapts an AbstractFriendLoader to the calls SyncBatchTask makes. The id is the loader's request
 * type, needsSync defers to canRefresh, prepare applies the response, and shouldCommit asks
 * hasNewData.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public abstract class BaseSyncTarget implements SyncTarget {
    private final AbstractFriendLoader owner;

    public BaseSyncTarget(AbstractFriendLoader owner) {
        this.owner = owner;
    }

    @Override
    public int getId() {
        return this.owner.getRequestType();
    }

    @Override
    public boolean needsSync() {
        return this.owner.canRefresh();
    }

    @Override
    public void prepare(ProtoBuf response) {
        this.owner.applyResponse(response);
    }

    @Override
    public void commit(ProtoBuf response) {
        // Ignores the response argument and reruns the loader's load(), which rewrites its flag.
        this.owner.load();
    }

    @Override
    public boolean shouldCommit(ProtoBuf response) {
        return this.owner.hasNewData(response);
    }
}
