package com.google.googlenav.prefetch.android;

import com.google.common.collect.Sets;
import com.google.googlenav.clientparam.ClientParameters;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import map.MapHost;

/**
 * A queue of tiles to prefetch around each of a list of center tiles.
 */
public class TilePrefetchQueue implements PrefetchJob {
	/**
	 * Concurrent queue, so poll() and size() need no extra locking by callers.
	 */
	private final ConcurrentLinkedQueue pending;
	// The number of tiles we started with.
	private final int total;
	// The zoom levels that we want to precache for each center.
	private static int[] ZOOM_LEVELS = new int[] { 2, 4, 6, 8, 10, 11, 12, 13,
			14 };
	// The tile radius around the center for each zoom level.
	private static int[] TILE_RADII = new int[] { 2, 2, 2, 2, 3, 4, 4, 6, 8 };

	public TilePrefetchQueue(List center) {
		this.pending = new ConcurrentLinkedQueue();

		// Reverses the caller's list in place. Later centers are therefore enqueued first and take
		// priority when the maxTiles cap is reached.
		Collections.reverse(center);
		// One set is shared across all centers. Overlapping neighborhoods are queued once, and the
		// maxTiles cap applies to the whole queue rather than per center.
		HashSet alreadyPrecached = Sets.newHashSet();
		for (Iterator it = center.iterator(); it.hasNext();) {
			MapHost loc = (MapHost) it.next();
			enqueueTiles(loc, TILE_RADII, pending, alreadyPrecached,
							ZOOM_LEVELS);
		}
		// Counts the tiles enqueued around the centers.
		total = pending.size();
	}

	// Compute a modulus that wraps into the desired range.  This has to be done
	// if pos is negative, because % can produce a negative result.
	private static int wrapIndex(int pos, int max) {
		// Example: wrapIndex(-1, 8) is -1 % 8 + 8 = 7, so a step left of column 0 lands on the
		// last column.
		return pos >= 0 ? pos % max : pos % max + max;
	}
	
	private static int scaleByPowerOfTwo(int num, int power) {
		// Moves a coordinate between zoom levels. Example: (5, 2) gives 20; (5, -1) gives
		// floor(2.5) = 2.
		return (int) Math.floor(num * Math.pow(2, power));
	}

	private static void enqueueTiles(MapHost center,
		int[] tileRadii, Queue tileQueue, Set alreadyQueued, int[] zoomLevelsToAdd) {
		int maxTiles = ClientParameters.getInstance().getMaxTiles();
		for (int tilesAdded = 0, i = 0; i < zoomLevelsToAdd.length; i++) {
			int zoom = zoomLevelsToAdd[i];
			int radius = tileRadii[i];
			int zoomDiff = zoom - center.getZoom();
			// The window reaches radius - 1 tiles each side, so 2 * radius - 1 per axis. Radius 2
			// gives 3x3 = 9 tiles and radius 8 gives 15x15 = 225.
			int minX = scaleByPowerOfTwo(center.getX(), zoomDiff) - radius + 1;
			int maxX = scaleByPowerOfTwo(center.getX(), zoomDiff) + radius - 1;
			int minY = scaleByPowerOfTwo(center.getY(), zoomDiff) - radius + 1;
			int maxY = scaleByPowerOfTwo(center.getY(), zoomDiff) + radius - 1;
			// There are 2^zoom tiles per axis, e.g. 16384 at zoom 14. Coordinates wrap so windows
			// near an edge continue on the opposite side.
			int maxTileId = 1 << zoom;
			for (int addedForZoom = 0, tx = minX; tx <= maxX; ++tx) {
				for (int ty = minY; ty <= maxY; ++ty) {
					int modX = wrapIndex(tx, maxTileId);
					int modY = wrapIndex(ty, maxTileId);
					MapHost tile = new MapHost(zoom, modX, modY);
					// Once maxTiles tiles are queued in total, every further tile at any zoom or
					// center is skipped.
					if (!alreadyQueued.contains(tile) && alreadyQueued.size() < maxTiles) {
						alreadyQueued.add(tile);
						tileQueue.add(tile);
						tilesAdded++;
						addedForZoom++;
					}
				}
			}
		}
	}

	@Override
	public MapHost next() {
		// Returns null once every tile has been handed out.
		return (MapHost) pending.poll();
	}

	@Override
	public int pendingCount() {
		return pending.size();
	}

	@Override
	public int totalCount() {
		return total;
	}

	@Override
	public boolean isCached(MapHost item) {
		return false;
	}

	@Override
	public ProtoBuf getData() {
		return null;
	}
	@Override
	public void unsupported() {
		throw new IllegalStateException("should not be called");
	}
	@Override
	public int getProgress() {
		return 0;
	}
}
