/*
 * Holds one place's name, address, phone, location, labels, status flags and timestamps, and
 * converts it to and from two protobuf layouts, the full PLACE_ITEM and the compact
 * COMPACT_PLACE_ITEM, which number their fields differently. The proto constructor picks the
 * reader by proto type, and toProto and toCompactProto write the same fields back. Flags are
 * nullable Booleans, and the numbers use sentinels (-1 for update time and rank, 0 for last
 * access), so unset values are skipped on write and stay absent after a round trip.
 */
package app.places;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.CompactPlaceItemProto;
import com.google.wireless.googlenav.proto.j2me.PlaceItemProto;

import geo.GeoPoint;
import geo.PointCodec;
import model.Bounds;

import java.util.Iterator;
import java.util.List;

public class PlaceItem {
 	/**
 	 * Defaults to the empty string so an item made with the no-argument constructor still has a
 	 * non-null name for field 1.
 	 */
 	private String name = "";

	private String address;

	private String phone;

	private GeoPoint location;

	private List labels;

	private Boolean starred;

	private Boolean sent;

	private Boolean visited;

	private Boolean archived;

	private Boolean deleted;

	private Boolean shared;

	private long lastAccessTime;

	private long updateTime = -1;

	private int sortIndex = -1;

	private long sortOrder = Long.MAX_VALUE;

	public PlaceItem() {
		lastAccessTime = 0;
	}
	
	 /**
	  * Always sets starred to a non-null value, so both writers emit the starred field for items
	  * built here; labels start as an empty immutable list, which the writers skip.
	  */
	 public PlaceItem(String name, String address, String phone,
	 ProtoBuf locationProto, boolean starred) {
	 this.name = name;
	 this.starred = Boolean.valueOf(starred);
	 this.address = address;
	 this.phone = phone;
	 this.location = PointCodec.readLocation(locationProto);
	 labels = ImmutableList.of();
	
	 }
	/**
	 * Initializes an item from either its full or its compact {@link ProtoBuf}.
	 */
	public PlaceItem(ProtoBuf proto) {
		// Any proto whose type is not PLACE_ITEM is read with the compact field layout.
		if (proto.getType() == PlaceItemProto.PLACE_ITEM) {
			readFromProto(proto);
		} else {
			readFromCompactProto(proto);
		}
	}

	/**
	 * Returns null rather than false for an absent field, so writeOptionalBool later leaves the
	 * field out instead of writing false.
	 */
	private static Boolean readOptionalBool(ProtoBuf pb, int field) {
		return pb.has(field) ? Boolean.valueOf(pb.getBool(field)) : null;
	}

	private static void writeOptionalBool(ProtoBuf pb, int field, Boolean value) {
		if (value != null) {
			pb.setBool(field, value.booleanValue());
		}
	}

	/**
	 * Populates this item from the given full proto.
	 */
	private void readFromProto(ProtoBuf proto) {
		// Full layout: 1 name, 2 starred, 3 address, 4 phone, 5 location, 7 labels, 8 update time,
		// 9 last access time; sent, visited, archived, deleted, shared and rank are not in it and
		// keep their field defaults.
		name = proto.getString(1);

		starred = readOptionalBool(proto, 2);

		address = ProtoBufUtil.getString(proto, 3);
		phone = ProtoBufUtil.getString(proto, 4);

		if (proto.has(5)) {
			ProtoBuf locationProto = proto.getProtoBuf(5);
			location = PointCodec.readLocation(locationProto);
		}

		// The -1 default matches the sentinel toProto checks, so a proto without field 8 reads as
		// -1 and is written back without field 8.
		updateTime = ProtoBufUtil.getLong(proto, 8, -1L);

		labels = Bounds.fromList(Lists.newArrayList(ProtoBufUtil.getProtoBufList(proto, 7)));

		lastAccessTime = ProtoBufUtil.getLong(proto, 9, 0L);
	}

	/**
	 * Populates this item from the given compact proto.
	 */
	private void readFromCompactProto(ProtoBuf proto) {
		// Compact layout: 1 name, 2 address, 3 location, 4 update time, 5 rank, 6 starred, 7 sent,
		// 9 shared, 10 labels, 11 deleted, 12 last access time, 13 visited, 16 archived; phone is
		// not in it and stays null.
		name = proto.getString(1);
		address = ProtoBufUtil.getString(proto, 2);
		if (proto.has(3)) {
			ProtoBuf locationProto = proto.getProtoBuf(3);
			location = PointCodec.readLocation(locationProto);
		}

		updateTime = ProtoBufUtil.getLong(proto, 4, -1L);
		sortIndex = ProtoBufUtil.getInt(proto, 5, -1);
		starred = readOptionalBool(proto, 6);
		sent = readOptionalBool(proto, 7);
		shared = readOptionalBool(proto, 9);

		labels = Bounds.fromList(Lists.newArrayList(ProtoBufUtil.getProtoBufList(proto, 10)));
		visited = readOptionalBool(proto, 13);

		archived = readOptionalBool(proto, 16);
		deleted = readOptionalBool(proto, 11);
		lastAccessTime = ProtoBufUtil.getLong(proto, 12, 0L);
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public GeoPoint getLocation() {
		return location;
	}

	public List getLabels() {
		return labels;
	}

	public long getTimestamp() {
		return updateTime;
	}

	/**
	 * Gets the rank of the item (-1 means not ranked).
	 */
	public int getRank() {
		return sortIndex;
	}

	public boolean isStarred() {
		return starred != null && starred.booleanValue();
	}

	public boolean isSent() {
		return sent != null && sent.booleanValue();
	}

	public boolean isVisited() {
		return visited != null && visited.booleanValue();
	}

	public boolean isArchived() {
		return archived != null && archived.booleanValue();
	}

	public boolean isDeleted() {
		return deleted != null && deleted.booleanValue();
	}

	public long getLastAccessTime() {
		return lastAccessTime;
	}

	public void setName(String newName) {
		this.name = newName;
	}

	public void setAddress(String newAddress) {
		this.address = newAddress;
	}

	public void setLocation(GeoPoint location) {
		this.location = location;
	}

	public void setLabels(List labels) {
		this.labels = labels;
	}

	public void setTimestamp(long timestamp) {
		this.updateTime = timestamp;
	}

	public void setRank(int rank) {
		this.sortIndex = rank;
	}

	public void setStarred(boolean starred) {
		this.starred = Boolean.valueOf(starred);
	}

	/**
	 * Writes only fields of the full layout, so sent, visited, archived, deleted, shared, rank and
	 * sortOrder are not carried; an item read from a compact proto loses them here.
	 */
	public ProtoBuf toProto() {
		ProtoBuf proto = new ProtoBuf(PlaceItemProto.PLACE_ITEM);
		proto.setString(1, name);

		writeOptionalBool(proto, 2, starred);
		if (address != null) {
			proto.setString(3, address);
		}
		if (phone != null) {
			proto.setString(4, phone);
		}
		if (location != null) {
			ProtoBuf locationProto = PointCodec.writeLocation(location);
			proto.setProtoBuf(5, locationProto);
		}

		if (updateTime != -1)
			proto.setLong(8, updateTime);

		// Each label is cast to Bounds and appended as a repeated field 7 entry; an empty or null
		// list writes none.
		if (labels != null && labels.size() > 0) {
			for (Iterator it = labels.iterator(); it.hasNext();) {
				Bounds tag = (Bounds) it.next();
				proto.addProtoBuf(7, tag.toProto());
			}
		}

		if (lastAccessTime != 0) {
			proto.setLong(9, lastAccessTime);
		}

		return proto;
	}

	/**
	 * Generates the compact proto that represents this instance.
	 */
	public ProtoBuf toCompactProto() {
		// Phone is not written, as the compact layout has no field for it.
		ProtoBuf proto = new ProtoBuf(CompactPlaceItemProto.COMPACT_PLACE_ITEM);
		proto.setString(1, name);
		if (address != null) {
			proto.setString(2, address);
		}
		if (location != null) {
			proto.setProtoBuf(3, PointCodec.writeLocation(location));
		}

		if (updateTime != -1)
			proto.setLong(4, updateTime);

		if (sortIndex != -1)
			proto.setInt(5, sortIndex);

		writeOptionalBool(proto, 6, starred);
		writeOptionalBool(proto, 7, sent);
		if (visited != null)
			proto.setBool(13, visited.booleanValue());
		writeOptionalBool(proto, 9, shared);

		if (labels != null && labels.size() > 0) {
			for (Iterator it = labels.iterator(); it.hasNext();) {
				Bounds tag = (Bounds) it.next();
				proto.addProtoBuf(10, tag.toProto());
			}
		}

		if (archived != null)
			proto.setBool(16, archived.booleanValue());

		if (deleted != null)
			proto.setBool(11, deleted.booleanValue());

		if (lastAccessTime != 0) {
			proto.setLong(12, lastAccessTime);
		}

		return proto;
	}
	
	/**
	 * Neither proto reads or writes this value, so it stays Long.MAX_VALUE until setSortOrder is
	 * called.
	 */
	public long getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(long sortOrder) {
		this.sortOrder = sortOrder;
	}

 }
