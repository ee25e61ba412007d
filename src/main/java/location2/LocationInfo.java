package location2;

import app.wifi.WifiAccessPoint;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/** A GLS Location information container. */
public final class LocationInfo {

	/** Embedded GLS LocationMessage proto. */
	private final ProtoBuf locationProto;

	/** An array of WifiInfos. */
	private final WifiAccessPoint[] wifiInfos;

	/**
	 * Both values are kept as given, without copying. locationProto may be null, but wifiInfos
	 * must be non-null for addWifiInfo.
	 */
	LocationInfo(ProtoBuf locationProto, WifiAccessPoint[] wifiInfos) {
		this.locationProto = locationProto;
		this.wifiInfos = wifiInfos;
	}

	/** Get embedded LocationMessage proto. */
	public ProtoBuf getProto() {
		return locationProto;
	}

	/** Get an array of WifiInfos. */
	public WifiAccessPoint[] getWifiInfos() {
		// Returns the stored array itself, so changes made by callers are seen here.
		return wifiInfos;
	}

	@Override public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("LocationInfo[");
		sb.append("location=").append(locationProto).append(", ");
		sb.append("wifiInfo=").append(
				WifiAccessPoint.arrayToString(wifiInfos));
		sb.append("]");
		return sb.toString();
	}
}
