/*
 * Deferred startup task that makes the session send the update it held back during startup.
 */
package app.places;

import com.google.googlenav.DeferredTask;

class SyncSessionTask extends DeferredTask {
    final SyncSession session;

    SyncSessionTask(SyncSession session) {
        this.session = session;
    }

    @Override
    public void execute() {
        this.session.flushPending();
    }
}
