package app.layer;

import com.google.googlenav.friend.Friend;
import com.google.googlenav.ui.LayerRecord;
import com.google.googlenav.ui.PointOverlayItem;
import geo.GeoPoint;
import geo.ZoomLevel;
import geometry.Bounds;

/**
 * A friend shown as an item on the map.
 */
class FriendMapItem implements LayerRecord, PointOverlayItem {

	final FriendListScreen owner;
	final int index;
	final Friend friend;

	FriendMapItem(FriendListScreen owner, int index, Friend friend) {
		this.owner = owner;
		this.index = index;
		this.friend = friend;
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public int getHashCode() {
		// Packs the container state above the low 16 bits, e.g. state 1 and index 3 give 65539. An
		// index above 0xFFFF would run into the state bits.
		return (this.owner.container.getFetchState() << 16) | this.index;
	}

	@Override
	public GeoPoint getLocation() {
		return this.friend.getLocation();
	}

	@Override
	public boolean isClickable() {
		return true;
	}

	@Override
	public int getWidth() {
		return this.index;
	}
	
	@Override
	public Bounds getIcon() {
		return this.friend.getBounds();
	}

	@Override
	public int getIndex() {
		// The circle's fill and stroke colours depend on the map's view mode (stronger over
		// satellite imagery), so they can change while the friend itself stays the same.
		return this.friend.getFillColor(this.owner.services.getRequest().isSatellite());
	}		

	@Override
	public int getMaxWidth() {
		return this.friend.getStrokeColor(this.owner.services.getRequest().isSatellite());
	}

	@Override
	public String getName() {
		return this.friend.getName();
	}

	@Override
	public int getPixelSize(ZoomLevel zoomLevel) {
		// A 2 pixel line at every zoom level.
		return 2;
	}

	@Override
	public int getHeight() {
		return this.index;
	}

}
