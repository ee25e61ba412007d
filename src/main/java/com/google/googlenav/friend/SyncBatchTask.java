/*
 * The single batched request that FriendRequestQueue sends for its due targets. On completion each
 * target prepares with the response, or with null when success is false, and targets that accept
 * the response commit. The queue's flushing flag is then released so the next flush can run, and
 * only after that does the base class completion run.
 */
package com.google.googlenav.friend;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class SyncBatchTask extends PersonIdsRequest {
    private final List targets;
    private AtomicBoolean flushing;

    SyncBatchTask(List ids, List targets, AtomicBoolean flushing) {
        super(ids, null, true);
        this.targets = targets;
        this.flushing = flushing;
    }

    @Override
    public void onComplete() {
        for (SyncTarget target : (List<SyncTarget>) this.targets) {
            target.prepare(this.success ? this.response : null);
            if (target.shouldCommit(this.response)) {
                target.commit(this.success ? this.response : null);
            }
        }
        // Released after every target has been handled, whether or not any of them committed.
        this.flushing.set(false);
        super.onComplete();
    }
}
