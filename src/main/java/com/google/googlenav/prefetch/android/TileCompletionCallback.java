/*
 * Tracks the tiles loaded for one throttled job and reports status and progress for each tile.
 * After every BATCH_SIZE loads it refills the job's budget and asks the service for more, and on
 * the last tile it ends the job and reports success.
 */
package com.google.googlenav.prefetch.android;

import model.LayerSource;
import map.MapHost;
import app.prefetch.ProgressListener;
import tiles.RequestPriority;
import indoor.tiles.TileListener;

class TileCompletionCallback implements TileListener {
	final int count;
	final ProgressListener listener;
	final ThrottledJob job;
	final int total;
	final BasePrefetcherService service;
	private int remaining;
	private int batchRemaining;

	// Counts the loaded tiles, reports progress and requests the next batch
	// once the current batch is done.
	TileCompletionCallback(BasePrefetcherService service, int count,
		                   ThrottledJob job, ProgressListener listener, int total) {
		this.service = service;
		this.count = count;
		this.job = job;
		this.listener = listener;
		this.total = total;
		this.batchRemaining = BasePrefetcherService.BATCH_SIZE;
		this.remaining = count;
	}

	@Override
	public void onTileLoaded(MapHost mapHost, int result, LayerSource j3dTileSource) {
		// Loads that arrive after the job is stopped change no counts and report nothing.
		if (job.isStopped()) {
			return;
		}
		--batchRemaining;
		--remaining;
		// Results 0 and 2 report no status.
		if (result != 0 && result != 2) {
			// Result 1 reports status 5; any other result besides 0 and 2, such as 3, reports 6.
			int status = (result == 1) ? 5 : 6;
			listener.onStatus(status);
		}
		listener.onProgress(total, remaining);
		if (remaining == 0) {
			service.ended(job);
			listener.onSucceeded();
		} else if (batchRemaining == 0) {
			batchRemaining = BasePrefetcherService.BATCH_SIZE;
			job.resetBudget();
			service.requestTiles(job, RequestPriority.PREFETCH_OFFLINE_MAP, this);
		}
	}
}
