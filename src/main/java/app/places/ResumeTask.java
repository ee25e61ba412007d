/*
 * Runnable that calls finishLoad on the held store when the UI handler runs it.
 */
package app.places;

class ResumeTask implements Runnable {

    final SyncedItemStore session;

    ResumeTask(SyncedItemStore session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.finishLoad();
    }
}
