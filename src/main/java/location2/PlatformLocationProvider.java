package location2;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Location source that listeners subscribe to. start and pause switch fix delivery on and off.
 */
public interface PlatformLocationProvider {

	/**
	 * @return String identifier of provider instance.
	 */
	String getName();

	/**
	 * Add {@link SourceEventListener} source listener
	 * 
	 * @param l
	 *            Listener to add.
	 */
	void addListener(SourceEventListener l);

	/**
	 * @return Current fix.
	 */
	LocationFix getLocation();

	/**
	 * Gets the current location in serialized form.
	 */
	ProtoBuf getSerializedFix();

	/**
	 * @return boolean indicating if this source is supported on the current
	 *         platform.
	 */
	boolean isSupported();

	/**
	 * @return boolean indicating if this source is disabled.
	 */
	boolean isDisabled();

	/**
	 * @return boolean indicating if the LocationManager network provider is
	 *         enabled.
	 */
	boolean isNetworkEnabled();

	/**
	 * @return boolean indicating if the LocationManager gps provider is
	 *         enabled.
	 */
	boolean isGpsEnabled();

	/**
	 * May return null, and BaseLocationProvider always does.
	 */
	ProtoBuf getReportProto();

	/**
	 * @return boolean indicator if source can be useful.
	 */
	boolean isAvailable();

	/**
	 * @return boolean indicator of the source usability.
	 */
	boolean isUsable();

	/**
	 * @return boolean indicating if the last fix is recent.
	 */
	boolean hasRecentFix();

	/**
	 * Request pause of a running source.
	 */
	void pause();

	/**
	 * Start or resume a source.
	 */
	void start();

	/**
	 * @return Last {@link LocationFix} provided by this source.
	 */
	LocationFix getLastFix();

	/**
	 * @return this provider is enabled.
	 */
	boolean isEnabled();

}
