/*
 * Single-method callback that HistoryListener.onMerge receives; the implementer is notified
 * through onDone.
 */
package com.google.googlenav.ui.view.dialog;

public interface Callback {
    void onDone();
}
