/*
 * Receives one history load outcome: nothing found, the loaded list, or an error.
 */
package com.google.googlenav.friend.history;

import java.util.List;

public interface HistoryCallback {

    public abstract void onEmpty();

    public abstract void onLoaded(List list);

    public abstract void onError();
}
