/*
 * Loads history segments for a day range in a task runner and posts the outcome through one of
 * three notifier runnables to the main looper, so the HistoryCallback methods run on the main
 * thread.
 */
package com.google.googlenav.friend.history;

import android.os.Handler;
import android.os.Looper;

import com.google.googlenav.friend.LocationReportingManager;

import java.util.List;

import task.RequestCallback;
import task.TaskRunner;

class HistoryLoadTask extends TaskRunner {
    final HistoryCallback callback;
    final HistoryDay endDay;
    final LocationHistoryManager owner;
    final HistoryDay startDay;

    HistoryLoadTask(LocationHistoryManager locationhistorymanager, RequestCallback requestcallback, HistoryCallback historycallback, HistoryDay historyday, HistoryDay historyday1)
    {
        super(requestcallback);
        owner = locationhistorymanager;
        callback = historycallback;
        startDay = historyday;
        endDay = historyday1;
    }

    @Override
    public void execute() {
        // If the reporter is not ready and a sync fails, the result is empty. If it is ready and
        // terms are accepted, segments load. Any other case, such as a sync that succeeds but
        // leaves the reporter not ready, is an error.
        if (!owner.reporter.isReady() && !owner.syncWithServer()) {
            (new Handler(Looper.getMainLooper())).post(new EmptyResultNotifier(this));
        } else if (owner.reporter.isReady() && LocationReportingManager.isTermsAccepted()) {
            List list = owner.getSegments(startDay, endDay);
            (new Handler(Looper.getMainLooper())).post(new ResultNotifier(this, list));
        } else {
            (new Handler(Looper.getMainLooper())).post(new ErrorNotifier(this));
        }
    }
}
