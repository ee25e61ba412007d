/*
 * Runs one random action per tick and reposts the scheduler's tickRunnable after delay seconds; an
 * exception from performAction skips the repost and ends the chain.
 */
package app.eventlog.condition;

import android.os.Handler;

class ScheduleTickRunnable implements Runnable {
  final RandomEventScheduler scheduler;
  final Handler handler;
  final int delay;

  ScheduleTickRunnable(RandomEventScheduler scheduler, Handler handler, int delay) {
    this.scheduler = scheduler;
    this.handler = handler;
    this.delay = delay;
  }

  @Override
  public void run() {
    int action = scheduler.pickRandomAction();
    scheduler.performAction(action);
    handler.postDelayed(scheduler.tickRunnable, delay * 1000);
  }
}
