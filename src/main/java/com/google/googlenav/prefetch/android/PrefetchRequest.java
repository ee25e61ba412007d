package com.google.googlenav.prefetch.android;

import app.prefetch.PrefetchTask;
import app.prefetch.ProgressListener;

class PrefetchRequest {
	/* The prefetch job to perform. */
	PrefetchJob job;
	// The number of remaining tiles for the job to prefetch.
	private int remaining;
	// An optional callback to proxy progress messages to.
	ProgressListener listener;
	// The task associated with this request.
	PrefetchTask task;
	// The job's progress value when the request was created.
	private int total;
	private long startTime;
	final BasePrefetcherService service;
	
	public PrefetchRequest(BasePrefetcherService service, PrefetchJob job, int remaining,
			PrefetchTask task, ProgressListener listener, long startTime) {
		this.service = service;
		this.job = job;
		this.remaining = remaining;
		// Snapshot of the job's progress at creation, not a tile count.
		this.total = job.getProgress();
		this.task = task;
		this.listener = listener;
		this.startTime = startTime;
	}

	public PrefetchJob getJob() {
		return this.job;
	}

	public int getRemaining() {
		return remaining;
	}

	public void decrementRemaining() {
		// Called by TileLoadListener only for tiles that came back with layer data.
		remaining--;
	}

	public PrefetchTask getReason() {
		return this.task;
	}

	public int getTotal() {
		return total;
	}

	public ProgressListener getCallback() {
		return this.listener;
	}

	public long getStartTime() {
		return this.startTime;
	}
}
