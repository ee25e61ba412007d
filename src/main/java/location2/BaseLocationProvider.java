package location2;

import geo.GeoPoint;

import com.google.googlenav.common.Clock;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base class for implementation specific location sources.
 * 
 * The class maintains last location state on its own. Each invocation adjusts
 * last location state and distributes updates to registered listeners.
 */
public abstract class BaseLocationProvider implements PlatformLocationProvider, Runnable {

	/**
	 * Flag to indicate if this provider is paused.
	 */
	protected boolean paused;

	/**
	 * Every updateFix call sets this to true, including calls with a null fix.
	 */
	protected boolean enabled;
	/**
	 * Flag to indicate if this source is stopped.
	 */
	protected volatile boolean stopped;

	/**
	 * Threads waiting on this object are woken by pause.
	 */
	protected final Object lock;

	/**
	 * Listeners to be informed about new source events.
	 */
	private CopyOnWriteArrayList listeners;
	protected LocationFix lastFix;

	protected long retryIntervalMs = 5000;

	/**
	 * Starts stopped, so nothing is delivered until start. listeners must exist before
	 * loadLastLocation, which notifies. getName runs here before the subclass constructor, so it
	 * must not depend on subclass fields.
	 */
	protected BaseLocationProvider(boolean enabled) {
		this.paused = false;
		this.enabled = enabled;
		this.stopped = true;
		this.lock = new Object();
		this.listeners = new CopyOnWriteArrayList();

		loadLastLocation();
	}

	@Override
	public void addListener(SourceEventListener listener) {
		listeners.add(listener);
	}

	/**
	 * If the provider implementor supports getting additional wifi data for the
	 * GLS server, they should override this method.
	 */
	@Override
	public ProtoBuf getSerializedFix() {
		return null;
	}

	private void loadLastLocation() {
		lastFix = null;
		// Stored layout: long time, int accuracy in whole meters, then the point as written by
		// GeoPoint.writeTo. It must match saveLastLocation.
		DataInput input = PreferenceReader.read(lastLocationKey());

		if (input != null) {
			try {
				long readTime = input.readLong();
				// A stored fix older than MAX_FIX_AGE is discarded. The stored entry is cleared
				// below whether it was used or not, even after a read error.
				if (getClock().currentTimeMillis() - readTime < MAX_FIX_AGE) {
					int accuracy = input.readInt();
					GeoPoint point = GeoPoint.readFrom(input);
					if (point != null) {
						LocationFix fix = new LocationFixBuilder().setProvider(getName())
								.setPoint(point).setAccuracy((float) accuracy).setTime(readTime).build();
						notifyListeners(fix);
					}
				}
			} catch (IOException e) {
				// Ignore.
			}

			// Clear the stored location once it has been read.
			Config.getInstance().getPreferenceStore().writePreference(lastLocationKey(), null);
		}
	}

	private String lastLocationKey() {
		// The key is per concrete class, so each subclass keeps its own stored fix, for example
		// "LastLocation_location2.NetworkLocationProvider".
		return "LastLocation_" + this.getClass().getName();
	}

	private void saveLastLocation() {
		// Only a recent fix is written. Accuracy is truncated, so 12.7 m is stored as 12.
		if (hasRecentFix()) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutput output = new DataOutputStream(baos);
			try {
				output.writeLong(lastFix.getTime());
				output.writeInt((int) lastFix.getAccuracy());
				GeoPoint.writeTo(lastFix.getPoint(), output);
				Config.getInstance().getPreferenceStore().writePreference(lastLocationKey(), baos.toByteArray());

			} catch (IOException e) {
				// Ignore, we just won't write the location.
			}
		}
	}

	// Clears the last fix once it is too old.
	private void expireStaleFix() {
		// A stale fix is expired only while the provider is enabled.
		if (this.enabled && this.lastFix != null
				&& getClock().currentTimeMillis() - this.lastFix.getTime() > MAX_FIX_AGE) {
			clearLocation();
		}
	}

	protected int getAccuracyMeters() {
		// Expiring first keeps a fix older than MAX_FIX_AGE from supplying the accuracy. Otherwise
		// the result falls back to 99999.
		expireStaleFix();
		return (this.enabled && this.lastFix != null && this.lastFix
				.hasAccuracy() ? (int) this.lastFix.getAccuracy() : 99999);
	}

	public void clearLocation() {
		lastFix = null;
	}

	@Override
	public ProtoBuf getReportProto() {
		return null;
	}

	@Override
	public boolean isAvailable() {
		return this.enabled;
	}

	@Override
	public boolean isSupported() {
		return false;
	}

	@Override
	public boolean isDisabled() {
		return false;
	}

	@Override
	public boolean isUsable() {
		return isSupported() && !isDisabled();
	}

	@Override
	public boolean isNetworkEnabled() {
		return false;
	}

	@Override
	public boolean isGpsEnabled() {
		return false;
	}

	/**
	 * Returns whether the last fix is recent enough to be used.
	 */
	@Override
	public boolean hasRecentFix() {
		return lastFix != null
				&& getClock().currentTimeMillis() - lastFix.getTime() < MAX_FIX_AGE;
	}

	@Override
	public synchronized void pause() {
		if (!stopped) {
			stopped = true;
			synchronized (lock) {
				lock.notifyAll();
			}
			stopUpdates();
			saveLastLocation();
		}
	}

	protected abstract void stopUpdates();

	protected abstract void startUpdates();

	@Override
	public synchronized void start() {
		if (stopped) {
			stopped = false;
			new Thread(this, "BaseLocationProvider").start();
		}
	}

	@Override
	public void run() {
		try {
			startUpdates();
		} catch (SecurityException e) {
			// A SecurityException from startUpdates is reported to every listener as error code 3.
			notifyError(3);
		}
	}

	protected final void notifyListeners(LocationFix fix) {
		GeoPoint previousPoint = null;
		// lastFix is replaced before listeners run, so they read the new fix from this provider.
		// They receive only the previous point, or null if there was none.
		LocationFix previousFix = updateFix(fix);
		if (previousFix != null) {
			previousPoint = previousFix.getPoint();
		}
		CopyOnWriteArrayList cowa = this.listeners;
		synchronized (cowa) {
			Iterator iter = cowa.iterator();
			while (iter.hasNext()) {
				SourceEventListener listener = (SourceEventListener) iter
						.next();
				listener.onLocationChanged(previousPoint, this);
			}
		}
	}

	/**
	 * Updates this objects last fix state with {@code newFix} and returns the
	 * previous fix. Ensures that every fix has a timestamp and a provider.
	 * 
	 * @param newFix
	 *            Updated fix
	 * @return previous fix
	 */
	private LocationFix updateFix(LocationFix newFix) {
		// A null fix leaves lastFix unchanged but still marks the provider enabled.
		if (newFix != null) {

			// A fix without a time gets the device time
			if (!newFix.hasTime()) {
				newFix = new LocationFixBuilder().setFromFix(newFix).setTime(
						getClock().currentTimeMillis()).build();
			}

			// A fix without a provider gets this provider's name
			if (newFix.getProvider() == null) {
				newFix = new LocationFixBuilder().setFromFix(newFix).setProvider(getName())
						.build();
			}
		}

		LocationFix previousFix = lastFix;

		// ignore null fixes
		if (newFix != null) {
			lastFix = newFix;
		}

		this.enabled = true;

		return previousFix;
	}

	public void notifyError(int code) {
		CopyOnWriteArrayList cowa = this.listeners;
		synchronized (cowa) {
			Iterator iter = cowa.iterator();
			while (iter.hasNext()) {
				SourceEventListener listener = (SourceEventListener) iter
						.next();
				listener.onSourceEvent(code, this);
			}
		}
	}

	@Override
	public LocationFix getLastFix() {
		return lastFix;
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	public Clock getClock() {
		return Config.getInstance().getClock();
	}

	@Override
	public LocationFix getLocation() {
		return null;
	}

	@Override
	public String toString() {
		if (lastFix == null) {
			return "null";
		}
		String level;
		if (!lastFix.hasBounds()) {
			level = "";
		} else {
			level = " level: " + lastFix.getBounds();
		}
		StringBuilder res = new StringBuilder(256);
		res.append("point: ").append(lastFix.getPoint()).append(" azimuth: ").append(
				lastFix.getBearing()).append(" speed (m/s): ").append(
				lastFix.getSpeed()).append(" accuracy (m): ").append(
				lastFix.getAccuracy()).append(" lastFix: ").append(
				new Date(lastFix.getTime())).append(" source: ").append(getName()).append(" enabled: ")
				.append(enabled).append(level);

		return res.toString();
	}

	@Override
	public abstract String getName();

	/** Maximum age of a fix in milliseconds. */
	private static final long MAX_FIX_AGE = 720000L;
}
