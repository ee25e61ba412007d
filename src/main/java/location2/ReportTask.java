/*
 * Carries one report's parameters from enqueue to the thread that RequestTask starts. When it
 * runs, it reads the current cell tower and wifi state. It builds a GlsLocationReport only if the
 * cell info is valid, the wifi BSSID is valid or a provider was given, then queues it through
 * AppSettings.addRequest. With none of these, nothing is sent and the callback's request is
 * dropped silently.
 */
package location2;

import cell.CellTowerInfo;
import geo.GeoPoint;
import settings.AppSettings;
import app.wifi.WifiAccessPoint;

final class ReportTask implements Runnable {
	/**
	 * Null for plain and search reports, which enqueue sends without a provider.
	 */
	final LocationProvider locationReport;
	final GeoPoint mapPoint;
	final int zoomLevel;
	final int requestType;
	final String searchTerm;
	final int searchType;
	final boolean immediate;
	final LocationInfo locationInfo;
	final String cid;
	final GeoPoint level;
	final boolean sendFlag;
	final String clientTag;

	ReportTask(LocationProvider locationReport, GeoPoint mapPoint,
			int zoomLevel, int requestType, String searchTerm,
			int searchType, boolean immediate, LocationInfo locationInfo,
			String cid, GeoPoint level, boolean sendFlag, String clientTag) {

		this.locationReport = locationReport;
		this.mapPoint = mapPoint;
		this.zoomLevel = zoomLevel;
		this.requestType = requestType;
		this.searchTerm = searchTerm;
		this.searchType = searchType;
		this.immediate = immediate;
		this.locationInfo = locationInfo;
		this.cid = cid;
		this.level = level;
		this.sendFlag = sendFlag;
		this.clientTag = clientTag;
	}

	@Override
	public void run() {
		// Sampled at run time rather than when queued, so the report uses the radio state at send
		// time.
		CellTowerInfo cellTowerInfo = CellTowerInfo.getInstance();
		WifiAccessPoint wifiAccessPoint = WifiAccessPoint
				.getInstance();

		GlsLocationReport request = null;

		// Build a request based on what data is available.
		if (cellTowerInfo.isValid() || wifiAccessPoint.hasValidBssid()
				|| locationReport != null) {
			// The report's timestamp is read from the clock in this constructor.
			request = new GlsLocationReport(mapPoint,
					zoomLevel, requestType, cellTowerInfo,
					wifiAccessPoint, locationReport, searchTerm,
					searchType, immediate, locationInfo, cid, level, sendFlag, clientTag);

			AppSettings.getInstance().addRequest(request);
		}
	}
}
