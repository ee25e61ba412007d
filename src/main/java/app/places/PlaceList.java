/*
 * Stores places as sync records through the base item store: fillItem puts an item's compact proto
 * in record field 6, and toItem reads field 6 back through writeRecord into a PlaceRef, so each
 * stored item must be a PlaceRef.
 */
package app.places;

import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.SyncRecordProto;

import java.util.Iterator;
import java.util.List;

public class PlaceList extends BaseItemStore {

	public PlaceList(SyncStore store, PlaceDetailsCache detailsCache) {
		super(store, detailsCache, 8, false, new StarredItemFilter());
	}

	public PlaceRef findById(int id) {
		for (Iterator it = listItems().iterator(); it.hasNext();) {
			PlaceRef place = (PlaceRef) it.next();
			
			if (place.getLatitude() == id) {
				return place;
			}
		}
		return null;
	}

	public static ProtoBuf writeRecord(ProtoBuf record) {
		return record.getProtoBuf(6);
	}

	@Override
	public List getAllItems() {
		// Returns the item names, not the items.
		List items = listItems();
		List locations = Lists.newArrayListWithExpectedSize(items.size());
		for (Iterator it = items.iterator(); it.hasNext();) {
			PlaceItem item = (PlaceItem) it.next();
			locations.add(item.getName());
		}
		return locations;
	}

	@Override
	protected PlaceItem toItem(ProtoBuf record) {
		return new PlaceRef(writeRecord(record));
	}

	@Override
	protected void fillItem(PlaceItem item, ProtoBuf record) {
		record.setProtoBuf(6, item.toCompactProto());
	}

	@Override
	protected void mergeRecord(ProtoBuf record, ProtoBuf iteRecord) {
	}

	@Override
	public boolean storeItem(PlaceItem item) {
		PlaceRef place = (PlaceRef) item;
		ProtoBuf details = new ProtoBuf(SyncRecordProto.RECORD);
		// The record key in field 2 is the place's latitude and longitude joined by a colon; the
		// record is then wrapped as field 2 of an update and passed to the inherited storage under
		// the inherited type.
		fillItem(place, details);
		details.setString(2, place.getLatitude() + ":" + place.getLongitude());
		ProtoBuf entry = new ProtoBuf(SyncRecordProto.RECORD_UPDATE);
		entry.setProtoBuf(2, details);

		return storage.storeItem(type, entry);
	}

}
