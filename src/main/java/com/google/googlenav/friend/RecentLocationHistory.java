/*
 * Keeps a bounded list of recent location entries in a proto saved under a store name. An entry is
 * added only if it agrees with stored entries that are close in time, and the oldest entries are
 * dropped when the list is full. Parse, cast and write errors clear both the in-memory history and
 * the stored copy instead of propagating. Additions stay in memory until save is called.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ProtoTypesHistory;
import geo.GeoPoint;
import log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RecentLocationHistory {
    private final String storeName;
    /**
     * Upper bound on repeated field 1. addEntry removes entries from index 0 until the count is
     * below it.
     */
    private final int maxEntries;
    /**
     * Used in isNearby as the window for the difference between the field 5 values of two entries.
     */
    private final long maxDistance;
    private ProtoBuf history;

    public RecentLocationHistory(String storeName, int maxEntries, long maxDistance) {
        this(null, storeName, maxEntries, maxDistance);
    }

    public RecentLocationHistory(ProtoBuf location, String storeName, int maxEntries, long maxDistance) {
        this.storeName = storeName;
        this.maxEntries = maxEntries;
        this.maxDistance = maxDistance;
        // With no supplied proto, the history is read from the store.
        if (location == null) {
            this.history = load();
        } else {
            this.history = location;
        }
    }

    public synchronized ProtoBuf getHistory() {
        ProtoBuf result;
        try {
            // If copying fails, the history and store are cleared and an empty history is
            // returned.
            result = ProtoBufUtil.copy(this.history);
        } catch (IOException ex) {
            clear();
            result = new ProtoBuf(ProtoTypesHistory.locationHistory);
        } catch (ClassCastException ex2) {
            clear();
            result = new ProtoBuf(ProtoTypesHistory.locationHistory);
        }
        return result;
    }

    public synchronized void addEntry(ProtoBuf location) {
        try {
            if (isRecordable(location)) {
                int existingEntries = this.history.getCount(1);
                // Example: with maxEntries 3 and three stored entries, index 0 (the oldest, since
                // new ones are appended) is removed, leaving 2, and the new entry brings it back
                // to 3.
                while (existingEntries >= this.maxEntries) {
                    this.history.remove(1, 0);
                    existingEntries = this.history.getCount(1);
                }
                this.history.addProtoBuf(1, location);
            }
        } catch (Throwable ex) {
            Logger.logException("LatitudeBackground", ex);
            clear();
        }
    }

    boolean isRecordable(ProtoBuf location) {
        if (location == null || !isConsistent(location)) {
            return false;
        }
        // Entries whose field 3 equals 1 are kept only if they carry at least one field 6 value.
        if (location.getInt(3) == 1) {
            return hasEntries(location);
        }
        return true;
    }

    boolean isNearby(ProtoBuf first, ProtoBuf last) {
        long firstTime = ProtoBufUtil.getLong(first, 5);
        long lastTime = ProtoBufUtil.getLong(last, 5);
        // A value of -1 on either side means not nearby. Example: times 1000 and 1400 with
        // maxDistance 500 give a difference of 400, which counts as nearby.
        return firstTime != -1 && lastTime != -1 && Math.abs(firstTime - lastTime) < this.maxDistance;
    }

    // Checks the location against every stored entry; a broken store is cleared.
    boolean isConsistent(ProtoBuf location) {
        // A location is rejected when any stored entry is near it in time but lies outside its
        // radius.
        int existingEntries = this.history.getCount(1);
        for (int i = 0; i < existingEntries; i++) {
            try {
                ProtoBuf existingLocation = this.history.getProtoBuf(1, i);
                if (isNearby(location, existingLocation) && !isSameLocation(location, existingLocation)) {
                    return false;
                }
            } catch (ClassCastException e) {
                Logger.logException("RecentLocationHistory upgrade for store: " + this.storeName, e);
                clear();
                return false;
            } catch (Throwable th) {
                Logger.logException("RecentLocationHistory upgrade for store: " + this.storeName, th);
                clear();
                return false;
            }
        }
        return true;
    }

    boolean hasEntries(ProtoBuf location) {
        return location.getCount(6) > 0;
    }

    public boolean isSameLocation(ProtoBuf location1, ProtoBuf location2) {
        if (location1 == null) {
            // A null first location counts as the same place.
            return true;
        }
        // The radius comes from field 4 of the first location; coordinates come from fields 1 and
        // 2.
        return !FriendLocationTracker.isOutsideRadius(toLocation(location1), location1.getInt(4), toLocation(location2));
    }

    private GeoPoint toLocation(ProtoBuf location) {
        return new GeoPoint(location.getInt(1), location.getInt(2));
    }

    ProtoBuf load() {
        byte[] bytes = Config.getInstance().getStore().read(this.storeName);
        // A missing or empty stored record gives a fresh empty history.
        if (bytes != null && bytes.length != 0) {
            ByteArrayInputStream baos = new ByteArrayInputStream(bytes);
            DataInputStream input = new DataInputStream(baos);
            try {
                ProtoBuf result = new ProtoBuf(ProtoTypesHistory.locationHistory);
                // The record is read as a leading int size followed by the proto. A nonzero parse
                // result is treated as a failure.
                int size = input.readInt();
                if (result.parse(input, size) != 0) {
                    throw new IOException("Error parsing the location history for store: " + this.storeName);
                }
                return result;
            } catch (Throwable e) {
                clear();
                Logger.logException("LatitudeBackground", e);
                return new ProtoBuf(ProtoTypesHistory.locationHistory);
            }
        }
        return new ProtoBuf(ProtoTypesHistory.locationHistory);
    }

    public synchronized void save() {
        // An empty history writes null, removing the stored record instead of saving an empty one.
        if (this.history.getCount(1) == 0) {
            Config.getInstance().getStore().write(this.storeName, null);
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(baos);
            try {
                this.history.outputWithSizeTo(output);
                byte[] data = baos.toByteArray();
                Config.getInstance().getStore().write(this.storeName, data);
            } catch (Throwable ex) {
                clear();
                Logger.logException("LatitudeBackground", ex);
            }
        }
    }

    synchronized void clear() {
        // Memory and store are reset together, so a later load also yields an empty history.
        this.history = new ProtoBuf(ProtoTypesHistory.locationHistory);
        Config.getInstance().getStore().write(this.storeName, null);
    }
}
