package com.google.googlenav.friend;

import geometry.Bounds;
import model.EntityType;
import com.google.common.collect.Lists;
import com.google.googlenav.AccountUtil;
import com.google.googlenav.AppConfig;
import com.google.googlenav.LeaderboardEntryData;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.common.util.BuildChecks;
import com.google.googlenav.ui.DistanceFormatter;
import com.google.googlenav.ui.TextFormatter;
import geo.GeoPoint;
import util.StringUtil;

import java.util.Hashtable;
import java.util.List;

public class Friend {

  /*
   * Fields of the friend group (tag 110) that the code reads but names no tag for. The numbers are
   * this build's own choice, above every tag the group's schema uses (up to 177).
   */
  /** Whether the friend is an invitation the user has not answered yet, a bool. */
  static final int TAG_PENDING_INVITE = 180;
  /** Whether the friend's Latitude location can be had, a bool. */
  static final int TAG_LATITUDE_AVAILABLE = 181;
  /** The address of the friend's location history, a string; absent when it has none. */
  static final int TAG_LOCATION_HISTORY = 182;
  /** Whether the friend keeps the location found by wifi from friends, a bool. */
  static final int TAG_HIDES_WIFI_LOCATION = 183;
  /** The friend's speed at the last fix, in meters per second; absent when unknown. */
  static final int TAG_SPEED = 184;

  private static Hashtable seenIds = new Hashtable();

  private final FriendList friendList;
  private final Place place;
  private final boolean self;
  private Long cachedId;
  private String name;
  private boolean parsed;
  private boolean dirty;
  private int cachedState = -2;
  private long startTime = -2;
  private long endTime = -2;
  private long cachedStart = -2;
  private long elapsed = -2;
  private Boolean cachedRestricted = null;
  private FriendFilter filter; 
  private boolean outsideRadius;
  private boolean synced;

  public Friend() {
    BuildChecks.assertTestBuild();
    this.friendList = null;
    this.self = true;
    this.place = null;
    this.filter = null; 
  }
   
  public Friend(FriendList friendList, boolean self, Place place) {
    this.friendList = friendList;
    this.self = self;
    this.place = place;
    this.name = place.getProto().getString(2);
    if (StringUtil.isEmpty(name)) {
      this.name = getRawName();
    }
  }
  
  public void setFilter(FriendFilter filter) {
    this.filter = filter; 
  }
  
  public Place getPlace() {
    return place;
  }

  public boolean isSelf() {
    return self;
  }

  public boolean hasLocation() {
    return getLocation() != null;
  }

  public GeoPoint getLocation() {
    GeoPoint location = place.getLocation();
    if (hasVerifiedEntry() && location != null && !isRestricted() &&
        getMaxAge() >= 100) {
      return AccountUtil.getPoint(getVerifiedEntry().getData());
    }
    return location;
  }

  public void setPlaceData(GeoPoint location) {
    place.setLocation(location);
    if (friendList != null) {
      friendList.clearCaches();
    }
  }

  public Bounds getBounds() {
    List bounds = place.getEntityRefs();
    return bounds.size() > 0 ? (Bounds) bounds.get(0) : null;
  }

  public void setBounds(Bounds bounds) {
    place.setBounds(bounds);
  }

  public String getName() {
    return name;
  }

  public String getTag() {
    ProtoBuf tagBuf = ProtoBufUtil.getProtoBuf(place.getProto(), 110);
    return ProtoBufUtil.getString(tagBuf, 127);
  }

  public int getState() {
    if (cachedState == -2) {
      cachedState = ProtoBufUtil.getNestedInt(place.getProto(), 110, 128, -1);
    }
    return cachedState;
  }

  public void setState(int state) {
    place.getProto().getProtoBuf(110).setInt(128, state);
    this.cachedState = state;
    if (friendList != null) {
      friendList.clearCaches();
    }
  }

  public boolean isActive() {
    return getState() == 1;
  }

  public boolean isIdle() {
    return getState() == 2;
  }
  
  public boolean isMuted() {
    ProtoBuf placeBuf = ProtoBufUtil.getProtoBuf(place.getProto(), 110);
    return placeBuf.getBool(129);
  }

  public void setMuted(boolean muted) {
    ProtoBuf placeBuf = ProtoBufUtil.getProtoBuf(place.getProto(), 110);
    placeBuf.setBool(129, muted);
  }

  public boolean isFlagged() {
    if (isSelf()) {
      return false;
    }
    ProtoBuf placeBuf = ProtoBufUtil.getProtoBuf(place.getProto(), 110);
    return placeBuf.has(132) && placeBuf.getBool(132);
  }

  public void setFlagged(boolean flagged) {
    ProtoBuf placeBuf = ProtoBufUtil.getProtoBuf(place.getProto(), 110);
    placeBuf.setBool(132, flagged);
  }

  public boolean isRestricted() {
    if (isSelf()) {
      return false;
    }
    if (cachedRestricted == null) {
      ProtoBuf placeBuf = ProtoBufUtil.getProtoBuf(place.getProto(), 110);
      cachedRestricted = placeBuf.has(133) && placeBuf.getBool(133) ?
          Boolean.TRUE : Boolean.FALSE;
    }
    return cachedRestricted.booleanValue();
  }

  /**
   * Whether location sharing between the user and this friend is on. Tag 134, beside the restricted
   * flag 133, marks the friends with whom it is off; for the self entry it is the user's own
   * sharing.
   */
  public boolean isSharingLocation() {
    ProtoBuf placeBuf = ProtoBufUtil.getProtoBuf(place.getProto(), 110);
    return !ProtoBufUtil.getBool(placeBuf, 134);
  }

  /** The address of the friend's photo (tag 174), or null when the friend has none. */
  public String getPhotoUrl() {
    ProtoBuf placeBuf = ProtoBufUtil.getProtoBuf(place.getProto(), 110);
    return ProtoBufUtil.getString(placeBuf, 174);
  }

  public boolean isPendingInvite() {
    return ProtoBufUtil.getBool(ProtoBufUtil.getProtoBuf(place.getProto(), 110), TAG_PENDING_INVITE);
  }

  public boolean isLatitudeAvailable() {
    return ProtoBufUtil.getBool(ProtoBufUtil.getProtoBuf(place.getProto(), 110),
        TAG_LATITUDE_AVAILABLE);
  }

  /** The address of the friend's location history, or null when the friend has none. */
  public String getLocationHistory() {
    return ProtoBufUtil.getString(ProtoBufUtil.getProtoBuf(place.getProto(), 110),
        TAG_LOCATION_HISTORY);
  }

  public boolean hidesWifiLocation() {
    return ProtoBufUtil.getBool(ProtoBufUtil.getProtoBuf(place.getProto(), 110),
        TAG_HIDES_WIFI_LOCATION);
  }

  public boolean hasPhoto() {
    return !StringUtil.isEmpty(getPhotoUrl());
  }

  /** Set on a new list: whether the friend moved outside the accuracy of its old location. */
  public void setOutsideRadius(boolean outsideRadius) {
    this.outsideRadius = outsideRadius;
  }

  public boolean hasChanged() {
    return outsideRadius;
  }

  /** Set when the friend's move was taken in by a list whose state for it is unchanged. */
  public void setSynced(boolean synced) {
    this.synced = synced;
  }

  
  public Long getId() {
    if (cachedId == null) {
      ProtoBuf placeBuf = ProtoBufUtil.getProtoBuf(place.getProto(), 110);
      cachedId = new Long(placeBuf.getLong(111));
    }
    return cachedId;
  }

  public long getStartTime() {
    if (startTime == -2) {
      startTime = ProtoBufUtil.getNestedLong(place.getProto(), 110, 121);
    }
    return startTime;
  }
  
  public long getElapsed() {
    if (elapsed == -2) {
      elapsed = ProtoBufUtil.getNestedLong(place.getProto(), 110, 130);
    }
    return elapsed;
  }
  
  private void setElapsed(long elapsed) {
    place.getProto().getProtoBuf(110).setLong(130, elapsed);
    this.elapsed = elapsed;
  }

  public void setStartTime(long start) {
    if (cachedStart == -2) {
      cachedStart = getStartTime();
    }
    ProtoBuf placeBuf = place.getProto().getProtoBuf(110);
    placeBuf.setLong(121, start);
    // Cache the value so the getter won't re-read the start time field
    this.startTime = start;
    if (start >= 0) {
      elapsed = Config.getInstance().getClock().currentTimeMillis() - start;
    } else {
      elapsed = -1;
    }
    placeBuf.setLong(130, elapsed);
  }
  
  public void setEndTime(long end) {
    ProtoBuf placeBuf = place.getProto().getProtoBuf(110);
    placeBuf.setLong(131, end);
    this.endTime = end;
  }


  public long getStartSnapshot() {
    if (cachedStart == -2) {
      cachedStart = getStartTime();
    }
    return cachedStart;
  }

  public long getMaxAge() {
    return ProtoBufUtil.getNestedLong(place.getProto(), 110, 122);
  }

  public void setMaxAge(long maxAge) {
    ProtoBuf placeBuf = place.getProto().getProtoBuf(110);
    if (maxAge >= 0) {
      placeBuf.setLong(122, maxAge);
    } else {
      placeBuf.setLong(122, -1);
    }
  }

  public String getRawName() {
    return ProtoBufUtil.getNestedString(place.getProto(), 110, 112);
  }

  public String getDisplayName(boolean useOverride) {
    String result;
    if (useOverride) {
      result = place.getDisplayName();
      if (StringUtil.isEmpty(result)) {
        result = place.getName();
      }
    } else {
      result = place.getName();
    }
    return result;
  }

  public void clearEntries() {
    ProtoBuf placeBuf = place.getProto();
    while (placeBuf.getCount(4) > 0) {
      placeBuf.remove(4, 0);
    }
  }

  public void setPlaceName(String override) {
    place.setPlaceName(override);
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  public boolean isDirty() {
    return dirty;
  }
  
  public boolean isFavorite() {
    return ProtoBufUtil.getBool(ProtoBufUtil.getProtoBuf(place.getProto(), 110), 166);
  }

  public int getFillColor(boolean translucent) {
    if (isSelf()) {
      return translucent ? 0x600000FF : 0x500000FF;
    } else {
      return translucent ? 0x40800080 : 0x20800080;
    }
  }

  public int getStrokeColor(boolean translucent) {
    if (isSelf()) {
      return translucent ? 0x180000FF : 0x100000FF;
    } else {
      return translucent ? 0x20800080 : 0x10800080;
    }
  }

  public boolean shouldShow() {
    if (!isSelf()) {
      if (!hasLocation()) {
        return false;
      }
      if (!isIdle()) {
        return false;
      }
      if (isStale() && !seenIds.containsKey(getId())) {
        return false;
      }
      if (filter != null && filter.matches(this)) {
        return false; 
      }
    }
    return true;
  }  
    
  public boolean updateVisibility() {
    boolean old = shouldShow();
    seenIds.put(getId(), getId());
    boolean changed = shouldShow() != old;    
    if (changed && friendList != null) {
      friendList.clearCaches();
    }
    return changed;
  }

  public static void clearSeenIds() {
    seenIds.clear();
  }

  
  public void applyVisibility() {
    if (shouldShow()) {
      place.setType((byte) 14);
    } else {
      place.setType((byte) 0);
      place.setValid(false);
    }
  }

  public char getMarkerChar() {
    return isRestricted() ? TextFormatter.RESTRICTED_MARKER : TextFormatter.DEFAULT_MARKER; 
  }
  
  public String getStatusSuffix() {
    if (!AppConfig.isCompactMode() && isIdle()) {
      if (!isMuted()) {
        return " " + '\u0001' + "h";
      } else if (isFlagged()) {
        return " " + '\u0001' + "f";
      }
    }
    return null;
  }

  /** entry info */
  public LeaderboardEntryData[] getEntries() {
    ProtoBuf placeBuf = place.getProto().getProtoBuf(110);
    int count = placeBuf.getCount(156);
    LeaderboardEntryData[] entries = new LeaderboardEntryData[count];
    for (int i = 0; i < entries.length; i++) {
      ProtoBuf entryBuf = placeBuf.getProtoBuf(156, i);
      entries[i] = new LeaderboardEntryData(entryBuf);
    }
    return entries;
  }

  public void insertEntry(LeaderboardEntryData entry, int index) {
    ProtoBuf placeBuf = place.getProto().getProtoBuf(110);
    placeBuf.insertProtoBuf(156, index, entry.toProtoBuf());
  }

  public static boolean isValidEntry(LeaderboardEntryData entry) {
    return (entry != null
        && entry.isConfirmed()
        && AccountUtil.getPoint(entry.getData()) != null
        && entry.getExpiry() <= 0
        && entry.getExpiry() != -1);
  }

  /**
   * Returns true if entries are enabled and this friend's first entry is a
   * valid one.
   */
  public boolean hasVerifiedEntry() {
    LeaderboardEntryData[] localFriendEntries = getEntries();
    return AppConfig.getInstance().isEntriesEnabled() && localFriendEntries.length > 0 
        && isValidEntry(localFriendEntries[0]);
  }

  public LeaderboardEntryData getVerifiedEntry() {
    LeaderboardEntryData[] localFriendEntries = getEntries();
    return hasVerifiedEntry() ? localFriendEntries[0] : null ;
  }

  /*
   * If a Friend has a verified entry, this returns the location of the first
   * entry. Otherwise it returns the location of the Friend.
   */
  public GeoPoint getEntryPoint() {
    LeaderboardEntryData[] localFriendEntries = getEntries();
    return hasVerifiedEntry() ? AccountUtil.getPoint(localFriendEntries[0].getData())
        : getLocation();
  }
  
  public long getAge() {
    LeaderboardEntryData[] entries = getEntries();
    return hasVerifiedEntry()
        ? Config.getInstance().getClock().currentTimeMillis() - entries[0].getTimestamp()
        : getElapsed();
  }

  // 3 hours since the location was taken, then it is stale.
  private static final long THREE_HOURS = 1000 * 60 * 60 * 3;  
  
  public boolean isStale() {
    return isStaleAt(Config.getInstance().getClock().currentTimeMillis());
  }
  
  public boolean isStaleAt(long time) {
    return time - getStartTime() > THREE_HOURS;
  }
 
  
  public boolean isPendingUpdate() {
    return ProtoBufUtil.getBool(
        ProtoBufUtil.getProtoBuf(place.getProto(), 110), 170);
  } 
  
  public void setPendingUpdate(boolean h) {
    ProtoBufUtil.getProtoBuf(place.getProto(), 110).setBool(170, h);
  }      
    
  public List getCircles() {
    if (!self) {
      throw new UnsupportedOperationException("You can't do that!, " + 
          "you can only ask for circles of the user");
    }
    ProtoBuf placeBuf = ProtoBufUtil.getProtoBuf(place.getProto(), 110);
    List circles = Lists.newArrayList();
    for (int i=0, l=placeBuf.getCount(171); i<l; i++) {
      circles.add(placeBuf.getProtoBuf(171, i));
    }
    return circles;
  }
  
  public List getGroups() {
    ProtoBuf placeBuf = ProtoBufUtil.getProtoBuf(place.getProto(), 110);
    List groups = Lists.newArrayList();
    for (int i=0, l=placeBuf.getCount(172); i<l; i++) {
      groups.add(placeBuf.getProtoBuf(172, i));
    }
    return groups;
  }

  public String getExtra() {
    ProtoBuf placeBuf = ProtoBufUtil.getProtoBuf(place.getProto(), 110);
    return ProtoBufUtil.getString(placeBuf, 175);
  }
      
  public String getLabel(boolean displayPlace, boolean useOverride) {
    String label; 
    if (hasVerifiedEntry()) {
      LeaderboardEntryData verifiedEntry = getVerifiedEntry();
      
      label = AccountUtil.getTitle(verifiedEntry.getData()); 
            
      String placeName = getDisplayPlace();
      
      if (displayPlace && !StringUtil.isEmpty(placeName)) { 
        label = StringUtil.format(
            StringResources.getString(152), new String[] { label, placeName });
      }
    } else {
      label = getNameFor(useOverride);
    }
    return label;
  }

  private String getDisplayPlace() {
    return hasVerifiedEntry() ? AccountUtil.getSubtitle(getVerifiedEntry().getData()) : getDisplayName(false); 
  }

  /**
   * Where the friend is, as the list's one line shows it: the place, then how long ago the location
   * was taken when withTime is set. Null when there is neither.
   */
  public String getShortText(boolean withTime) {
    return joinText(getLabel(false, true), withTime ? getAgeText(false) : null);
  }

  /**
   * Where the friend is, in full: the place with its area, then how long ago, after the accuracy
   * and the speed when they are asked for and known. Null when there is nothing to say.
   */
  public String getDetailText(boolean prependAccuracy, boolean prependVelocity) {
    String text = joinText(getLabel(true, true), getAgeText(true));
    if (prependVelocity) {
      int speed = ProtoBufUtil.getInt(ProtoBufUtil.getProtoBuf(place.getProto(), 110), TAG_SPEED,
          -1);
      if (speed >= 0) {
        // Meters per second as the distance covered in an hour, e.g. "18 km" + "/h".
        text = joinText(DistanceFormatter.formatDistance(speed * 3600, 0) + "/h", text);
      }
    }
    long accuracy = getMaxAge();
    if (prependAccuracy && accuracy > 0) {
      text = joinText("\u00B1" + DistanceFormatter.formatDistance((int) accuracy, 0), text);
    }
    return text;
  }

  /** How long ago the location was taken, or null when the friend has none. */
  private String getAgeText(boolean isFullText) {
    return hasLocation() && getAge() >= 0
        ? AccountUtil.formatTimeAgo(getAge(), isFullText, !isSelf()) : null;
  }

  private static String joinText(String first, String second) {
    if (StringUtil.isEmpty(first)) {
      return StringUtil.isEmpty(second) ? null : second;
    }
    return StringUtil.isEmpty(second) ? first : first + ", " + second;
  }

  /**
   * The friend's status line, as the lists and the widget show it (see FriendStatusText): the
   * full text or the short one; withDetails adds the accuracy, the speed and the time.
   */
  public String getStatusText(boolean isFullText, boolean withDetails) {
    return FriendStatusText.getStatusText(this, isFullText, withDetails, withDetails,
        withDetails);
  }

  /** Whether the status line names a checked-in place, which the lists mark with an icon. */
  public boolean hasIcon() {
    return hasVerifiedEntry();
  }

  public String getNameFor(boolean useOverride) {
    return getDisplayName(useOverride);
  }
  
  public boolean parseUpdate(ProtoBuf friendBuf) {
    boolean result = false;
    int lat = ProtoBufUtil.getInt(friendBuf, 5, Integer.MIN_VALUE);
    int lon = ProtoBufUtil.getInt(friendBuf, 6, Integer.MIN_VALUE);
    if (lat != Integer.MIN_VALUE && lon != Integer.MIN_VALUE) {
      long time = ProtoBufUtil.getLong(friendBuf, 7);
      Friend friend = this;
      if (time <= friend.getStartTime()) {
        return result;
      }
      long startTime = time;
      if (startTime != 0) {
        friend.setStartTime(startTime);
      }
      GeoPoint point = new GeoPoint(lat, lon);
      friend.setPlaceData(point);

      friend.clearEntries();
      for (int k=0, lk=friendBuf.getCount(9); k<lk; k++) {
        String name = friendBuf.getString(9, k);
        friend.setPlaceName(name);
      }

      long maxAge = ProtoBufUtil.getLong(friendBuf, 8);
      if (maxAge != 0) {
        friend.setMaxAge(maxAge);
      }

      long endTime = ProtoBufUtil.getLong(friendBuf, 15);
      if (endTime != 0) {
        friend.setEndTime(endTime);
      }

      long elapsed = ProtoBufUtil.getLong(friendBuf, 14);
      if (elapsed != 0) {
        friend.setElapsed(elapsed);
      }

      if (friend.isPendingUpdate()) {
        parsed = false;
        friend.setPendingUpdate(false);
        result = true;
      }
    }
    // bounds
    String boundsEntityName = ProtoBufUtil.getString(friendBuf, 27);
    int boundsSize = ProtoBufUtil.getInt(friendBuf, 28, Integer.MIN_VALUE);
    EntityType entityType = null;
    if (boundsEntityName != null) {
      entityType = EntityType.parse(boundsEntityName);
    }
    if (entityType != null) {
      setBounds(new Bounds(entityType, boundsSize));
    } else {
      setBounds((Bounds)null);
    }
    return result;
  }
}
