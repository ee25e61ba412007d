package location2;

import android.location.Location;
import android.location.LocationManager;

import cell.CellTowerInfo;
import geo.GeoPoint;
import protocol.ProtocolRequest;
import task.RequestCallback;
import task.RequestTask;
import util.StringUtil;
import app.wifi.WifiAccessPoint;

import proto.schema.LevelProtos;
import proto.schema.LocationInfoProtos;
import proto.schema.LocationRequestProtos;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.GlsServiceProtos;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * GLS location report protocol request. Sends a location report and processes
 * the response.
 */
public class GlsLocationReport extends ProtocolRequest {
	private final GeoPoint mapPoint;
	private final int zoomLevel;
	private final int requestType;
	private final CellTowerInfo cellTowerInfo;
	private final WifiAccessPoint connectedWifi;
	private final LocationProvider locationSource;
	private final String searchTerm;
	private final int searchType;
	private final boolean immediate;
	private final long timestamp;
	private final LocationInfo locationInfo;
	private final String cid;
	private final GeoPoint level;
	private final boolean sendFlag;
	private final String clientTag;

	/**
	 * location may be null. It is paired with every wifi access point known at call time.
	 */
	public static LocationInfo buildLocationInfo(ProtoBuf location) {
		WifiAccessPoint[] wifiInfos = WifiAccessPoint.getAll();
		return new LocationInfo(location, wifiInfos);
	}

	GlsLocationReport(GeoPoint mapPoint, int zoomLevel, int requestType,
			CellTowerInfo cellTowerInfo, WifiAccessPoint connectedWifi,
			LocationProvider locationSource, String searchTerm, int searchType,
			boolean immediate, LocationInfo locationInfo, String cid,
			GeoPoint level, boolean sendFlag, String clientTag) {
		this.mapPoint = mapPoint;
		this.zoomLevel = zoomLevel;
		this.requestType = requestType;
		this.cellTowerInfo = cellTowerInfo;
		this.connectedWifi = connectedWifi;
		this.locationSource = locationSource;
		this.searchTerm = searchTerm;
		this.searchType = searchType;
		this.immediate = immediate;
		// Taken at construction, so the report carries the creation time, not the write time.
		this.timestamp = Config.getInstance().getClock().currentTimeMillis();
		this.locationInfo = locationInfo;
		this.cid = cid;
		this.level = level;
		this.sendFlag = sendFlag;
		this.clientTag = clientTag;
	}

	@Override
	public void writeTo(DataOutput output) throws IOException {
		ProtoBuf protoBuf = new ProtoBuf(GlsServiceProtos.REQUEST);

		// Request type 128 becomes 2 and 129 becomes 3 in field 1. Every other type becomes 1.
		if (requestType == 128) {
			protoBuf.setInt(1, 2);
		} else if (requestType == 129) {
			protoBuf.setInt(1, 3);
		} else {
			protoBuf.setInt(1, 1);
		}
		// Coordinates go from E6 to E7 scale: 37422000 becomes 374220000. The largest, 180000000 *
		// 10 = 1800000000, still fits in an int. mapPoint is never null here because enqueue drops
		// such requests.
		ProtoBuf postgReport = buildRequest(cellTowerInfo, connectedWifi,
				locationInfo, requestType, searchType, searchTerm,
				locationSource, timestamp, zoomLevel, mapPoint.getLatitudeE6() * 10, mapPoint.getLongitudeE6() * 10, level, sendFlag, clientTag);

		if (requestType == 129) {
			// For type 129, addCachedLocation adds nothing, so entry 0 of field 4 is the report
			// built by buildRequest.
			ProtoBuf locationReport = postgReport.getProtoBuf(4, 0)
					.getProtoBuf(3);
			locationReport.setString(18, cid);
		}
		protoBuf.setProtoBuf(2,
				postgReport);
		protoBuf.outputWithSizeTo((OutputStream) output);
	}

	/**
	 * Construct a LocationRequest protocol buffer.
	 * 
	 * @param cellInfo
	 *            the cell tower info to be sent in the request.
	 * @param wifiInfo
	 *            the connected wifi to be sent in the request.
	 * @param locationInfo
	 *            the locationInfo to be sent in the request, or null if none.
	 * @param requestType
	 *            the request type.
	 * @param searchType
	 *            the local-search type.
	 * @param searchTerm
	 *            the query string for a local-search request, or null.
	 * @param lm
	 *            the location source used for a LocationReport, or null.
	 * @param timestamp
	 *            the timestamp for the location report
	 * @param zoomLevel
	 *            the zoom level, or a non-positive value if none.
	 * @param lat
	 *            the latitude of the reported point.
	 * @param lng
	 *            the longitude of the reported point.
	 * @return builder
	 */
	private static ProtoBuf buildRequest(CellTowerInfo cellInfo,
			WifiAccessPoint wifiInfo, LocationInfo locationInfo,
			int requestType, int searchType, String searchTerm,
			LocationProvider lm, long timestamp, int zoomLevel, int lat,
			int lng, GeoPoint level, boolean sendFlag, String clientTag) {
		// Field 4 entries are added in order: the cached location (type 128 only), the current
		// report, the wrapped locationInfo proto, then wifi reports. writeTo and
		// findEntryByTime depend on this order.
		ProtoBuf postgReport = new ProtoBuf(LocationRequestProtos.LOCATION_REQUEST);

		// Add the profile information.
		ProtoBuf profileInfo = new ProtoBuf(
				LocationInfoProtos.PROFILE_INFO);
		profileInfo
				.setString(1, Config.getInstance().getClientVersion());
		String pk = PlatformKey.getPlatformKey();
		if (!StringUtil.isEmpty(pk)) {
			profileInfo
					.setString(
							3,
							pk);
		}
		// cellInfo and wifiInfo must be non-null. Invalid ones are simply left out.
		if (cellInfo.isValid()) {
			profileInfo.setProtoBuf(
					6,
					cellInfo.toProtoInfo());
		}
		if (wifiInfo.hasValidBssid()) {
			profileInfo.setProtoBuf(
					7,
					wifiInfo.toProtoInfo());
		}
		postgReport
				.setProtoBuf(1,
						profileInfo);

		ProtoBuf requestInfo = new ProtoBuf(
				LocationInfoProtos.REQUEST_INFO);

		// Type of the request
		requestInfo.setInt(
				3,
				requestType);

		// Search fields are sent only for type 2. A null term is sent as an empty string.
		if (requestType == 2) {
			requestInfo
					.setInt(
							4,
							searchType);
			requestInfo
					.setString(
							5,
							searchTerm == null ? "" : searchTerm);
		}

		// Zoom level
		if (zoomLevel > 0) {
			requestInfo
					.setInt(
							6,
							zoomLevel);
		}

		postgReport.addProtoBuf(
				2, requestInfo);
		addCachedLocation(postgReport, requestType, lm, level, sendFlag, clientTag);

		// Location information
		ProtoBuf locationReport = new ProtoBuf(
				LocationRequestProtos.LOCATION_REPORT);
		if (cellInfo.isValid()) {
			locationReport.setProtoBuf(
					1,
					cellInfo.toProto());
		}
		if (wifiInfo.hasValidBssid()) {
			locationReport.setProtoBuf(
					2,
					wifiInfo.toProto());
		}
		locationReport
				.setProtoBuf(
						3,
						buildLocationMessage(lm, timestamp, lat, lng));
		postgReport
				.addProtoBuf(
						4,
						locationReport);

		if (locationInfo != null) {
			addWrappedProto(postgReport, locationInfo.getProto());
			addWifiInfo(postgReport, locationInfo.getWifiInfos());
		}

		return postgReport;
	}

	private static ProtoBuf buildLocationMessage(LocationProvider lm,
			long timestamp, int lat, int lng) {
		ProtoBuf locationMessage = new ProtoBuf(
				LocationInfoProtos.LOCATION_MESSAGE);
		// With no provider, only the point and field 8 are set. Accuracy, speed and bearing are
		// truncated to whole numbers.
		if (lm != null) {
			locationMessage
					.setString(
							2,
							lm.getSourceName());
			Location location = lm.getLastFix();
			if (location != null) {
				if (location.hasAccuracy()) {
					locationMessage.setInt(
							3,
							(int) location.getAccuracy());
				}
				// This is the report timestamp, not the fix time.
				locationMessage
						.setLong(
								6,
								timestamp);
				if (location.hasSpeed()) {
					locationMessage.setInt(
							12,
							(int) location.getSpeed());
				}
				if (location.hasBearing()) {
					locationMessage.setInt(
							13,
							(int) location.getBearing());
				}
			}
		}

		ProtoBuf levelProto = new ProtoBuf(
				LevelProtos.POINT);
		levelProto.setInt(
				1, lat);
		levelProto.setInt(
				2, lng);
		locationMessage
				.setProtoBuf(
						1,
						levelProto);

		// 0 when the provider name contains "gps" anywhere, otherwise 1, including when there is
		// no provider.
		locationMessage
				.setInt(
						8,
						lm == null
								|| lm.getSourceName().indexOf(
										LocationManager.GPS_PROVIDER) < 0 ? 1
								: 0);
		return locationMessage;
	}

	/** Adds {@code data} wrapped in a new location report, if it is not null. */
	private static void addWrappedProto(ProtoBuf parent,
			ProtoBuf data) {
		if (data != null) {
			ProtoBuf locationReport = new ProtoBuf(
					LocationRequestProtos.LOCATION_REPORT);
			locationReport
					.setProtoBuf(
							3,
							data);
			parent
					.addProtoBuf(
							4,
							locationReport);
		}
	}

	/**
	 * Adds the valid wifi infos, merging each into an existing report with the
	 * same timestamp where there is one.
	 */
	static void addWifiInfo(ProtoBuf parent,
			WifiAccessPoint[] wifiInfos) {
		// wifiInfos must be non-null. A scan whose timestamp matches an existing wifi entry has
		// its field 2 appended to that entry instead of getting a new report.
		for (int i = 0; i < wifiInfos.length; i++) {
			WifiAccessPoint info = wifiInfos[i];
			if (info.hasValidBssid()) {
				ProtoBuf wifiProto = info.toProto();
				long timestamp = wifiProto
						.getLong(1);
				ProtoBuf match = findEntryByTime(parent, timestamp);
				if (match != null) {
					match
							.addProtoBuf(
									2,
									wifiProto
											.getProtoBuf(2));
				} else {
					ProtoBuf locationReport = new ProtoBuf(
							LocationRequestProtos.LOCATION_REPORT);
					locationReport
							.setProtoBuf(
									2,
									wifiProto);
					parent
							.addProtoBuf(
									4,
									locationReport);
				}
			}
		}
	}

	/**
	 * Add cached location (if there is one) to the LocationRequest.
	 * 
	 * @param locationReport
	 *            The LocationRequest to add the cached location to.
	 * @param requestType
	 *            The request type of the report.
	 */
	static void addCachedLocation(ProtoBuf locationReport, int requestType,
			LocationProvider locationSource, GeoPoint level, boolean sendFlag, String clientTag) {
		// Only type 128 with a source qualifies, and only when field 7 has exactly one entry,
		// because setLevelAndFlags rewrites entry 0.
		if (requestType == 128
				&& locationSource != null) {
			ProtoBuf locationRequest = locationSource.getSourceProtoFix();
			if (locationRequest != null
					&& locationRequest.getCount(7) == 1) {
				setLevelAndFlags(locationRequest, level, sendFlag, clientTag);
				locationReport.addProtoBuf(
						4,
						locationRequest);
			}
		}
	}

	static void setLevelAndFlags(ProtoBuf report, GeoPoint level, boolean sendFlag, String clientTag) {
		// Entry 0 of field 7 is parsed, changed and written back. If parsing fails, the report
		// keeps its original bytes. The level uses E7 coordinates, and sendFlag true is written as
		// 2, false as 1.
		byte[] wifiInfoBytes = report
				.getBytes(
						7, 0);
		ProtoBuf wifiInfoProto = new ProtoBuf(proto.schema.WifiProtos.WIFI_INFO);
		try {
			wifiInfoProto.parse(wifiInfoBytes);
			if (level != null) {
				ProtoBuf levelProto = new ProtoBuf(
						LevelProtos.POINT);
				levelProto
						.setInt(
								1,
								level.getLatitudeE6() * 10);
				levelProto.setInt(2, level.getLongitudeE6() * 10);
				wifiInfoProto.setProtoBuf(1, levelProto);
			}
			if (!StringUtil.isEmpty(clientTag)) {
				wifiInfoProto.setString(3, clientTag);
			}
			wifiInfoProto.setInt(4, sendFlag ? 2 : 1);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			wifiInfoProto.outputTo(baos);
			report.setBytes(7,
					0, baos.toByteArray());
		} catch (IOException e) {
		}
	}

	/**
	 * Find a WifiProto within the given report that was received at
	 * the given timestamp, or null if none is found.
	 * 
	 * @param postgReport
	 *            the PostgReport to search.
	 * @param timestamp
	 *            the timestamp to search for.
	 * @return the wifiProto within postgReport received at the given timestamp,
	 *         or null if not found.
	 */
	static ProtoBuf findEntryByTime(ProtoBuf postgReport,
			long timestamp) {
		// Matches the timestamp exactly and returns the first match.
		int len = postgReport.getCount(4);
		// Skip the first entry
		for (int i = 1; i < len; i++) {
			ProtoBuf locationReport = postgReport.getProtoBuf(
					4, i);
			ProtoBuf wifiProto = locationReport.getProtoBuf(
					2);
			if (wifiProto != null
					&& timestamp == wifiProto
							.getLong(1))
				return wifiProto;
		}
		return null;
	}

	@Override
	public boolean isImmediate() {
		return immediate;
	}

	@Override
	public boolean shouldRetry() {
		return false;
	}

	@Override
	public int getRequestType() {
		return 41;
	}

	@Override
	public boolean readFrom(DataInput input) throws IOException {
		ProtoBuf responseProto = new ProtoBuf(GlsServiceProtos.RESPONSE);
		// The response is an int length followed by that many proto bytes. Only type 0 carrying
		// field 2 with field 3 updates the platform key. Every response returns true.
		int len = input.readInt();
		responseProto.parse((InputStream) input, len);
		int responseType = responseProto.getInt(1);
		switch (responseType) {
		case 0:
			if (responseProto.has(2)) {
				ProtoBuf postgResponse = responseProto
						.getProtoBuf(2);
				if (postgResponse.has(3)) {
					PlatformKey.setPlatformKey(postgResponse
							.getString(3));
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("GlsLocationReport[");
		sb.append("mapPoint=").append(mapPoint).append(", ");
		sb.append("zoomLevel=").append(zoomLevel).append(", ");
		sb.append("requestType=").append(requestType).append(", ");
		sb.append("cellTowerInfo=").append(cellTowerInfo).append(", ");
		sb.append("connectedWifi=").append(connectedWifi).append(", ");
		sb.append("lm=").append(locationSource).append(", ");
		sb.append("searchTerm=").append(searchTerm).append(", ");
		sb.append("searchType=").append(searchType).append(", ");
		sb.append("immediate=").append(immediate).append(", ");
		sb.append("timestamp=").append(new Date(timestamp)).append(", ");
		sb.append("locationInfo=").append(locationInfo).append(", ");
		sb.append("cid=").append(cid).append("]");
		return sb.toString();
	}

	/**
	 * Sent as type 7. Nothing is sent when mapPoint is null.
	 */
	public static void send(GeoPoint mapPoint, int zoomLevel, RequestCallback callback) {
		boolean immediate = false;
		String cid = null;
		enqueue(7, null, null, null, 0, mapPoint,
				zoomLevel, immediate, callback, cid, null, false, null);
	}


	public static void sendSearch(String searchTerm, int searchType,
			GeoPoint mapPoint, int zoomLevel,
			RequestCallback callback) {
		boolean immediate = false;
		String cid = null;
		enqueue(2, null, null, searchTerm, searchType,
				mapPoint, zoomLevel, immediate, callback, cid, null, false, null);
	}

	/**
	 * Send a location report for the given provider.
	 * 
	 * @param locationReport
	 *            the provider whose location is reported, or null.
	 */
	public static void sendLocation(LocationProvider locationReport, GeoPoint level, boolean sendFlag,
			String clientTag, RequestCallback callback) {
		// A null provider sends nothing. A provider with no fix yields a null mapPoint, so enqueue
		// drops the report.
		if (locationReport != null) {
			LocationInfo locationInfo = buildLocationInfo(locationReport.getFirstSourceProto());
			LocationFix fix = locationReport.getLastFix();
			GeoPoint mapPoint = fix != null ? fix.getPoint() : null;
			boolean immediate = false;
			String cid = null;
			enqueue(128, locationReport,
					locationInfo, null, 0, mapPoint, 0, immediate, callback, cid, level, sendFlag, clientTag);
		}
	}

	/**
	 * Convenience method to create a new GlsLocationReport and queue it
	 * for transmitting.
	 * @param level reported level point
	 */
	private static void enqueue(int requestType,
			LocationProvider locationReport, LocationInfo locationInfo,
			String searchTerm, int searchType, GeoPoint mapPoint,
			int zoomLevel, boolean immediate, RequestCallback callback,
			String cid, GeoPoint level, boolean sendFlag, String clientTag) {
		// Without a point no task is started and the callback is not used.
		if (mapPoint != null) {
			ReportTask reportTask = new ReportTask(locationReport, mapPoint,
					zoomLevel, requestType, searchTerm, searchType, immediate,
					locationInfo, cid, level, sendFlag, clientTag);
			new RequestTask(callback, reportTask).start();
		}
	}

	/**
	 * Build a request from current location and wifi states.
	 * 
	 * @return request proto.
	 */
	public static ProtoBuf buildCurrentReport(int lat, int lng) {
		// Type -1 adds no cached location, and zoom -1 is omitted. The provider may be null.
		LocationProvider provider = CompositeLocationProvider
				.getInstance();
		LocationInfo locationInfo = buildLocationInfo(provider != null ? provider
				.getFirstSourceProto()
				: null);
		return buildRequest(CellTowerInfo.getInstance(), WifiAccessPoint
				.getInstance(), locationInfo, -1, -1, null,
				provider, Config.getInstance().getClock().currentTimeMillis(), -1, lat,
				lng, null, false, null);
	}
}
