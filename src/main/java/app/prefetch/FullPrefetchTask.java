/*
 * Decides whether a full prefetch may run and, when it may not, reports the failed checks to the
 * prefetch service and usually ends it. checkConditions is the earlier gate, reached through
 * canStart in the base class, and sends its letter codes under "u". execute re-checks at run time
 * with different tests and reports under "n". When mobile prefetch is not allowed, execute holds
 * the wifi lock and polls for a wifi connection before letting the task go on.
 */
package app.prefetch;

import android.net.wifi.WifiManager;

import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AnimationDelegate;
import com.google.googlenav.prefetch.android.BasePrefetcherService;
import com.google.googlenav.prefetch.android.PrefetchType;

import indoor.tiles.BaseTileStore;

public class FullPrefetchTask extends PrefetchTask {
	public FullPrefetchTask(final AnimationDelegate app,
			final BaseTileStore session, final WifiManager.WifiLock wifiLock,
			final BasePrefetcherService prefetchService,
			final PrefetchType prefetchInfo) {
		// No stop listener is passed, so stop() on this task only notifies the added Callback
		// listeners.
		super(app, session, wifiLock, prefetchService, prefetchInfo, null);
	}

	@Override
	public boolean execute() {
		boolean success = false;
		final boolean bgLoading = !prefetchService.isBusy();
		final boolean isOS60 = isOs60OrLater();
		final boolean prefetchActive = session.isActive();
		final boolean libsSet = app.isReady();
		final boolean hasSync = prefetchService.isReportingEnabled();

		// This needs OS version 60 or later, while checkConditions accepts 53, so a task can pass
		// canStart and still fail here.
		if (bgLoading && isOS60 && prefetchActive && libsSet) {
			if (isBlocked()) {
				if (app.isWifiEnabled()) {
					// Hold the wifi lock while polling every two seconds.
					wifiLock.acquire();

					// Waits up to MAX_WAIT_COUNT rounds of two seconds each. Returning true on
					// connect leaves the wifi lock held; only the timeout path below releases it.
					for (int i = 0; i < BasePrefetcherService.MAX_WAIT_COUNT; ++i) {
						if (AnimationDelegate.isWifiConnected()) {
							return true;
						}

						// An interrupt only cuts one sleep short, and the loop keeps counting.
						try {
							Thread.sleep(2000L);
						} catch (final InterruptedException e) {
							// Ignore it.
						}
					}

					// Gave up waiting.
					prefetchService.report(prefetchInfo, "n", "w");
					prefetchService.finish();
					wifiLock.release();
				} else {
					// Wifi is off, so there is nothing to wait for: report and finish at once
					// without touching the lock.
					prefetchService.report(prefetchInfo, "n", "e");
					prefetchService.finish();
				}
			} else if (AnimationDelegate.isNetworkConnected()) {
				success = true;
			} else {
				prefetchService.report(prefetchInfo, "n", "n");
				prefetchService.finish();
			}
		} else {
			// With reporting disabled the task just returns false, with no report and no finish
			// call.
			if (hasSync) {
				final StringBuffer sbConditions = new StringBuffer();
				// One letter is added per failed check, in a fixed order; a busy service with an
				// inactive session yields "rc".
				sbConditions.append(((!bgLoading) ? "r" : ""))
						.append(((!isOS60) ? "b" : ""))
						.append(((!prefetchActive) ? "c" : ""))
						.append(((!libsSet) ? "d" : ""));
				prefetchService.report(prefetchInfo, "n", sbConditions.toString());
				prefetchService.finish();
			}
		}

		return success;
	}

	@Override
	protected boolean checkConditions() {
		final boolean libsSet = app.isPrefetchEnabled();
		// Mobile blocking fails this check only when wifi is also not connected.
		final boolean bgLoading = !isBlocked()
				|| AnimationDelegate.isWifiConnected();
		final boolean isOS53 = isOs53OrLater();
		final boolean prefetchActive = session.isActive();
		final boolean hasSync = app.isReady();

		boolean canStart = (libsSet && bgLoading && isOS53
				&& prefetchActive && hasSync);
		if (!canStart) {
			final StringBuffer sb = new StringBuffer();
			// Same letter scheme as execute but with other letters: prefetch disabled plus an
			// inactive session gives "pc".
			sb.append(((!libsSet) ? "p" : ""))
					.append(((!bgLoading) ? "n" : ""))
					.append(((!isOS53) ? "d" : ""))
					.append(((!prefetchActive) ? "c" : ""))
					.append(((!hasSync) ? "b" : ""));
			prefetchService.report(prefetchInfo, "u", sb.toString());
		}

		return canStart;
	}

	private boolean isOs60OrLater() {
		return app.getOsVersion() >= 60;
	}

	private boolean isOs53OrLater() {
		return app.getOsVersion() >= 53;
	}

	private boolean isBlocked() {
		return !AppConfig.getInstance().isMobilePrefetchAllowed();
	}
}
