/*
 * Posted to the view after adapter data changes, it reruns the view's drop-down decision with the
 * adapter's current item count. Views without an adapter are skipped.
 */
package com.google.googlenav.suggest.android;

import android.widget.ListAdapter;

/**
 * Invokes {@link BaseSuggestView#onFilterComplete(int)} with the adapter's count.
 */
class FilterCompleteRunnable implements Runnable {
  final BaseSuggestView view;
  FilterCompleteRunnable(BaseSuggestView view) {
    this.view = view;
  }
  @Override
  public void run() {
    ListAdapter adapter = view.getAdapter();
    if (adapter != null) {
      view.onFilterComplete(adapter.getCount());
    }
  }
}
