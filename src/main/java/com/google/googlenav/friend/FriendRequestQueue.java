/*
 * Collects SyncTargets and sends those that currently need syncing as one batched request. The
 * flushing flag keeps at most one batch in flight. flush claims the flag with getAndSet and
 * releases it at once if nothing needs syncing; otherwise SyncBatchTask releases it when the batch
 * completes.
 */
package com.google.googlenav.friend;

import settings.AppSettings;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FriendRequestQueue {
    private List pending = Lists.newArrayList();

    private AtomicBoolean flushing = new AtomicBoolean(false);

    public synchronized void register(SyncTarget target) {
        this.pending.add(target);
    }

    public void flush() {
        if (!this.flushing.getAndSet(true)) {
            SyncBatchTask task = buildBatch();
            if (task == null) {
                this.flushing.set(false);
            } else {
                AppSettings.getInstance().addRequest(task);
            }
        }
    }

    SyncBatchTask buildBatch() {
        // ids and targets are filled together under the queue's lock, so their entries stay
        // index-aligned; targets are never removed from pending.
        List<Integer> ids = Lists.newArrayList();
        List<SyncTarget> targets = Lists.newArrayList();
        synchronized (this) {
            for (SyncTarget target : (List<SyncTarget>) this.pending) {
                if (target.needsSync()) {
                    ids.add(Integer.valueOf(target.getId()));
                    targets.add(target);
                }
            }
        }
        if (ids.size() == 0) {
            return null;
        }
        return new SyncBatchTask(ids, targets, this.flushing);
    }
}
