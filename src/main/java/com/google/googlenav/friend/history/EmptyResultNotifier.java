/*
 * Runnable that, when run, tells the load task's callback that nothing was found.
 */
package com.google.googlenav.friend.history;

class EmptyResultNotifier implements Runnable {
    final HistoryLoadTask loadTask;

    EmptyResultNotifier(HistoryLoadTask historyloadtask) {
        loadTask = historyloadtask;
    }

    @Override
    public void run() {
        loadTask.callback.onEmpty();
    }
}
