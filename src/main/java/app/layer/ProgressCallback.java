/*
 * Tip-list callback. Before work starts it copies its clear-first and notify flags onto the target
 * list, and when done it redraws the owner only if the owner is still active.
 */
package app.layer;

import com.google.googlenav.TipList;
import com.google.googlenav.TipListCallback;

class ProgressCallback implements TipListCallback {
  private final AppHost owner;
  private final TipList target;
  private final boolean clearFirst;
  private final boolean notify;

  ProgressCallback(AppHost host, TipList target,
      boolean clearFirst, boolean notify) {
    this.owner = host;
    this.target = target;
    this.clearFirst = clearFirst;
    this.notify = notify;
  }

  @Override
  public void onDone() {
    if (owner.isActive()) {
      owner.redraw();
    }
  }

  @Override
  public void onPrepare() {
    target.setClearFirst(clearFirst);
    target.setNotify(notify);
  }
}
