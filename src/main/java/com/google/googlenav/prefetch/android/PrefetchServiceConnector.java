package com.google.googlenav.prefetch.android;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import app.prefetch.PrefetchHost;
import prefetch.PrefetchInfo;
import app.prefetch.ProgressListener;
import app.prefetch.Stoppable;

/**
 * Forwards calls to the bound service. Before binding, only the latest register or unregister is
 * held and replayed once connected.
 */
public class PrefetchServiceConnector implements PrefetchHost {
	// True if the pending job is to be unregistered rather than registered.
	boolean pendingIsRemoval;
	// A job we need to register or unregister.
	PrefetchJob pendingJob;
	// A callback we need to register or unregister.  If non-null then
	// we have a pending job and these actions should be applied when
	// we finish binding to the service.
	ProgressListener pendingCallback;
	
	private final Class serviceClass;
	
	private final Context context;
	
	volatile BasePrefetcherService boundService = null;
	
	private final ServiceConnection connection = new PrefetchServiceConnection(this);
	
	public PrefetchServiceConnector (Context context, Class serviceClass) {
		this.serviceClass = serviceClass;
		this.context = context;
	}
	
	/**
	 * Uses an already running service: serviceClass is null, so start() never binds.
	 */
	public PrefetchServiceConnector(Context context, BasePrefetcherService service) {
		this.boundService = service;
		this.context = context;
		this.serviceClass = null;
	}

	/** Binds to the service class, if one was given. */
	@Override
	public synchronized void start() {
		if (serviceClass != null) {
			Intent serviceIntent = new Intent(context, serviceClass);
			context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
		}
	}
	
	public synchronized boolean isBound() {
		return boundService != null;
	}

	/** Stops the bound service, if any. */
	@Override
	public void stop() {
		if (boundService != null) {
			boundService.stop();
		}
	}

	@Override
	public synchronized void registerListener(PrefetchJob job, ProgressListener callback) {
		if (isBound()) {
			boundService.registerListener(job, callback);
		} else {
			// Overwrites any earlier pending action; only one is kept.
			this.pendingCallback = callback;
			this.pendingJob = job;
			this.pendingIsRemoval = false;
		}
	}

	@Override
	public synchronized void unregisterListener(PrefetchJob job, ProgressListener callback) {
		if (isBound()) {
			boundService.unregisterListener(job, callback);
		} else {
			this.pendingCallback = callback;
			this.pendingJob = job;
			this.pendingIsRemoval = true;
		}
	}

	@Override
	public void addTask(Stoppable task) {
		// Tasks added while unbound are dropped.
		if (boundService != null) {
			boundService.addTask(task);
		}
	}


	@Override
	public PrefetchInfo getPrefetchInfo() {
		// Requires a bound service; boundService is used without a check.
		return boundService.getInfo();
	}

	/**
	 * @return the context
	 */
	@Override
	public Context getContext() {
		return context;
	}
   
	@Override
	public void release() {
		boundService.release();
	}

}
