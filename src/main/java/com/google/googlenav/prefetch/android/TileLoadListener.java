package com.google.googlenav.prefetch.android;

import com.google.googlenav.AppConfig;
import com.google.googlenav.clientparam.ClientParameters;
import log.UserEventReporter;
import model.LayerSource;
import map.MapHost;
import indoor.tiles.TileListener;

// Counts the results of a batch of tile requests and reports progress as they
// arrive.  When the whole batch is done it logs a summary and posts the
// request back to the service.
class TileLoadListener implements TileListener {
	// The request this listener reports on.
	private PrefetchRequest request;
	// The initial number of tiles we want to prefetch.
	private int initialCount;
	// The number of tiles that we still need to see before we fire the handler.
	private int remaining;
	// The number of tiles with result 0.
	private int okCount;
	// The number of tiles with result 1.
	private int inCount;
	// The number of tiles with result 2.
	private int noneCount;
	// The number of tiles that did not have layer data.
	private int nullLayerCount;
	// The number of tiles that had layer data.
	private int layerCount;
	
	final BasePrefetcherService service;

	public TileLoadListener(BasePrefetcherService service, int count, PrefetchRequest request) {
		this.service = service;
		this.initialCount = count;
		this.remaining = count;
		this.request = request;
		this.okCount = 0;
		this.inCount = 0;
		this.noneCount = 0;
		this.nullLayerCount = 0;
		this.layerCount = 0;
	}

	/**
	 * Synchronized so the counters stay consistent if tile callbacks arrive on different threads.
	 */
	@Override
	public synchronized void onTileLoaded(MapHost mapHost, int result,
			LayerSource layer) {
		// Results with code 3 are not counted.
		if (request.task.isStopped() || result == 3) {
			return;
		}
		switch (result) {
		case 0:
			okCount++;
			break;
		case 1:
			inCount++;
			break;
		case 2:
			noneCount++;
			break;
		default:
			break;
		}
		// Every other result counts toward remaining; codes above 2 increment none of the result
		// counters.
		--remaining;
		if (AppConfig.isOfflineEnabled()) {
			if (request.listener != null) {
				request.listener.onProgress(request.getTotal(),  
								request.job.pendingCount() + remaining);
				if (result != 0 &&
					request.task.getPrefetchInfo() == PrefetchType.OFFLINE_MAP) {
					// Result 1 reports status 4, result 4 reports nothing, and any other non-zero
					// result reports 0.
					if (result != 4) {
						int status = (result == 1) ? 4 : 0;
						request.listener.onStatus(status);
					}
				}
			}

		}
		if (layer == null) {
			nullLayerCount ++;
		} else {
			layerCount ++;
			request.decrementRemaining();
		}

		// Only result 0 tiles are recorded with the PrefetchManager.
		if (result == 0) {
			PrefetchManager.getInstance().recordTile(mapHost);
		}
		if (remaining == 0) {
      String summary = UserEventReporter.joinFields(new String[] {"o=" + okCount, "i=" + inCount,
          "n=" + noneCount, "t=" + initialCount, "c=" + nullLayerCount, "s=" + layerCount});
			service.logEvent(request.getReason().getPrefetchInfo(), "a", summary);
			// Offline-map batches wait the configured offline delay; others wait 1000 ms before
			// the request is posted back as message 3.
			long delay = request.getReason().getPrefetchInfo().equals(PrefetchType.OFFLINE_MAP) ?
					   ClientParameters.getInstance().getOfflineDelay() : 1000L;
			BasePrefetcherService.sendDelayed(service, 3, request, delay);
		}
	}
}
