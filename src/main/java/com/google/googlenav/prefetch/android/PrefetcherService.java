package com.google.googlenav.prefetch.android;

import android.content.Context;

import com.google.android.maps.dalrorio.vector.FeatureFlags;
import com.google.android.maps.dalrorio.vector.Material;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidGmmApplication;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.android.AndroidState;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.ui.android.OfflineNotificationHandler;
import app.feature.LeaderboardFeature;
import labs.LabsManager;
import app.prefetch2.OfflineAreaManager;
import indoor.tiles.TileStoreRegistry;

/**
 * The implementation of BasePrefetcherService to use on Android devices.
 *
 */
public class PrefetcherService extends BasePrefetcherService {
	// The scheduler that wakes up this Service.
	private static final PrefetchAlarmScheduler scheduler =
		new PrefetchAlarmScheduler(PrefetcherService.class);

	@Override
	protected void initialize() {
		AndroidGmmApplicationDelegate.initializeLibraries(this);
		AndroidGmmApplicationDelegate.startDispatcher(this);
		AndroidState.setUpSharedState((AndroidGmmApplication) getApplication());
		// The registered areas' tiles are fetched into the store that the map reads its tiles from,
		// which keeps them on disk.
		TileStoreRegistry.register(Material.VECTOR, TileStoreRegistry.isRegistered(Material.DEFAULT)
				? TileStoreRegistry.get(Material.DEFAULT) : FeatureFlags.createStore(Material.DEFAULT, this));
		if (BuildInfo.isDebugBuild() && LabsManager.getInstance() == null) {
			FeatureFlags.setEnabled(LabsManager.isLabIdEnabled(LeaderboardFeature.INSTANCE.getId()));
		}
	}

	/**
	 * Set only when offline is enabled in start(); shutdown() removes this same instance.
	 */
	private OfflineNotificationHandler notificationHandler;
	
	@Override
	protected void start() {
		super.start();
		if (AppConfig.isOfflineEnabled()) {
			// The manager is created once and reused by later starts. This connector gets the
			// running service directly, so it never binds.
			if (OfflineAreaManager.getInstance() == null) {
				OfflineAreaManager.init(new PrefetchServiceConnector(this.getApplication(),this));
			}
			notificationHandler = new OfflineNotificationHandler(this);
			OfflineAreaManager.getInstance().addListener(notificationHandler);
		}
	}

	@Override
	protected void shutdown() {
		// Mirrors start(): the listener was only added when offline is enabled and a manager
		// exists.
		if (AppConfig.isOfflineEnabled() && OfflineAreaManager.getInstance() != null) {
			OfflineAreaManager.getInstance().removeListener(notificationHandler);
		}
		// Logs are flushed on every shutdown, whether or not offline is enabled.
		AndroidGmmApplicationDelegate.flushLogs();
	}

	/** Schedules the repeating alarm that wakes up this Service. */
	@Override
	protected void scheduleAlarm() {
		scheduleDefault(this);
	}

	/** Cancels any scheduled alarms to wake up this Service. */
	@Override
	protected void cancelAlarm() {
		cancelScheduled(this);
	}

	/** Schedules the Service to run with values from PrefetchParams. */
	public static void scheduleDefault(Context context) {
		scheduler.scheduleDefault(context);
	}

	/** Schedules the Service to run with the specified params. */
	public static void schedule(Context context, long initialDelay, long interval) {
		scheduler.schedule(context, initialDelay, interval);
	}

	/** Cancels a previously scheduled alarm. */
	public static void cancelScheduled(Context context) {
		scheduler.cancelScheduled(context);
	}
}
