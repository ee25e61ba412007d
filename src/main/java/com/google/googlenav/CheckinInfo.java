package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.PlaceListFactory;

import geo.GeoPoint;
import location2.LocationInfo;

/**
 * Wraps a place proto buffer.
 */
public class CheckinInfo {

  /**
   * Flags of the place proto: the place is the user's home, or the user's work. The code names no
   * tags for them, so these are this build's own, apart from every other tag of the place proto.
   */
  private static final int HOME = 240;
  private static final int WORK = 241;
  /**
   * Fields of the place proto for a checkin: whether it was made automatically, whether it was
   * forced, and its time in milliseconds. The code names no tags for them, so these are this
   * build's own too.
   */
  private static final int AUTO_CHECKIN = 249;
  private static final int FORCED = 250;
  private static final int TIME = 251;

  private final ProtoBuf proto;
  private final LocationInfo author;
  private final RatingState ratingState;
  private boolean firstChecked;
  private boolean secondChecked;
  /** Whether the wizard that made this info was finished rather than given up. */
  private boolean succeeded;

  /**
   * A place without a rating counts as not rated. This path always leaves author null.
   */
  public CheckinInfo(Place place) {
    this.proto = PlaceListFactory.placeToProto(place);
    this.author = null;

    this.ratingState = !place.hasRating() ? RatingState.NOT_RATED
        : RatingState.RATED;
  }

  public CheckinInfo(ProtoBuf proto) {
    this(proto, null);
  }

  public CheckinInfo(ProtoBuf proto, LocationInfo author) {
    this.proto = proto;
    this.author = author;

    // Instances built from a proto have no place rating to check, so the state is UNKNOWN.
    this.ratingState = RatingState.UNKNOWN;
  }

  public ProtoBuf getProto() {
    return proto;
  }

  public String getId() {
    return ProtoBufUtil.getString(proto, 2);
  }

  public String getName() {
    return ProtoBufUtil.getString(proto, 3);
  }

  public String getAddressLine1() {
    return ProtoBufUtil.getRepeatedString(proto, 4, 0);
  }

  public String getAddressLine2() {
    return ProtoBufUtil.getRepeatedString(proto, 4, 1);
  }

  /**
   * The place this proto describes; null when there is no proto.
   */
  public Place getPlace() {
    return proto == null ? null : new Place(proto);
  }

  public GeoPoint getLocation() {
    return PlaceListFactory.parseLocation(proto);
  }

  public String getPlaceName() {
    return ProtoBufUtil.getString(proto, 11);
  }

  public boolean isPublished() {
    return ProtoBufUtil.getBool(proto, 13);
  }

  public boolean isVerified() {
    return ProtoBufUtil.getBool(proto, 15);
  }

  public boolean isHome() {
    return ProtoBufUtil.getBool(proto, HOME);
  }

  public boolean isWork() {
    return ProtoBufUtil.getBool(proto, WORK);
  }

  /**
   * A personal place is the user's home or work, the places that get the home speedbump.
   */
  public boolean isPersonal() {
    return isHome() || isWork();
  }

  public boolean isAutoCheckin() {
    return ProtoBufUtil.getBool(proto, AUTO_CHECKIN);
  }

  public boolean isForced() {
    return ProtoBufUtil.getBool(proto, FORCED);
  }

  public long getTime() {
    return ProtoBufUtil.getLong(proto, TIME);
  }

  public boolean isApproved() {
   return ProtoBufUtil.getBool(proto, 14);
  }

  /**
   * Locatable requires a location and, in addition, either the reviewed flag or a name.
   */
  public boolean isLocatable() {
    return getLocation() != null && (isReviewed() || getName() != null);
  }

  public boolean isReviewed() {
    // The only null-proto guard. isPendingApproval and isUnlinked read the proto only after this
    // check passes.
    return proto != null && ProtoBufUtil.getBool(proto, 16);
  }

  public boolean isPendingApproval() {
    // Pending only for reviewed entries whose field 21 equals 2.
    return isReviewed() && 2 == proto.getInt(21);
  }

  public boolean isUnlinked() {
    return isReviewed() && proto.getProtoBuf(1) == null;
  }

  /**
   * Changes the wrapped proto in place, so holders of getProto see the new values.
   */
  public void setPublishedAndVerified(boolean published, boolean verified) {
    proto.setBool(13, published);
    proto.setBool(15, verified);
  }

  public void setDismissed(boolean dismissed) {
    proto.setBool(24, dismissed);
  }

  /**
   * Active until dismissed (field 24).
   */
  public boolean isActive() {
    return !ProtoBufUtil.getBool(proto, 24);
  }

  /**
   * Sets the two options shown for this user: a friend, and not blocked.
   */
  public void setFlags(boolean firstChecked, boolean secondChecked) {
    this.firstChecked = firstChecked;
    this.secondChecked = secondChecked;
  }

  public void setSucceeded(boolean succeeded) {
    this.succeeded = succeeded;
  }

  public boolean isFirstChecked() {
    return firstChecked;
  }

  public boolean isSecondChecked() {
    return secondChecked;
  }

  public RatingState getRatingState() {
    return ratingState;
  }
}
