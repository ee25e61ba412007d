package transit;

import android.os.Handler;
import android.os.Looper;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Map;

/**
 * Wrapper for a standard {@code Handler} that supports delayed callbacks with
 * timing based on a {@code ScalableClock}. This version only supports a simple
 * set of message delay processing methods, but is a drop-in replacement for the
 * simple methods.
 * 
 */
public class ScaledHandler extends HandlerWrapper {
  // The clock for determining relative time.
  final ScalableClock clock;

  // Map of pending tasks to systemTasks for removal.
  final Map pending;

  /**
   * Create a scaled handler driven by the given clock.
   */
  public ScaledHandler(ScalableClock clock) {
    // Keyed by the caller's runnable, with the DelayedTask wrapper that is actually queued as the
    // value.
    this.pending = Collections.synchronizedMap(Maps.newHashMap());
    this.clock = clock;
  }

  /**
   * Create a scaled handler driven by the given clock with the given {@code
   * looper} and {@code callback}.
   */
  public ScaledHandler(ScalableClock clock, Looper looper,
      Handler.Callback callback) {
    super(looper, callback);
    this.pending = Collections.synchronizedMap(Maps.newHashMap());
    this.clock = clock;
  }

  /**
   * Enqueue a task to execute at an absolute time scaled by the scalable clock.
   */
  public boolean postAt(Runnable r, long atTime) {
    long now = clock.currentTimeMillis();
    boolean posted;
    // Tasks already due are posted at once and never get an entry in pending.
    if (atTime <= now) {
      posted = post(r);
    } else {
      Runnable systemTask = new DelayedTask(this, atTime, r);
      pending.put(r, systemTask);
      // Scaled time becomes real delay by dividing by rate: 10000 ms ahead at rate 2 waits 5000
      // ms. DelayedTask re-checks the clock when it fires.
      posted = super.postDelayed(systemTask, (long) ((atTime - now) / clock.rate));
    }
    return posted;
  }

  /**
   * Enqueue a task to execute after a delay in milliseconds as if it was
   * executed after a delay on the source clock.
   */
  @Override
  public boolean postDelayed(Runnable r, long delay) {
    // The delay counts on the scaled clock, not on real time.
    return postAt(r, (clock.currentTimeMillis() + delay));
  }

  /**
   * Schedules a callback that is not scaled by the scaling clock rate.
   */
  final boolean postDelayedUnscaled(Runnable r, long delay) {
    // Skips postAt so the delay is used as real time; DelayedTask has already divided by the rate.
    return super.postDelayed(r, delay);
  }

  /**
   * Removes any pending posts of {@code r} that are in the message queue.
   */
  @Override
  public void removeCallbacks(Runnable r) {
    // Looks up the queued wrapper, because that is what the handler holds; runnables that were
    // posted immediately have no entry and are removed directly.
    Runnable systemTask = (Runnable) pending.get(r);
    if (systemTask != null) {
      super.removeCallbacks(systemTask);
    }
    super.removeCallbacks(r);
  }
}
