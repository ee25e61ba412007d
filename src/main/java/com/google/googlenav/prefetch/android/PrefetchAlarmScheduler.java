/*
 * Sets and clears a repeating AlarmManager alarm that starts the given Service class. Both
 * scheduling methods go through scheduleRepeating, and cancelScheduled builds the same
 * PendingIntent so it matches the alarm that was set.
 */
package com.google.googlenav.prefetch.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.google.googlenav.clientparam.ClientParameters;
import com.google.googlenav.common.util.BuildChecks;

/**
 * A class that can start a Service when an alarm has fired.
 *
 */
public class PrefetchAlarmScheduler {
	private final Class serviceClass;

	public PrefetchAlarmScheduler(Class serviceClass) {

		this.serviceClass = serviceClass;
	}

	/** Schedules the default alarm for the specified Service. */
	public synchronized void scheduleDefault(Context context) {
		scheduleRepeating(context,
		                  ClientParameters.getInstance().getInitialDelay(),
		                  ClientParameters.getInstance().getInterval());
	}

	private synchronized void scheduleRepeating(Context context, long delay, long interval) {
		// Request code 0 and an Intent naming only the service class give an equal PendingIntent
		// on every call, which lets cancel match an alarm set earlier.
		PendingIntent ssIntent =
			PendingIntent.getService(context, 0, new Intent(
					context, serviceClass), 0);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Clears any earlier alarm for this intent before setting the new one, so one repeating
		// alarm remains.
		am.cancel(ssIntent);
		// Elapsed realtime counts from boot and this type wakes the device; with a delay of 60000
		// the first firing is about one minute from now, then roughly every interval ms.
		am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + delay, interval, ssIntent);
	}

	/** Schedules a Service for a particular delay and interval. */
	public synchronized void schedule(Context context, long delay, long interval) {
		BuildChecks.assertDebugBuild();
		scheduleRepeating(context, delay, interval);
	}

	public synchronized void cancelScheduled(Context context) {
		PendingIntent ssIntent =
			PendingIntent.getService(context, 0, new Intent(
					context, serviceClass), 0);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(ssIntent);
	}
}
