package app.leaderboard;

import app.photos.ImageCache;
import app.photos.PhotoListener;

import com.google.common.collect.Lists;
import com.google.googlenav.ui.FontKey;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

// Helper loader class for leaderboard photos.
public class EntryBatchLoader {
  private final ImageCache service;
  /**
   * Shared with the manager; add returns false for an id already requested, so that player is not
   * sent again.
   */
  private final Set loadedIds;
  final List pending;

  // Should only be used internally (by LeaderboardManager)
  EntryBatchLoader(ImageCache service, Set loadedIds) {
    this.service = service;
    this.loadedIds = loadedIds;
    pending = Lists.newLinkedList();
  }

  // Loading order is the order of queue.
  public void queue(LeaderboardPlayer player) {
    pending.add(player);
  }

  // Flush the first 20 URLs at most.
  public int flush(PhotoListener callback) {
    if (pending.isEmpty()) {
      return 0;
    }

    // At most 20 keys per flush. With 25 pending valid players, 20 are sent and 5 stay for
    // BatchLoadCallback to send after the first batch. Players skipped for no address or a
    // repeated id are still removed.
    int size = Math.min(pending.size(), 20);
    List ids = Lists.newArrayListWithCapacity(size);
    for (Iterator it = pending.iterator(); it.hasNext() && ids.size() < size;) {
      LeaderboardPlayer entry = (LeaderboardPlayer) it.next();
      it.remove();
      FontKey location = LeaderboardManager.toLocation(entry);
      if (location != null && loadedIds.add(entry.getId())) {
        ids.add(location);
      }
    }

    // 0 means nothing was sent, and loadAndWait then returns without waiting.
    if (ids.isEmpty()) {
      return 0;
    }
    service.loadAll(
        ids,
        new BatchLoadCallback(this, callback));
    return ids.size();
  }

  // 闭锁
  public void loadAndWait() {
    Object notifier = new Object();
    // The lock is held from before flush until wait releases it, so a callback on another thread
    // cannot notify before the wait begins. An interrupt ends the wait and is kept on the thread.
    synchronized (notifier) {
      if (flush(new NotifyCallback(this, notifier)) > 0) {
        try {
          // Waiting up to 10 seconds.
          notifier.wait(10000L);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }
    }
  }
}
