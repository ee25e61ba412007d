package app.places;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import util.StringUtil;

/**
 * Matches sync records whose stored item has an empty field 2 or 3.
 */
class StarredItemFilter implements ItemFilter {
	@Override
	public boolean matches(ProtoBuf record) {
		// The item proto is field 6 of the sync record, as read by PlaceList.
		ProtoBuf ies = PlaceList.writeRecord(record);
		return StringUtil.isEmpty(ies.getString(2))
				|| StringUtil.isEmpty(ies.getString(3));
	}
}
