/*
 * Runnable that, when run, reports a failed history load to the task's callback.
 */
package com.google.googlenav.friend.history;

class ErrorNotifier implements Runnable {
    final HistoryLoadTask loadTask;

    ErrorNotifier(HistoryLoadTask historyloadtask) {
        loadTask = historyloadtask;
    }

    @Override
    public void run() {
        loadTask.callback.onError();
    }
}
