/*
 * Runs service operations on the handler's looper thread, chosen by message code; unknown codes
 * are ignored.
 */
package com.google.googlenav.prefetch.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import app.prefetch.ProgressListener;
import app.prefetch.Stoppable;

/**
 * Multiplexes between android's event mechanism and our internal event
 * mechanism.
 *
 */
final class PrefetchHandler extends Handler {
	final BasePrefetcherService service;

	public PrefetchHandler(BasePrefetcherService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			service.start();
			break;
		case 1:
			service.cancelAll();
			break;
		case 2:
			service.pause();
			break;
		case 3:
			// Code 3 carries a PrefetchRequest in obj; codes 5 and 8 carry a Pair of job and
			// listener, and code 9 carries a Stoppable.
			PrefetchRequest request = (PrefetchRequest) msg.obj;
			BasePrefetcherService.handleRequest(service, request);
			break;
		case 4:
			service.resume();
			break;
		case 5: {
			Pair<PrefetchJob, ProgressListener> pair = (Pair)msg.obj;
			service.handleRegister(pair.first, pair.second);
		}
			break;
		case 6:
			service.stopSelf();
			break;
		// Code 7 posts code 6 through the service's handler field with a 10000 ms delay, so
		// stopSelf runs about ten seconds later on that handler's thread.
		case 7: {
			// Stop the service after a delay.
			service.handler.sendEmptyMessageDelayed(6, 10000);
			break;
		}
		case 8: {
			Pair<PrefetchJob, ProgressListener> pair = (Pair)msg.obj;
			service.handleUnregister(pair.first, pair.second);
			break;
		}
		case 9: {
			BasePrefetcherService.handleStopped(service, (Stoppable) msg.obj);
			break;
		}
		default:
			break;
		}
	}
}
