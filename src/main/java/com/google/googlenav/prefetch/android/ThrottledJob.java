package com.google.googlenav.prefetch.android;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import map.MapHost;
import app.prefetch.Stoppable;

/**
 * Decorates a PrefetchJob and a Stoppable, limiting how many tiles next()
 * hands out until the budget is reset.
 */
public class ThrottledJob implements Stoppable, PrefetchJob {
	private final PrefetchJob job;
	private final Stoppable stoppable;
	// The current budget.
	private volatile int budget;

	public ThrottledJob(PrefetchJob job, Stoppable stoppable) {
		this.stoppable = stoppable;
		this.job = job;
		// Starts with a full budget.
		this.resetBudget();
	}
	@Override
	public void unsupported() {
		job.unsupported();
	}
	@Override
	public void stop() {
		stoppable.stop();
	}

	@Override
	public boolean isStopped() {
		return stoppable.isStopped();
	}

	@Override
	public int pendingCount() {
		return job.pendingCount();
	}

	@Override
	public int totalCount() {
		return job.totalCount();
	}

	@Override
	public boolean isCached(MapHost item) {
		return job.isCached(item);
	}

	@Override
	public ProtoBuf getData() {
		return null;
	}

	@Override
	public MapHost next() {
		// A stopped job returns null without spending budget. Otherwise the budget drops on each
		// call: with budget 3, calls one to three delegate and the fourth returns null until
		// resetBudget().
		if (isStopped() || --budget < 0) {
			return null;
		}
		return job.next();
	}

	@Override
	public int getProgress() {
		return job.getProgress();
	}
	
	/** Resets the budget to the default value */
	void resetBudget() {
		budget = BasePrefetcherService.getBudget();
	}

}
