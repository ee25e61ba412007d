package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.util.MemoryUsage;
import com.google.googlenav.ui.PlaceListFactory;

import app.model.Rating;
import app.proto.core.ProtoTypesCore;

import geometry.Bounds;
import geo.GeoPoint;
import geo.GeoResult;
import log.UserEventReporter;
import util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A place shown on the map or in a result list: its location, title, address lines, phone, place
 * name and details, and the entities it refers to. A place read from a proto keeps that proto.
 */
public class Place implements Feature {
  private GeoPoint location;
  private final String title;
  private final String addressLine1;
  private final String addressLine2;
  private String phoneNumber;
  private byte type;
  private final ProtoBuf proto;
  private final List entityRefs = new ArrayList();
  private final String id;
  private String placeName;
  private String details;
  private boolean detailsLoaded;
  private boolean fromSearch;
  private boolean topRanked;
  private boolean valid = true;
  private boolean selectable = true;
  /** Set for a place shown where the user is, as a link with "uc=insitu" asks. */
  private boolean insitu;
  private FetchState fetchState;
  /** The result type of the search that found the place. */
  private int resultType;
  /** The query and subtitle of the search page, for a place that shows them. */
  private String searchQuery;
  private String titleLine;
  private String attribution;
  private String secondaryName;
  private byte displayState;
  /** The rating that the place's details gave it; null while it has none. */
  private Rating rating;
  /** An address the user entered for the place, in place of its own lines; null for none. */
  private String editedAddress;
  private boolean collapsed;
  private final PendingItems pendingItems = new PendingItems();
  private final Set loggedImpressions = new HashSet();

  public Place(GeoPoint location, String title, byte type) {
    this(location, title, null, null, null, type);
  }

  public Place(GeoPoint location, String title, String addressLine1, String addressLine2,
      String phoneNumber, byte type) {
    this.location = location;
    this.title = title;
    this.addressLine1 = addressLine1;
    this.addressLine2 = addressLine2;
    this.phoneNumber = phoneNumber;
    this.type = type;
    this.proto = null;
    this.id = null;
  }

  /**
   * Reads the fields of a place proto as PlaceListFactory lays them out: location 1, id 2, title 3,
   * address lines 4, details 10, place name 11 and the entity ref in 22 and 23.
   */
  public Place(ProtoBuf proto) {
    this.proto = proto;
    location = PlaceListFactory.parseLocation(proto);
    title = proto.getString(3);
    addressLine1 = proto.getCount(4) > 0 ? proto.getString(4, 0) : null;
    addressLine2 = proto.getCount(4) > 1 ? proto.getString(4, 1) : null;
    phoneNumber = null;
    type = 0;
    id = proto.getString(2);
    details = proto.getString(10);
    placeName = proto.getString(11);
    Bounds bounds = PlaceListFactory.parseEntityRef(proto);
    if (bounds != null) {
      entityRefs.add(bounds);
    }
  }

  public static Place fromProto(ProtoBuf proto) {
    return new Place(proto);
  }

  /** Reads a place proto, laid out as PlaceListFactory writes it, from the rest of the stream. */
  public static Place fromStream(InputStream in) throws IOException {
    return new Place(new ProtoBuf(ProtoTypesCore.coreTypeC).parse(in));
  }

  @Override
  public GeoPoint getLocation() {
    return location;
  }

  /**
   * A plain place has no optional items.
   */
  @Override
  public List getOptions() {
    return new ArrayList();
  }

  public void setLocation(GeoPoint location) {
    this.location = location;
  }

  @Override
  public byte getType() {
    return type;
  }

  public void setType(byte type) {
    this.type = type;
  }

  /**
   * False once the place has been marked as no longer to be shown or acted on.
   */
  public boolean isValid() {
    return valid;
  }

  public void setValid(boolean valid) {
    this.valid = valid;
  }

  @Override
  public int getPriority() {
    return 0;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public Object getData() {
    return this;
  }

  @Override
  public MemoryUsage getSource() {
    return new MemoryUsage("Place", 0);
  }

  /**
   * Null unless the place was read from a proto.
   */
  public ProtoBuf getProto() {
    return proto;
  }

  /**
   * The place's message at the tag, read as the given type; null when the place has none or it
   * cannot be read.
   */
  public ProtoBuf getProto(int tag, ProtoBufType type) {
    if (proto == null || !proto.has(tag)) {
      return null;
    }
    try {
      return new ProtoBuf(type).parse(proto.getBytes(tag));
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * The proto the place was read from, or one built from its fields.
   */
  public ProtoBuf toProto() {
    return proto != null ? proto : PlaceListFactory.placeToProto(this);
  }

  /**
   * Null for a place that shows no station.
   */
  public ProtoView getView() {
    return null;
  }

  public boolean hasView() {
    return false;
  }

  public String getTitle() {
    return title;
  }

  public String getName() {
    return title;
  }

  public boolean hasName() {
    return !StringUtil.isEmpty(title);
  }

  /**
   * Null when the place has no id.
   */
  public String getId() {
    return id;
  }

  /**
   * The place's cid, field 9 of its proto; -1 when it has none.
   */
  public long getCid() {
    return proto != null && proto.has(9) ? proto.getLong(9) : -1L;
  }

  public String getAddressLine1() {
    return addressLine1;
  }

  public String getAddressLine2() {
    return addressLine2;
  }

  /**
   * The address lines joined by ", "; empty when the place has none.
   */
  public String getAddress() {
    return editedAddress != null ? editedAddress : getOriginalAddress();
  }

  /**
   * The address lines joined by the given separator, or the address the user entered.
   */
  public String getAddress(String separator) {
    return editedAddress != null ? editedAddress
        : ProtoStringResolver.joinNonEmptyWithSeparator(addressLine1, addressLine2, separator);
  }

  /**
   * The place's own address lines joined, whatever address the user entered.
   */
  public String getOriginalAddress() {
    return ProtoStringResolver.joinNonEmpty(addressLine1, addressLine2);
  }

  /**
   * Sets the address the place shows; the original address sets it back.
   */
  public void setAddress(String address) {
    editedAddress = address == null || address.equals(getOriginalAddress()) ? null : address;
  }

  /**
   * The third address line of a place read from a proto; null when it has fewer lines.
   */
  public String getLine3() {
    return proto != null && proto.getCount(4) > 2 ? proto.getString(4, 2) : null;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public void setPhone(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public String getDisplayName() {
    return placeName;
  }

  /**
   * A rating in thousandths as text with one decimal, e.g. 4500 gives "4.5".
   */
  public static String formatRating(int thousandths) {
    return thousandths / 1000 + "." + thousandths % 1000 / 100;
  }

  public void setPlaceName(String placeName) {
    this.placeName = placeName;
  }

  public String getDetails() {
    return details;
  }

  public void setDetails(String details) {
    this.details = details;
  }

  public boolean hasDescription() {
    return !StringUtil.isEmpty(details);
  }

  /**
   * Set once the place's full details have been fetched.
   */
  public void setDetailsLoaded(boolean detailsLoaded) {
    this.detailsLoaded = detailsLoaded;
  }

  /**
   * Set for a place that a search returned.
   */
  public void setFromSearch(boolean fromSearch) {
    this.fromSearch = fromSearch;
  }

  public boolean isSelectable() {
    return selectable;
  }

  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
  }

  public void setInsitu(boolean insitu) {
    this.insitu = insitu;
  }

  /**
   * How far the place's attributes have been fetched.
   */
  public void setFetchState(FetchState fetchState) {
    this.fetchState = fetchState;
  }

  /**
   * Set for a place that ranks among the nearest to the current location.
   */
  public boolean isTopRanked() {
    return topRanked;
  }

  public void setTopRanked(boolean topRanked) {
    this.topRanked = topRanked;
  }

  /**
   * True when the place proto holds a time (field 110).
   */
  public boolean hasTime() {
    return proto != null && proto.has(110);
  }

  /**
   * The time the place proto holds, in milliseconds (field 121 of field 110); -1 when it has none.
   */
  public long getTimestamp() {
    return hasTime() ? ProtoBufUtil.getNestedLong(proto, 110, 121) : -1L;
  }

  public List getEntityRefs() {
    return entityRefs;
  }

  public void addEntityRef(Bounds bounds) {
    entityRefs.add(bounds);
  }

  /**
   * Replaces the entity refs by the given one; null leaves none.
   */
  public void setBounds(Bounds bounds) {
    entityRefs.clear();
    if (bounds != null) {
      entityRefs.add(bounds);
    }
  }

  public Rating getRating() {
    return rating;
  }

  public boolean hasRating() {
    return rating != null;
  }

  public void setResultType(int resultType) {
    this.resultType = resultType;
  }

  /**
   * A place that has no title of its own shows the title, subtitle and attribution of the search
   * page that it came on.
   */
  public boolean inheritsSearchData() {
    return StringUtil.isEmpty(title);
  }

  public void setSearchQuery(String searchQuery) {
    this.searchQuery = searchQuery;
  }

  /**
   * The query of the search page that the place came on; null when it keeps its own title.
   */
  public String getQuery() {
    return searchQuery;
  }

  public void setTitleLine(String titleLine) {
    this.titleLine = titleLine;
  }

  /**
   * The line under the title: the search page's subtitle, for a place that shows it.
   */
  public String getSubtitle() {
    return titleLine;
  }

  public String getAttribution() {
    return attribution;
  }

  public void setAttribution(String attribution) {
    this.attribution = attribution;
  }

  public String getSecondaryName() {
    return secondaryName;
  }

  public void setSecondaryName(String secondaryName) {
    this.secondaryName = secondaryName;
  }

  /**
   * An entry of a result list that has no location, such as a heading or a note, stands on no map
   * and is not counted among the places.
   */
  public boolean isSpecialType() {
    return location == null;
  }

  /**
   * True when the place is exactly what was searched for: the search named its id.
   */
  public boolean isDirectMatch() {
    return id != null && searchQuery != null && searchQuery.equals("cid:" + getCid());
  }

  /** Whether the text is a web address rather than a name. */
  public static boolean isUrl(String text) {
    return text.startsWith("http://") || text.startsWith("https://");
  }

  /**
   * The details text that the place shows in a layer; null until they have been fetched.
   */
  public String getLayerDetails() {
    return detailsLoaded ? details : null;
  }

  /**
   * The place as a search result on the map; a place read from a place proto has none.
   */
  public GeoResult getGeoResult() {
    return null;
  }

  /**
   * How the place ranks in its result list; the top-ranked places count, the others score 0.
   */
  public int getScore() {
    return topRanked ? 1 : 0;
  }

  public void setDisplayState(byte displayState) {
    this.displayState = displayState;
  }

  /** A place shows its full details unless it has been collapsed to its title. */
  public boolean isExpanded() {
    return !collapsed;
  }

  public void setCollapsed(boolean collapsed) {
    this.collapsed = collapsed;
  }

  /** Logs that a part of the place was shown: each part once, until clearEventLog. */
  public void logImpression(int part) {
    if (loggedImpressions.add(Integer.valueOf(part))) {
      UserEventReporter.logEventWithTag(part, id);
    }
  }

  /** The items found for the place that wait to be shown. */
  public PendingItems getPendingItems() {
    return pendingItems;
  }

  /** Logs an action on the place, each time it is taken. */
  public void logAction(int action) {
    UserEventReporter.logEventWithTag(action, id);
  }

  /** Forgets the parts logged so far, so a place shown again is logged afresh. */
  public void clearEventLog() {
    loggedImpressions.clear();
  }

  /**
   * A promoted place goes to the front of a merged result list: one that ranks among the nearest.
   */
  public boolean isPromoted() {
    return topRanked;
  }

  /**
   * A transit line is a place of its own kind; callers cast to TransitLine only when this is true.
   */
  public boolean isTransit() {
    return false;
  }
}
