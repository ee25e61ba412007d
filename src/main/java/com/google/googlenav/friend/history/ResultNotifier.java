/*
 * Delivers a load's segments on the thread that runs it: a null list goes to onEmpty, and any
 * other list, even an empty one, goes to onLoaded.
 */
package com.google.googlenav.friend.history;

import java.util.List;

class ResultNotifier implements Runnable {
    final HistoryLoadTask loadTask;
    final List segments;

    ResultNotifier(HistoryLoadTask historyloadtask, List list) {
        loadTask = historyloadtask;
        segments = list;
    }

    @Override
    public void run() {
        if (segments == null) {
            loadTask.callback.onEmpty();
        } else {
            loadTask.callback.onLoaded(segments);
        }
    }
}
