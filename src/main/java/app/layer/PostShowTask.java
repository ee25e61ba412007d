/*
 * Runnable that, when run, posts a VisibleCheckTask for the same star list screen to the host task
 * queue, so the check runs as a later task.
 */
package app.layer;

class PostShowTask implements Runnable {

    final StarListScreen parent;

    PostShowTask(StarListScreen starlistscreen) {
        parent = starlistscreen;
    }

    @Override
    public void run() {
        parent.host.getTaskQueue().postRunnable(new VisibleCheckTask(this), true);
    }
}
