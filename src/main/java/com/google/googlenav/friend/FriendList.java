package com.google.googlenav.friend;

import com.google.common.collect.Lists;
import com.google.googlenav.Container;
import com.google.googlenav.Place;
import com.google.googlenav.common.LongList;
import com.google.googlenav.common.util.ParallelSorter;
import geo.GeoPoint;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A list of 'friends' with a number of different orders, and caches to improve
 * performance.
 */
public class FriendList implements Iterable {

  /** The Friends. */
  private final Vector friends;

  /** The Friends, as an id-indexed dictionary. */
  private Hashtable friendsById = new Hashtable();

  /** Cached, distance-sorted list of visible friends. */
  private LongList visibleIndices;

  /** Cached, sorted list of visible friends by index. */
  private LongList sortedIndices;
  
  public FriendList(Container container) {
    friends = new Vector(container.getFeatureCount());
    for (int i = 0, count = container.getFeatureCount(); i < count; i++) {
      Place place = (Place) container.getFeature(i);
      // The first place in the container becomes the self friend.
      friends.addElement(new Friend(this, i == 0, place));
    }
    rebuildIndex();
  }

  public FriendList(Vector list) {
    // The vector is held as given. After it is changed elsewhere, rebuildIndex must be called
    // again to keep ids in step.
    this.friends = list;
    this.rebuildIndex();
  }

  @Override
  public Iterator iterator() {
    return friends.iterator();
  }

  /**
   * Sets the map between friend id and friend.
   */
  @SuppressWarnings("unchecked")
  public void rebuildIndex() {
    friendsById.clear();
    // friends is null only when a null vector was passed in; size() treats that as empty.
    if (friends != null) {
      for (int i=0, n=friends.size(); i<n; i++) {
        Friend friend = (Friend)friends.elementAt(i);
        // If ids repeat, the later friend replaces the earlier one here. getFriendById then
        // returns the last match, while indexOf returns the first.
        friendsById.put(friend.getId(), friend);
      }
    }
  }
  
  public int size() {
    return friends == null ? 0 : friends.size();
  }

  public boolean hasFriends() {
    return size() > 0;
  }

  public Friend getFriend(int index) {
    // This is null only when the list is empty. An index out of range on a non-empty list throws
    // from the Vector.
    return hasFriends() ? (Friend) friends.elementAt(index) : null;
  }

  public Friend getSelf() {
    return getFriend(0);
  }

  public Friend getFriendById(Long id) {
    return (Friend)friendsById.get(id);
  }

  /**
   * Returns the index in the list for a given entity id.
   */
  public int indexOf(long id) {
    for (int i = 0, count = size(); i < count; i++) {
      Friend friend = getFriend(i);
      if (id == friend.getId().longValue()) {
        return i;
      }
    }
    return -1;
  }

  public Friend findByName(String name) {
    if (name != null) {
      for (int i = 0, count = size(); i < count; i++) {
        Friend friend = getFriend(i);
        if (name.equals(friend.getRawName())) {
          return friend;
        }
      }
    }
    return null;
  }

  public List getActiveFriends() {
    List list = Lists.newArrayList();
    for (int i = 0, count = size(); i < count; i++) {
      Friend friend = getFriend(i);
      if (friend.isActive()) {
        list.add(friend);
      }
    }
    return list;
  }
  
  public boolean hasIdleStale() {
    if (size() > 0) {
      // Index 0 is self and is skipped. This returns true as soon as any other friend is idle and
      // not stale.
      for (int i = 1, count = size(); i < count; i++) {
        Friend friend = getFriend(i);
        if (friend.isIdle() && !friend.isStale()) {
          return true;
        }
      }
    }
    return false;
  }

  public int countVisible() {
    int visible = 0;
    for (int i = 0, count = size(); i < count; i++) {
      Friend friend = getFriend(i);
      if (friend.shouldShow()) {
        visible++;
      }
    }
    return visible;
  }

  /**
   * Both cached lists are rebuilt on the next getter call. Friend calls this when its location,
   * state or visibility changes.
   */
  public void clearCaches() {
    this.visibleIndices = null;
    this.sortedIndices = null;
  }

  /**
   * Returns a LongList of the visible users ordered by distance from the first
   * visible one, which stays at index 0.
   */
  public LongList getVisibleIndices() {
    if (this.visibleIndices == null) {
      this.visibleIndices = new LongList(size());
      for (int i = 0, count = size(); i < count; i++) {
        Friend friend = getFriend(i);
        if (friend.shouldShow()) {
          this.visibleIndices.add((long) i);
        }
      }
      if (!this.visibleIndices.isEmpty()) {
        // The first visible friend is the anchor. Its distance of 0 keeps it first after the
        // ascending sort, though another friend at the same point can tie with it.
        Friend self = getFriend((int) visibleIndices.get(0));
        GeoPoint me = self.getLocation();
        LongList visibleDistances = new LongList();
        visibleDistances.add(0L);
        for (int i = 1, count = this.visibleIndices.size(); i < count; i++) {
          int index = (int) visibleIndices.get(i);
          Friend friend = getFriend(index);
          // Every visible friend other than self has a location, because shouldShow requires one;
          // a self without one, as before the device's first fix, leaves them in the list's order.
          long distance = me == null ? 0L : friend.getLocation().distanceTo(me);
          visibleDistances.add(distance);
        }
        ParallelSorter.sortAscending(visibleIndices, visibleDistances);
      }
    }
    return this.visibleIndices;
  }

  /**
   * The first of the visible friends in {@link #getVisibleIndices} order, or null when none is
   * visible.
   */
  public Friend getFirstVisible() {
    LongList visible = getVisibleIndices();
    return visible.isEmpty() ? null : getFriend((int) visible.get(0));
  }

  /**
   * Returns a LongList of the visible users ordered by the sort key of their
   * location.
   */
  public LongList getSortedIndices() {
    if (sortedIndices == null) {
      this.sortedIndices = new LongList(size());
      for (int i = 0, count = size(); i < count; i++) {
        Friend friend = getFriend(i);
        if (friend.shouldShow()) {
          this.sortedIndices.add((long) i);
        }
      }
      if (!this.sortedIndices.isEmpty()) {
        LongList sortKeys = new LongList();
        for (int i = 0, count = this.sortedIndices.size(); i < count; i++) {
          int index = (int) sortedIndices.get(i);
          Friend friend = getFriend(index);
          long key = friend.getLocation() == null ? Long.MIN_VALUE : friend.getLocation().getSortKey();
          sortKeys.add(key);
        }
        // A higher location sort key comes first.
        ParallelSorter.sortDescending(sortedIndices, sortKeys);
      }
    }
    return sortedIndices;
  }
  
  /** 
   * Applies the given filter
   */
  public void setFilter(FriendFilter filter) {
    for (Iterator f = this.friends.iterator();f.hasNext();) {
      Friend friend = (Friend) f.next(); 
      friend.setFilter(filter);
    }
  }  
  
}
