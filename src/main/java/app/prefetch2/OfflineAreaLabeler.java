/*
 * StatusListener that, on each viewport change, either shows a warning in the status panel
 * (boothLevel above 16 or more than 6000 tiles) or shows an estimated download size and schedules
 * a PrefetchTask 500 ms later. Each new update and each disable cancels the pending task and
 * advances generation under lock, and each task is built with the generation current when it was
 * scheduled.
 */
package app.prefetch2;

import geo.GeoPoint;

import com.google.googlenav.StringResources;
import com.google.googlenav.prefetch.android.TileQueue;
import com.google.googlenav.ui.android.StatusPanel;
import com.google.googlenav.ui.android.StatusListener;

import util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Updates the StatusPanel with the estimated download size of the visible
 * area and schedules a delayed task for it.
 */
public class OfflineAreaLabeler implements StatusListener {

  PrefetchBatch updater;
  final Object lock;
  volatile int zoomLevel;
  private TimerTask pendingTask;
  private final Timer timer;
  /**
   * Advanced under lock on every cancelPending; a scheduled task receives the value read at
   * scheduling time.
   */
  long generation;
  private float lastScale;
  private GeoPoint lastFrom;
  private GeoPoint lastTo;
  private boolean enabled;

  public OfflineAreaLabeler() {
    this.lock = new Object();
    // A daemon timer, so its thread does not keep the process alive.
    this.timer = new Timer(true);
    this.generation = 0L;
    this.lastFrom = null;
    this.lastTo = null;
    // -1 together with null corners makes the first update differ from the last one, so it is
    // never skipped as a repeat.
    this.lastScale = (float) -1.0;
    this.enabled = true;
  }

  @Override
  public boolean isActive() {
    return false;
  }

  /**
   * Besides cancelling a task that has not yet run, this advances the generation under lock.
   */
  void cancelPending() {
    TimerTask task = this.pendingTask;
    if (task != null) {
      task.cancel();
    }
    this.pendingTask = null;
    synchronized (this.lock) {
      ++this.generation;
    }
  }

  @Override
  public synchronized void update(GeoPoint from, GeoPoint to, int boothLevel,
      float scale, StatusPanel panel) {
    // Does nothing when disabled or when scale and both corners equal the previous call's, so
    // repeated identical updates do not reschedule.
    if ((!this.enabled)
        || ((this.lastScale == scale) && (from.equals(this.lastFrom)) && (to
        .equals(this.lastTo)))) {
      return;
    }

    this.lastScale = scale;
    this.lastFrom = from;
    this.lastTo = to;
    cancelPending();

    panel.showProgress = false;
    if (boothLevel > 16) {
      panel.text = StringResources.getString(876);
      panel.background = StatusPanel.BACKGROUND_WARNING;
      panel.textColor = -1;
      panel.icon = StatusPanel.ICON_WARNING;

      panel.changed = true;
      return;
    }

    TileQueue viewport = new TileQueue(from, to);
    int regionSize = viewport.pendingCount();
    if (regionSize > 6000) {
      panel.text = StringResources.getString(875);
      panel.background = StatusPanel.BACKGROUND_WARNING;
      panel.textColor = -1;
      panel.icon = StatusPanel.ICON_WARNING;

      panel.changed = true;
      return;
    }
    // The estimate is tiles times 15 divided by 1024 in integer math; for example, 3000 tiles give
    // 45000 / 1024 = 43, and fewer than 69 tiles give 0, which is shown as <1.
    this.zoomLevel = (regionSize * 15 / 1024);

    // If the panel already shows text resource 861, the text is left alone, but the task is still
    // rescheduled below.
    if (!StringResources.getString(861).equals(
        panel.text)) {
      panel.icon = StatusPanel.ICON_NORMAL;
      panel.background = StatusPanel.BACKGROUND_NORMAL;
      // -16777216 is 0xFF000000, opaque black as an ARGB int; the -1 used above is opaque white.
      panel.textColor = -16777216;
      panel.text = StringUtil.format(
          StringResources.getString(856),
          new String[] { this.zoomLevel < 1 ? "<1"
              : String.valueOf(this.zoomLevel) });

      panel.changed = true;
    }
    synchronized (this.lock) {
      // The task is created and scheduled under the same lock that cancelPending uses, so
      // generation cannot advance between reading it and scheduling.
      long generation = this.generation;
      this.pendingTask = new PrefetchTask(this, scale, viewport,
          generation, panel);
      this.timer.schedule(this.pendingTask, 500L);
    }
  }

  @Override
  public synchronized void disable() {
    this.enabled = false;
    cancelPending();
  }
}
