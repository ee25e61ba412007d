package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's own entry and the friends' entries the user picked lately, the latest
 * first, shared by the friend wizards and the place pages.
 */
public class CurrentUserHolder {

  private static final CurrentUserHolder INSTANCE = new CurrentUserHolder();

  private LeaderboardEntryData user;

  private final List recent = new ArrayList();

  public static CurrentUserHolder getInstance() {
    return INSTANCE;
  }

  public LeaderboardEntryData getUser() {
    return user;
  }

  public void setUser(LeaderboardEntryData user) {
    this.user = user;
  }

  /** Puts the entry in front of the recent entries. */
  public void addRecent(LeaderboardEntryData entry) {
    recent.add(0, entry);
  }

  /** The recent entries, the latest first; callers may change the list in place. */
  public List getRecent() {
    return recent;
  }

  /**
   * Whether the user's last checkin was at the place: the checkin's place (a place proto, whose
   * field 2 is the id) has the place's id. False while no user is known.
   */
  public Boolean computeFor(Place place) {
    ProtoBuf checkinPlace = user == null ? null : user.getData();
    return Boolean.valueOf(checkinPlace != null && place.getId() != null
        && place.getId().equals(checkinPlace.getString(2)));
  }
}
