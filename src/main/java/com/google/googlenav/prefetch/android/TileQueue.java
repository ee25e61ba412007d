package com.google.googlenav.prefetch.android;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import geo.GeoPoint;
import geo.ZoomLevel;
import map.MapHost;

/**
 * The tiles that cover a rectangle of the map, handed out level by level from a starting zoom
 * level up to MAX_ZOOM, and within a level column by column. This is the job that downloads an
 * offline area.
 */
public class TileQueue implements PrefetchJob {
	/** The coarsest level an area covers. */
	static final int MIN_ZOOM = 5;

	/** The finest level an area covers. */
	static final int MAX_ZOOM = 14;

	private final GeoPoint topLeft;
	private final GeoPoint bottomRight;
	// Tiles of all levels, counted at construction.
	private final int total;
	// The next tile to hand out; zoom passes MAX_ZOOM once every tile is out.
	private int zoom;
	private int x;
	private int y;
	private int handedOut;

	/**
	 * The rectangle with the two points as opposite corners, in either order.
	 */
	public TileQueue(GeoPoint from, GeoPoint to) {
		this.topLeft = new GeoPoint(Math.max(from.getLatitudeE6(), to.getLatitudeE6()),
				Math.min(from.getLongitudeE6(), to.getLongitudeE6()));
		this.bottomRight = new GeoPoint(Math.min(from.getLatitudeE6(), to.getLatitudeE6()),
				Math.max(from.getLongitudeE6(), to.getLongitudeE6()));
		setZoomLevel(MIN_ZOOM);
		this.total = pendingCount();
	}

	/** Reads a queue written by getData; it starts again at MIN_ZOOM. */
	public static TileQueue fromProtoBuf(ProtoBuf data) {
		return new TileQueue(GeoPoint.fromProto(data.getProtoBuf(1)),
				GeoPoint.fromProto(data.getProtoBuf(2)));
	}

	/** Restarts at the first tile of the given level; finer levels follow. */
	public void setZoomLevel(int zoomLevel) {
		zoom = zoomLevel;
		x = minX(zoom);
		y = minY(zoom);
	}

	private int minX(int level) {
		return topLeft.getX(ZoomLevel.of(level)) / 256;
	}

	private int maxX(int level) {
		return bottomRight.getX(ZoomLevel.of(level)) / 256;
	}

	private int minY(int level) {
		return topLeft.getY(ZoomLevel.of(level)) / 256;
	}

	private int maxY(int level) {
		return bottomRight.getY(ZoomLevel.of(level)) / 256;
	}

	@Override
	public MapHost next() {
		if (zoom > MAX_ZOOM) {
			return null;
		}
		MapHost tile = new MapHost(zoom, x, y);
		handedOut++;
		if (++y > maxY(zoom)) {
			y = minY(zoom);
			if (++x > maxX(zoom)) {
				setZoomLevel(zoom + 1);
			}
		}
		return tile;
	}

	/** Tiles not yet handed out, from the next one to the end of MAX_ZOOM. */
	@Override
	public int pendingCount() {
		if (zoom > MAX_ZOOM) {
			return 0;
		}
		int columnHeight = maxY(zoom) - minY(zoom) + 1;
		int count = (maxX(zoom) - x) * columnHeight + (maxY(zoom) - y + 1);
		for (int level = zoom + 1; level <= MAX_ZOOM; level++) {
			count += (maxX(level) - minX(level) + 1) * (maxY(level) - minY(level) + 1);
		}
		return count;
	}

	@Override
	public int totalCount() {
		return total;
	}

	@Override
	public boolean isCached(MapHost item) {
		return false;
	}

	/** The two corners, as fromProtoBuf reads them. */
	@Override
	public ProtoBuf getData() {
		ProtoBuf data = new ProtoBuf(null);
		data.setProtoBuf(1, topLeft.toProto());
		data.setProtoBuf(2, bottomRight.toProto());
		return data;
	}

	/** Restarts at the first tile of the area, as the offline areas do before each selection. */
	@Override
	public void unsupported() {
		setZoomLevel(MIN_ZOOM);
		handedOut = 0;
	}

	/** Tiles handed out so far. */
	@Override
	public int getProgress() {
		return handedOut;
	}

	public GeoPoint getCenter() {
		return new GeoPoint((topLeft.getLatitudeE6() + bottomRight.getLatitudeE6()) / 2,
				(topLeft.getLongitudeE6() + bottomRight.getLongitudeE6()) / 2);
	}

	public GeoPoint getTopLeft() {
		return topLeft;
	}

	public GeoPoint getBottomRight() {
		return bottomRight;
	}

	/** The height of the rectangle in microdegrees. */
	public int getSpanLat() {
		return topLeft.getLatitudeE6() - bottomRight.getLatitudeE6();
	}

	/** The width of the rectangle in microdegrees. */
	public int getSpanLng() {
		return bottomRight.getLongitudeE6() - topLeft.getLongitudeE6();
	}

	/** Queues over the same rectangle are equal, wherever they are in handing out tiles. */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof TileQueue)) {
			return false;
		}
		TileQueue that = (TileQueue) other;
		return topLeft.equals(that.topLeft) && bottomRight.equals(that.bottomRight);
	}

	@Override
	public int hashCode() {
		return 31 * topLeft.hashCode() + bottomRight.hashCode();
	}
}
