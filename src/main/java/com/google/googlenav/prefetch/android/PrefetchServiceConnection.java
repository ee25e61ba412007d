/*
 * Receives bind callbacks for a PrefetchServiceConnector, storing the bound service on it and
 * replaying the one register or unregister call that was saved while unbound.
 */
package com.google.googlenav.prefetch.android;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class PrefetchServiceConnection implements ServiceConnection {
	final PrefetchServiceConnector connector;
	
	PrefetchServiceConnection(PrefetchServiceConnector connector) {
		this.connector = connector;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		synchronized (connector) {
			connector.boundService = ((PrefetchBinder) service).getService();
			if (connector.pendingCallback != null && connector.pendingJob != null) {
				// boundService is already set, so the connector's methods forward to the service
				// instead of saving the call again; calling them under the connector lock works
				// because Java locks are reentrant.
				if (connector.pendingIsRemoval) {
					connector.unregisterListener(connector.pendingJob, connector.pendingCallback);
				} else {
					connector.registerListener(connector.pendingJob, connector.pendingCallback);
				}
				connector.pendingJob = null;
				connector.pendingCallback = null;
			}
		
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		connector.boundService = null;
	}
}
