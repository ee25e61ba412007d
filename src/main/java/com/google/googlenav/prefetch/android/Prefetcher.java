package com.google.googlenav.prefetch.android;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.PersistentStore;

import app.prefetch.TaskReporter;
import geo.GeoPoint;
import geo.TileRequest;
import location2.LocationFixListener;
import location2.LocationProvider;
import map.MapHost;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The prefetch manager used while prefetching is on. It becomes the instance on construction,
 * keeps the tiles that prefetching has loaded (saved in the persistent store, so they count
 * across sessions), and hands the user's new locations to the prefetch reporter.
 */
public class Prefetcher extends PrefetchManager implements LocationFixListener {
	/** The store entry that holds the recorded tiles. */
	static final String STORE_NAME = "PREFETCHED_TILES";

	/** The coded id of the report made for a new location of the user. */
	static final int LOCATION_REPORT = 0;

	private final TaskReporter reporter;
	private final Set tiles = new HashSet();
	private boolean dirty;

	public Prefetcher(TaskReporter reporter) {
		this.reporter = reporter;
		load();
		setInstance(this);
	}

	@Override
	public synchronized void recordTile(MapHost tile) {
		if (tiles.add(new MapHost(tile.getZoom(), tile.getX(), tile.getY()))) {
			dirty = true;
		}
	}

	/** The number of the given requests whose tiles have been prefetched. */
	@Override
	public synchronized int countRequests(TileRequest[] requests) {
		int count = 0;
		for (int i = 0; i < requests.length; i++) {
			TileRequest request = requests[i];
			if (tiles.contains(new MapHost(request.getZoom().getLevel(), request.getX(),
					request.getY()))) {
				count++;
			}
		}
		return count;
	}

	@Override
	public synchronized void flush() {
		Config config = Config.getInstance();
		if (!dirty || config == null) {
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeInt(tiles.size());
			for (Iterator it = tiles.iterator(); it.hasNext();) {
				MapHost tile = (MapHost) it.next();
				out.writeByte(tile.getZoom());
				out.writeInt(tile.getX());
				out.writeInt(tile.getY());
			}
		} catch (IOException e) {
			// Writes to a byte array do not fail.
			throw new IllegalStateException(e);
		}
		PersistentStore store = config.getStore();
		store.write(STORE_NAME, bytes.toByteArray());
		store.flush();
		dirty = false;
	}

	@Override
	public synchronized List getTiles() {
		return new ArrayList(tiles);
	}

	private void load() {
		Config config = Config.getInstance();
		byte[] data = config == null ? null : config.getStore().read(STORE_NAME);
		if (data == null) {
			return;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		try {
			for (int n = in.readInt(); n > 0; n--) {
				tiles.add(new MapHost(in.readByte(), in.readInt(), in.readInt()));
			}
		} catch (IOException e) {
			// A cut-off entry keeps the tiles read so far.
		}
	}

	@Override
	public void onLocationChanged(GeoPoint newLocation, LocationProvider provider) {
		if (newLocation != null) {
			reporter.report(newLocation, LOCATION_REPORT, null);
		}
	}

	@Override
	public void onSourceEvent(int event, LocationProvider provider) {
	}

	@Override
	public void onProgress(long percent) {
	}

	@Override
	public void onReady() {
	}
}
