/*
 * Forwards each photo-load change to the delegate, then flushes the parent loader's next batch
 * while queued players remain, so batches run one after another.
 */
package app.leaderboard;

import app.photos.PhotoListener;

class BatchLoadCallback implements PhotoListener {
  final EntryBatchLoader parent;
  final PhotoListener delegate;

  BatchLoadCallback(EntryBatchLoader parent, PhotoListener delegate) {
    this.parent = parent;
    this.delegate = delegate;
  }

  @Override
  public void onChanged() {
    if (delegate != null) {
      delegate.onChanged();
    }
    if (!parent.pending.isEmpty()) {
      parent.flush(delegate);
    }
  }
}
