/*
 * One offline tile area as a Feature, located at the area's center and drawn as a closed rectangle
 * outline. The item has priority 4, type 1, no options and a disabled state.
 */
package app.layer;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.Feature;
import com.google.googlenav.common.util.MemoryUsage;
import com.google.googlenav.prefetch.android.TileQueue;
import com.google.googlenav.ui.LayerRecord;
import geo.GeoPoint;
import geo.PolylineOverlay;
import java.util.List;

class OfflineItem implements Feature {

	private final GeoPoint point;
	private final LayerRecord layer;
	
	public OfflineItem(TileQueue queue) {
		this.point = queue.getCenter();
		GeoPoint p1 = queue.getTopLeft(), p2 = queue.getBottomRight();
		// The five points go top-left, (top lat, right lng), bottom-right, (bottom lat, left lng),
		// then top-left again to close the outline. Example: corners (10,20) and (5,30) give
		// (10,20), (10,30), (5,30), (5,20), (10,20).
		this.layer = new PolylineOverlay(new GeoPoint[] {
				p1, 	
				new GeoPoint(p1.getLatitudeE6(), p2.getLongitudeE6()),
				p2, 
				new GeoPoint(p2.getLatitudeE6(), p1.getLongitudeE6()),
				p1
		}, -14006936, 1);	
	}
	
	@Override
	public int getPriority() {
		return 4;
	}

	@Override
	public GeoPoint getLocation() {
		return this.point;
	}
	
	public LayerRecord getLayer() {
		return this.layer;
	}

	@Override
	public List getOptions() {
		return ImmutableList.of();
	}

	@Override
	public byte getType() {
		return 1;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public Object getData() {
		return this;
	}
	
	  @Override
	  public MemoryUsage getSource() {
		// The item reports a size of 0.
		return new MemoryUsage("OfflineLayer", 0);
	  }
}
