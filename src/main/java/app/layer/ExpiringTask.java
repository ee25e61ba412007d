/*
 * Runs an Action once a 30-second deadline set by start() has passed. start resets the RequestTask
 * timer to fire at that deadline, the timer then calls run, and run executes the Action. isExpired
 * checks the same deadline against the configured clock.
 */
package app.layer;

import com.google.googlenav.common.Config;
import task.RequestCallback;
import task.RequestTask;

/** 
 * A task that can expire.
 */
public class ExpiringTask implements Runnable {

	private final Action callback;
	private final RequestTask timer;
	private long deadline;

	public ExpiringTask(RequestCallback callback, Action expired) {
		this.callback = expired;
		this.timer = new RequestTask(callback, this);
	}

	/** 
	 * Starts the timer with a deadline 30 seconds from now.
	 */
	public void start() {
		this.deadline = Config.getInstance().getClock().currentTimeMillis() + 30000L;
		// Cancelling before rescheduling means a second start moves the one deadline instead of
		// adding another schedule.
		this.timer.cancel();
		this.timer.scheduleAt(this.deadline);
		this.timer.start();
	}

	@Override
	public void run() {
		this.callback.execute();
	}
	
	public boolean isExpired() {
		return this.deadline <= Config.getInstance().getClock().currentTimeMillis();
	}
}
