/*
 * Lighter prefetch gate. Both checks need an active session and a network connection, and execute
 * also needs the service not to be busy. Failed checks are reported as letter codes, but unlike
 * the full task it never calls finish.
 */
package app.prefetch;

import android.net.wifi.WifiManager;

import com.google.googlenav.android.AnimationDelegate;
import com.google.googlenav.prefetch.android.BasePrefetcherService;
import com.google.googlenav.prefetch.android.PrefetchType;

import indoor.tiles.BaseTileStore;

public class LightPrefetchTask extends PrefetchTask {
	public LightPrefetchTask(final AnimationDelegate app,
			final BaseTileStore session, final WifiManager.WifiLock wifiLock,
			final BasePrefetcherService prefetchService,
			final PrefetchType prefetchInfo, final StopListener stopListener) {
		super(app, session, wifiLock, prefetchService, prefetchInfo, stopListener);
	}

	@Override
	public boolean execute() {
		boolean success;
		final boolean bgLoading = !prefetchService.isBusy();
		final boolean prefetchActive = session.isActive();
		final boolean libsSet = AnimationDelegate.isNetworkConnected();

		// No OS version, app readiness or mobile-prefetch check applies here.
		if (bgLoading && prefetchActive && libsSet) {
			success = true;
		} else {
			final StringBuffer sbConditions = new StringBuffer();
			// A busy service with no network gives "rn"; this report is sent whether or not
			// reporting is enabled.
			sbConditions.append(((!bgLoading) ? "r" : ""))
					.append(((!prefetchActive) ? "c" : ""))
					.append(((!libsSet) ? "n" : ""));
			prefetchService.report(prefetchInfo, "n", sbConditions.toString());
			success = false;
		}

		return success;
	}

	@Override
	protected boolean checkConditions() {
		boolean canStart;
		final boolean prefetchActive = session.isActive();
		final boolean libsSet = AnimationDelegate.isNetworkConnected();
		canStart = (prefetchActive && libsSet);
		// The "u" report lists "c" and/or "n" for the failed checks, for example "cn" when both
		// fail.
		if (!canStart) {
			final StringBuffer sb = new StringBuffer();
			sb.append(((!prefetchActive) ? "c" : ""))
					.append(((!libsSet) ? "n" : ""));
			prefetchService.report(prefetchInfo, "u", sb.toString());
		}

		return canStart;
	}
}
