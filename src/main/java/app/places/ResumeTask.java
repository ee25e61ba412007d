package app.places;

/**
 * Posted to the UI handler so that finishLoad runs there.
 */
class ResumeTask implements Runnable {

    final SyncSession2 session;

    ResumeTask(SyncSession2 session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.finishLoad();
    }
}
