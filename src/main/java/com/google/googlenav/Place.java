package com.google.googlenav;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.util.MemoryUsage;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.PlaceListFactory;
import com.google.wireless.googlenav.proto.j2me.SearchRequestTypes;

import app.listing.feedback.CallInfo;
import app.listing.feedback.FollowUpManager;
import app.layer.PlaceResultParser;
import app.model.Rating;
import app.proto.core.ProtoTypesCore;

import geometry.Bounds;
import geo.Destination;
import geo.GeoPoint;
import geo.GeoResult;
import image.BitmapSource;
import graphics.Glyph;
import log.UserEventReporter;
import util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.Vector;

/**
 * A place shown on the map or in a result list: its location, title, address lines, phone, place
 * name and details, and the entities it refers to. A place read from a proto keeps that proto.
 */
public class Place implements Feature {
  /** The id the server gave an uploaded place; see PlaceUploadRequest.readFrom. */
  private static final int DETAIL_ID = 5;
  /**
   * Fields of the place proto for what a result list shows of a place. The code names no tags for
   * them, so the numbers are this build's own choice, above every tag the code reads (110).
   */
  private static final int HIDDEN = 111;
  private static final int CATEGORY_TEXT = 112;
  private static final int BADGE = 113;
  private static final int SNIPPET = 114;
  private static final int PHOTO_URL = 115;
  private static final int REVIEW = 116;
  private static final int DETAIL = 117;
  private static final int RANK = 118;
  private static final int THUMBNAIL = 119;
  private static final int DEFAULT_CARD = 120;
  private static final int EXTRA_TEXT = 121;
  private static final int FOOTER_TEXT = 122;
  private static final int INFO_TEXT = 123;
  private static final int ICON = 124;
  /** Field of the place proto telling that the place is open now; this build's own number too. */
  private static final int OPEN_NOW = 154;
  /**
   * Fields of the place proto for the rest of the place's data that the code reads: where it lies
   * (locality, region, distance), how it is listed and found, its directory entry, photo and links,
   * and the tracked entity it may stand for (msid, layer, bounds and report fields). The code names
   * no tags for them either, so these numbers too are this build's own choice.
   */
  private static final int LOCALITY_QUERY = 125;
  private static final int PENDING = 126;
  private static final int UUID = 127;
  private static final int LISTED = 128;
  private static final int MSID = 129;
  private static final int LAYER_NAME = 130;
  private static final int BOUNDS = 131;
  private static final int TRACE_ID = 132;
  private static final int SERVICE_REFERENCE = 133;
  private static final int VENDOR_CODE = 134;
  private static final int SERVICE_NAME = 135;
  private static final int REPORT_CODE = 136;
  private static final int DISTANCE_TEXT = 137;
  private static final int LOCALITY = 138;
  private static final int REGION = 139;
  private static final int DIRECTORY_LABEL = 140;
  private static final int DIRECTORY_LINK = 141;
  private static final int CATEGORY = 142;
  private static final int PHOTO_ID = 143;
  private static final int IMAGE_DATA = 144;
  private static final int RESERVATION_URL = 145;
  private static final int SEND_TO_PHONE = 146;
  private static final int SIMPLE = 147;
  private static final int STREET_VIEW = 148;
  private static final int ROUTE_KEY = 149;
  private static final int START_CANDIDATE = 150;
  private static final int AD = 151;
  private static final int HOMEPAGE_URL = 152;
  private static final int IMAGE_URL = 153;
  /**
   * The place's details message (PlaceDetailsProto.DETAILS), whose parts getProto(tag, type) reads;
   * their tags clash with the place message's own fields.
   */
  private static final int DETAILS = 155;
  private static final int SHAREABLE = 156;
  private static final int TRANSIT_LABEL = 157;
  private static final int URL = 159;
  private static final int WEBSITE = 160;
  private static final int MENU_URL = 161;
  private static final int CLUSTER_DOC_ID = 163;
  private static final int PANORAMA_ID = 164;
  private static final int SUMMARY = 165;
  private static final int ACTION_LABEL = 166;
  private static final int ACTION_TEXT = 167;
  private static final int ACTION_TARGET = 168;
  private static final int ACTION_EXTRA = 169;
  private static final int WEB_PAGE = 170;
  private static final int TABS = 171;
  private static final int CARD_DATA = 172;
  private static final int NOTICE = 173;
  private static final int REVIEW_NOTE = 174;
  private static final int FAVORITE = 175;
  private static final int LOCATION_RESULT = 176;
  private static final int ROUTABLE = 177;
  private static final int EDITABLE = 178;
  private static final int LISTING = 179;
  private static final int CUSTOM_PLACE = 180;
  private static final int CURRENT_LOCATION = 181;
  private static final int SPONSORED = 182;
  private static final int CLOSED = 183;
  private static final int PHOTO_LINK = 184;
  private static final int MY_LOCATION = 185;
  private static final int HOURS = 186;
  private static final int SAVED = 187;
  private static final int MY_PLACE = 188;
  private static final int RATED = 189;
  private static final int RATING_LABEL = 190;
  private static final int REVIEW_COUNT = 191;
  private static final int THUMBNAILS = 192;
  private static final int DISTANCE = 193;
  /** Field of the place proto telling that the place has parking; this build's own number. */
  private static final int PARKING = 194;
  /**
   * Fields of the place proto for what the place's detail page shows: its follow-up questions,
   * the places it holds, its station, related places, html, note, extended and rating data,
   * dimensions, opening hours, feedback, suggestions and user reviews. The code names no tags for
   * them, so these numbers are this build's own choice too.
   */
  private static final int FOLLOW_UPS = 195;
  private static final int CHILD = 196;
  private static final int STATION = 197;
  private static final int RELATED_PLACES = 198;
  private static final int HTML_CONTENT = 199;
  private static final int NOTE = 200;
  private static final int EXTENDED_INFO = 201;
  private static final int RATING_INFO = 202;
  private static final int DIMENSIONS = 203;
  private static final int SCHEDULE = 204;
  private static final int FEEDBACK = 205;
  private static final int SUGGESTION = 206;
  private static final int USER_REVIEW = 207;
  /**
   * Fields of the place proto for the label and distance cards: the attributions of the place's
   * data, the promotion of its owner, its attribute rows and its category (laid out as
   * PlaceLabelProto says). The code names no tags for them, so these numbers are this build's own
   * choice too.
   */
  private static final int ATTRIBUTION = 230;
  private static final int PROMOTION = 231;
  private static final int ATTRIBUTE = 232;
  private static final int CATEGORY_INFO = 233;
  /**
   * Field of the place proto for the tags that users gave the place in their reviews, one string
   * each. The code names no tag for it, so the number is this build's own choice too.
   */
  private static final int TAGS = 234;
  /**
   * Fields of the place proto for the text fields of its result rows (each a PlaceField message)
   * and for its primary field. The code names no tags for them, so these numbers are this build's
   * own choice too.
   */
  private static final int ROW_FIELD = 235;
  private static final int PRIMARY_FIELD = 236;
  /**
   * Fields of the place proto for the second photo of the place's image card and for the info
   * lines under it (each a message: 1 departure, 2 line with 1 name and 2 shown text, 3 status).
   * The code names no tags for them, so these numbers are this build's own choice too.
   */
  private static final int SECONDARY_PHOTO_URL = 220;
  private static final int INFO_LINE = 221;
  /**
   * Fields of the place proto for the place's edit state: whether its upload is logged, whether
   * users may add photos to it, the counts of its filled fields (two ints) and its status. The
   * code names no tags for them, so these numbers are this build's own choice too (240 and 241 are
   * CheckinInfo's).
   */
  private static final int LOGGED = 242;
  private static final int PHOTOS_ALLOWED = 243;
  private static final int FIELD_COUNT = 245;
  private static final int STATUS = 246;
  /**
   * Field of the place proto for the count that a card needs: 0 means the place gets no card.
   * The code names no tag for it, so this number is this build's own choice too.
   */
  private static final int COUNT = 247;
  /**
   * Field of the place proto for its listing details, the white pages entries its menu shows, laid
   * out as related places are. The code names no tag for it, so this number is this build's own
   * choice too.
   */
  private static final int LISTING_DETAILS = 248;

  /**
   * Field of the place proto, repeated: the attributes its review rows show, each with its label
   * in field 1. The code names no tag for it, so this number is this build's own choice too.
   */
  private static final int ATTRIBUTE_LABEL = 252;

  /**
   * Field of the place proto for its phone number, which the place's page shows and calls. The
   * code names no tag for it, so this number is this build's own choice too.
   */
  private static final int PHONE = 253;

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
  /** The attributes fetched for the place, each a proto with its id in field 1. */
  private final List fetchedAttributes = new ArrayList();
  /** What directions to the place are asked with, from its directions attribute. */
  private final DirectionsPlaces routeInfo = new DirectionsPlaces();
  /** The result type of the search that found the place. */
  private int resultType;
  /** The query and subtitle of the search page, for a place that shows them. */
  private String searchQuery;
  private String titleLine;
  private String attribution;
  private String secondaryName;
  private byte displayState;
  /** The marker style the place is drawn in, which the layer's renderer gives it. */
  private int style;
  /** The rating that the place's details gave it; null while it has none. */
  private Rating rating;
  /** The comment of the place's rating data as the place came with it; null for none. */
  private String originalComment;
  private boolean collapsed;
  private final PendingItems pendingItems = new PendingItems();
  private final Set loggedImpressions = new HashSet();
  /** The search results the place was shown with; null until one is set. */
  private List results;
  /** The places found near this one, as a location bubble shows them; null until set. */
  private Place[] nearbyPlaces;
  /** Whether the current user last checked in at the place; null until it is worked out. */
  private Boolean checkedInHere;
  /** The photo results that a photo request returned for the place; null until they arrive. */
  private ProtoBuf photoResults;
  /** Set once the place's photos are in, so the photo tab asks for them no more. */
  private boolean photoLoaded;

  private FollowUpManager followUps;

  /** The indoor building the place lies in; null when it lies in none. */
  private String indoorId;
  /** The place's one-based position among the items of its layer; 0 until set. */
  private int position;
  /** The kind of source the place comes from, as its layer's tile gave it. */
  private int sourceType;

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
   * address lines 4, details 10, place name 11 and the entity ref in 22 and 23. Its type is that
   * of a searched place (10, as PendingRequest gives its search's place): SearchLayer skips type 0
   * in key steps and hit tests.
   */
  public Place(ProtoBuf proto) {
    this.proto = proto;
    location = PlaceListFactory.parseLocation(proto);
    title = proto.getString(3);
    addressLine1 = proto.getCount(4) > 0 ? proto.getString(4, 0) : null;
    addressLine2 = proto.getCount(4) > 1 ? proto.getString(4, 1) : null;
    phoneNumber = proto.getString(PHONE);
    type = 10;
    id = proto.getString(2);
    details = proto.getString(10);
    placeName = proto.getString(11);
    originalComment = proto.has(RATING_INFO) ? getRatingInfo().getComment() : null;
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

  /** The place's key, which stays equal for the same place read again (a marker's payload). */
  @Override
  public Object getData() {
    return getKey();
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
   * The part of the place's details at the tag, read as the given type; null when the place has
   * none or it cannot be read.
   */
  public ProtoBuf getProto(int tag, ProtoBufType type) {
    ProtoBuf details = proto == null ? null : proto.getProtoBuf(DETAILS);
    if (details == null || !details.has(tag)) {
      return null;
    }
    try {
      return new ProtoBuf(type).parse(details.getBytes(tag));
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
    return ProtoStringResolver.joinNonEmpty(addressLine1, addressLine2);
  }

  /**
   * The address lines joined by the given separator.
   */
  public String getAddress(String separator) {
    return ProtoStringResolver.joinNonEmptyWithSeparator(addressLine1, addressLine2, separator);
  }

  /**
   * The comment of the place's rating data as the place came with it, which the rating form's
   * reset sets back (ReviewWizardStep.reset).
   */
  public String getOriginalAddress() {
    return originalComment;
  }

  /**
   * Sets the comment of the place's rating data, which the rating sends: the rating form hands
   * its comment in here (ReviewWizardStep.onPlaceSaved).
   */
  public void setAddress(String comment) {
    getRatingInfo().setComment(comment);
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

  /** A place holds at most one phone number. */
  public int getPhoneCount() {
    return phoneNumber == null ? 0 : 1;
  }

  /** Whether the place has an address line or a phone number to show. */
  public boolean hasContactInfo() {
    return addressLine1 != null || addressLine2 != null || getLine3() != null
        || phoneNumber != null;
  }

  /**
   * Sets the reviewer's name of the place's rating data, which the rating sends: the rating form
   * hands its name in here (ReviewWizardStep.onPlaceSaved).
   */
  public void setPhone(String name) {
    getRatingInfo().setName(name);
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
   * True once the details that the place's html section shows have been fetched.
   */
  public boolean isHtmlReady() {
    return detailsLoaded;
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

  /** The fetched attribute with the id, or null when the place has none. */
  public ProtoBuf getAttribute(int id) {
    for (int i = 0; i < fetchedAttributes.size(); i++) {
      ProtoBuf attribute = (ProtoBuf) fetchedAttributes.get(i);
      if (attribute.getInt(1) == id) {
        return attribute;
      }
    }
    return null;
  }

  public void addAttribute(ProtoBuf attribute) {
    fetchedAttributes.add(attribute);
  }

  public DirectionsPlaces getRouteInfo() {
    return routeInfo;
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

  @Override
  public List<Bounds> getBoundsList() {
    return entityRefs;
  }

  /** The place's id; a place without one is keyed by its point. */
  @Override
  public String getKey() {
    return id != null ? id : String.valueOf(location);
  }

  /** One for a place with an icon of its own or a point that its marker stands on, else none. */
  @Override
  public int getIconCount() {
    return hasIcon() || getLocation() != null ? 1 : 0;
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

  public void setStyle(int style) {
    this.style = style;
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

  /** The search results the place was shown with, the first one first; null when none was set. */
  public List getResults() {
    return results;
  }

  /** Keeps the search result that the place is shown with. */
  public void setResult(SearchResult result) {
    results = new ArrayList();
    results.add(result);
  }

  public void setNearbyPlaces(Place[] nearbyPlaces) {
    this.nearbyPlaces = nearbyPlaces;
  }

  /** A hidden place shows only its title, address and location in a result list. */
  public boolean isHidden() {
    return proto != null && proto.has(HIDDEN) && proto.getBool(HIDDEN);
  }

  /** The text that tells the place's kind; null when it has none. */
  public String getCategoryText() {
    return getProtoString(CATEGORY_TEXT);
  }

  /** The badge the place wears in a result list; null when it has none. */
  public Badge getBadge() {
    String label = getProtoString(BADGE);
    return label == null ? null : new Badge(label);
  }

  /** The place's snippet at the index; null when it has fewer. */
  public String getSnippet(int index) {
    return proto != null && proto.getCount(SNIPPET) > index ? proto.getString(SNIPPET, index) : null;
  }

  /** The place's photo; null when it has none. */
  public PhotoInfo getPhotoInfo() {
    String url = getProtoString(PHOTO_URL);
    return url == null ? null : new PhotoInfo(url);
  }

  /** The key of the place's photo (see getPhotoInfo); null when it has none. */
  public FontKey getPrimaryPhoto() {
    PhotoInfo info = getPhotoInfo();
    return info == null ? null : info.getKey();
  }

  /** The place's second photo; null when it has none. */
  public PhotoInfo getSecondaryPhotoInfo() {
    String url = getProtoString(SECONDARY_PHOTO_URL);
    return url == null ? null : new PhotoInfo(url);
  }

  /** The key of the place's second photo; null when it has none. */
  public FontKey getSecondaryPhoto() {
    PhotoInfo info = getSecondaryPhotoInfo();
    return info == null ? null : info.getKey();
  }

  /** The place's info lines as messages, the first one first; empty when it has none. */
  public List getInfoLines() {
    return ProtoBufUtil.getProtoBufList(proto, INFO_LINE);
  }

  /** The texts of the place's reviews, the first one first; empty when it has none. */
  public Vector getReviews() {
    Vector reviews = new Vector();
    for (int i = 0; proto != null && i < proto.getCount(REVIEW); i++) {
      reviews.addElement(proto.getString(REVIEW, i));
    }
    return reviews;
  }

  /** The number of offers the place carries. */
  public int getDetailCount() {
    return proto == null ? 0 : proto.getCount(DETAIL);
  }

  /** The place's offer at the index; null when it has fewer. */
  public PlaceDetail getDetail(int index) {
    if (index >= getDetailCount()) {
      return null;
    }
    try {
      return (PlaceDetail) new PlaceDetail().parse(proto.getBytes(DETAIL, index));
    } catch (IOException e) {
      return null;
    }
  }

  /** The place's offer at the index as a message; null when it has fewer. */
  public ProtoBuf getOfferProto(int index) {
    return index < getDetailCount() ? proto.getProtoBuf(DETAIL, index) : null;
  }

  /** The place's rank in its result list; 0 for an unranked place. */
  public int getRank() {
    return isUnranked() ? 0 : proto.getInt(RANK);
  }

  /** True when the result list gave the place no rank. */
  public boolean isUnranked() {
    return proto == null || !proto.has(RANK);
  }

  /** The place's thumbnail image; null when it has none or it cannot be decoded. */
  public BitmapSource getThumbnail() {
    return decodeImage(THUMBNAIL);
  }

  /** True when the place is shown on the plain default card of a search. */
  public boolean isDefaultCard() {
    return proto != null && proto.has(DEFAULT_CARD) && proto.getBool(DEFAULT_CARD);
  }

  public String getExtraText() {
    return getProtoString(EXTRA_TEXT);
  }

  public String getFooterText() {
    return getProtoString(FOOTER_TEXT);
  }

  public String getInfoText() {
    return getProtoString(INFO_TEXT);
  }

  /** True when the place is open at the time of the search. */
  public boolean isOpenNow() {
    return proto != null && proto.has(OPEN_NOW) && proto.getBool(OPEN_NOW);
  }

  /** True when the place has an icon of its own. */
  public boolean hasIcon() {
    return getIcon() != null;
  }

  /** The place's own icon; null when it has none or it cannot be decoded. */
  public Glyph getIcon() {
    return decodeImage(ICON);
  }

  /** The query that finds the place's locality; null when it has none. */
  public String getLocalityQuery() {
    return getProtoString(LOCALITY_QUERY);
  }

  /** True while the place waits for its state to be written back into its result. */
  public boolean isPending() {
    return getProtoFlag(PENDING);
  }

  public String getUuid() {
    return getProtoString(UUID);
  }

  /** True for a place that its result list shows as an entry of its own. */
  public boolean isListed() {
    return getProtoFlag(LISTED);
  }

  /** The id of the tracked entity the place stands for; null for a plain place. */
  public String getMsid() {
    return getProtoString(MSID);
  }

  public String getLayerName() {
    return getProtoString(LAYER_NAME);
  }

  /** The tracked entity's bounds as the layer proto takes them; null when it has none. */
  public byte[] getBounds() {
    return proto != null && proto.has(BOUNDS) ? proto.getBytes(BOUNDS) : null;
  }

  public String getTraceId() {
    return getProtoString(TRACE_ID);
  }

  public String getServiceReference() {
    return getProtoString(SERVICE_REFERENCE);
  }

  public String getVendorCode() {
    return getProtoString(VENDOR_CODE);
  }

  public String getServiceName() {
    return getProtoString(SERVICE_NAME);
  }

  public String getReportCode() {
    return getProtoString(REPORT_CODE);
  }

  /** How far away the place is, as the result gave it; null when it gave none. */
  public String getDistanceText() {
    return getProtoString(DISTANCE_TEXT);
  }

  public String getLocality() {
    return getProtoString(LOCALITY);
  }

  public String getRegion() {
    return getProtoString(REGION);
  }

  /** The label of the place's directory entry; null when it has none. */
  public String getDirectoryLabel() {
    return getProtoString(DIRECTORY_LABEL);
  }

  public String getDirectoryLink() {
    return getProtoString(DIRECTORY_LINK);
  }

  /** The names of the place's categories, the first one first; empty when it has none. */
  public Vector getCategories() {
    Vector categories = new Vector();
    for (int i = 0; proto != null && i < proto.getCount(CATEGORY); i++) {
      categories.addElement(proto.getString(CATEGORY, i));
    }
    return categories;
  }

  /** The id of the place's photo; -1 when it has none. */
  public long getPhotoId() {
    return proto != null && proto.has(PHOTO_ID) ? proto.getLong(PHOTO_ID) : -1L;
  }

  /** The place's photo as image bytes; null when it has none. */
  public byte[] getImageData() {
    return proto != null && proto.has(IMAGE_DATA) ? proto.getBytes(IMAGE_DATA) : null;
  }

  /** True when a table can be booked at the place: it has a booking address. */
  public boolean hasReservation() {
    return getReservationUrl() != null;
  }

  public String getReservationUrl() {
    return getProtoString(RESERVATION_URL);
  }

  /** True when the place's details may be sent to a phone. */
  public boolean canSendToPhone() {
    return getProtoFlag(SEND_TO_PHONE);
  }

  /** True for a place the overlay shows as a plain marker, without details. */
  public boolean isSimple() {
    return getProtoFlag(SIMPLE);
  }

  /** The id of the place's street view; null when it has none. */
  public String getStreetView() {
    return getProtoString(STREET_VIEW);
  }

  /** The key of the route the place lies on; null when it lies on none. */
  public String getRouteKey() {
    return getProtoString(ROUTE_KEY);
  }

  /** True for a place that may stand as the start of a route. */
  public boolean isStartCandidate() {
    return getProtoFlag(START_CANDIDATE);
  }

  public boolean isAd() {
    return getProtoFlag(AD);
  }

  public String getHomepageUrl() {
    return getProtoString(HOMEPAGE_URL);
  }

  public String getImageUrl() {
    return getProtoString(IMAGE_URL);
  }

  /** The place as the end of a route; null for a place without a location. */
  public Destination getDestination() {
    return location == null ? null : new Destination(location, title);
  }

  /** True for a place that its owner may share with friends. */
  public boolean isShareable() {
    return getProtoFlag(SHAREABLE);
  }

  /** True for a place with parking, which its info card shows a parking label for. */
  public boolean hasParking() {
    return getProtoFlag(PARKING);
  }

  /** True for a transit line, or for a place that lies on one. */
  public boolean hasTransitInfo() {
    return isTransit() || getTransitLabel() != null;
  }

  /** The label of the transit line the place lies on; null when it lies on none. */
  public String getTransitLabel() {
    return getProtoString(TRANSIT_LABEL);
  }

  /** True once the place's value for the current user has been worked out. */
  public boolean hasDerivedField() {
    return checkedInHere != null;
  }

  public void setDerivedField(Boolean checkedInHere) {
    this.checkedInHere = checkedInHere;
  }

  /** The address of the place's photo (see getPhotoInfo); null when it has none. */
  public String getPhotoUrl() {
    return getProtoString(PHOTO_URL);
  }

  public String getUrl() {
    return getProtoString(URL);
  }

  public String getWebsite() {
    return getProtoString(WEBSITE);
  }

  public String getMenuUrl() {
    return getProtoString(MENU_URL);
  }

  public String getClusterDocId() {
    return getProtoString(CLUSTER_DOC_ID);
  }

  public String getPanoramaId() {
    return getProtoString(PANORAMA_ID);
  }

  public String getActionLabel() {
    return getProtoString(ACTION_LABEL);
  }

  public String getActionText() {
    return getProtoString(ACTION_TEXT);
  }

  public String getActionExtra() {
    return getProtoString(ACTION_EXTRA);
  }

  public String getRatingLabel() {
    return getProtoString(RATING_LABEL);
  }

  public boolean hasWebPage() {
    return getProtoFlag(WEB_PAGE);
  }

  public boolean hasTabs() {
    return getProtoFlag(TABS);
  }

  public boolean hasCardData() {
    return getProtoFlag(CARD_DATA);
  }

  public boolean hasNotice() {
    return getProtoFlag(NOTICE);
  }

  public boolean hasReviewNote() {
    return getProtoFlag(REVIEW_NOTE);
  }

  public boolean isFavorite() {
    return getProtoFlag(FAVORITE);
  }

  public boolean isLocationResult() {
    return getProtoFlag(LOCATION_RESULT);
  }

  public boolean isRoutable() {
    return getProtoFlag(ROUTABLE);
  }

  public boolean isEditable() {
    return getProtoFlag(EDITABLE);
  }

  public boolean isListing() {
    return getProtoFlag(LISTING);
  }

  public boolean isCustomPlace() {
    return getProtoFlag(CUSTOM_PLACE);
  }

  public boolean isCurrentLocation() {
    return getProtoFlag(CURRENT_LOCATION);
  }

  public boolean isSponsored() {
    return getProtoFlag(SPONSORED);
  }

  public boolean isClosed() {
    return getProtoFlag(CLOSED);
  }

  public boolean hasPhotoLink() {
    return getProtoFlag(PHOTO_LINK);
  }

  public boolean isMyLocation() {
    return getProtoFlag(MY_LOCATION);
  }

  public boolean hasHours() {
    return getProtoFlag(HOURS);
  }

  public boolean isSaved() {
    return getProtoFlag(SAVED);
  }

  /** Whether the result of an upload of the place is logged. */
  public boolean isLogged() {
    return getProtoFlag(LOGGED);
  }

  public boolean canAddPhotos() {
    return getProtoFlag(PHOTOS_ALLOWED);
  }

  /**
   * Replaces the rated dimensions of the place's rating data (RatingInfo's 2) with the group's,
   * as the rating form rated them.
   */
  public void setCategories(DimensionGroup categories) {
    ProtoBuf rating = proto.getProtoBuf(RATING_INFO);
    for (int i = rating.getCount(2) - 1; i >= 0; i--) {
      rating.remove(2, i);
    }
    for (int i = 0; i < categories.dimensions.size(); i++) {
      Dimension dimension = (Dimension) categories.dimensions.get(i);
      ProtoBuf rated = new ProtoBuf(null);
      rated.setString(1, dimension.key);
      rated.setString(2, dimension.name);
      rated.setString(3, dimension.value);
      rated.setBool(4, dimension.editable);
      rating.addProtoBuf(2, rated);
    }
  }

  public void setIndoorId(String indoorId) {
    this.indoorId = indoorId;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setSourceType(int sourceType) {
    this.sourceType = sourceType;
  }

  /** Sets the option chosen in the rating form (its rating data's); null clears it. */
  public void setHoursIndex(Integer hoursIndex) {
    getRatingInfo().setSelectedOption(hoursIndex);
  }

  /** The counts of the place's filled fields; two entries, 0 where the proto gives none. */
  public int[] getFieldCounts() {
    int[] counts = new int[2];
    for (int i = 0; proto != null && i < counts.length && i < proto.getCount(FIELD_COUNT); i++) {
      counts[i] = proto.getInt(FIELD_COUNT, i);
    }
    return counts;
  }

  public int getStatus() {
    return getProtoInt(STATUS, 0);
  }

  /** The place's count, -1 where the server gave none. */
  public int getCount() {
    return getProtoInt(COUNT, -1);
  }

  /** Marks the place as saved, once the server has taken it. */
  public void commit() {
    proto.setBool(SAVED, true);
  }

  /**
   * The id that the server gave the place when it took an upload of it (field 5 of the place
   * proto, where PlaceUploadRequest puts it).
   */
  public String getDetailId() {
    return getProtoString(DETAIL_ID);
  }

  public void setDetailId(String detailId) {
    proto.setString(DETAIL_ID, detailId);
  }

  public boolean isMyPlace() {
    return getProtoFlag(MY_PLACE);
  }

  public boolean isRated() {
    return getProtoFlag(RATED);
  }

  /** The text after the place's review count; empty when it has none. */
  public String getSummary() {
    String summary = getProtoString(SUMMARY);
    return summary == null ? "" : summary;
  }

  /**
   * Whether the place ends a list of transit stops, such as the rows a station search lists: any
   * place but a stop does.
   */
  public boolean isEnd() {
    return true;
  }

  public boolean hasSummary() {
    return getSummary().length() > 0;
  }

  /** The rating the place's action shows; 0 when it has none. */
  public int getActionTarget() {
    return getProtoInt(ACTION_TARGET, 0);
  }

  /** The number of reviews of the place; 0 when it has none. */
  public int getReviewCount() {
    return getProtoInt(REVIEW_COUNT, 0);
  }

  public boolean hasReviews() {
    return getReviewCount() > 0;
  }

  public boolean hasCategory() {
    return getCategoryText() != null;
  }

  public int getThumbnailCount() {
    return proto == null ? 0 : proto.getCount(THUMBNAILS);
  }

  /** The place's photo thumbnail at the index, as the photo card shows it. */
  public ProtoBuf getThumbnail(int index) {
    return proto.getProtoBuf(THUMBNAILS, index);
  }

  /** How far away the place is, in meters, as the result gave it; -1 when it gave none. */
  public int getDistance() {
    return getProtoInt(DISTANCE, -1);
  }

  /**
   * The place's follow-up questions; the detail views showing the place listen to it, so they are
   * rebuilt when its question is dismissed.
   */
  public FollowUpManager getUpdateNotifier() {
    if (followUps == null) {
      followUps = new FollowUpManager(proto == null ? null : proto.getProtoBuf(FOLLOW_UPS), id);
    }
    return followUps;
  }

  public FollowUpManager getFollowUpManager() {
    return getUpdateNotifier();
  }

  /** The interactions recorded for the place, which its follow-up question asks about. */
  public CallInfo getCallInfo() {
    return new CallInfo(id);
  }

  /** The number of places this place holds (the stops it stands for). */
  public int getChildCount() {
    return proto == null ? 0 : proto.getCount(CHILD);
  }

  public Place[] getChildren() {
    Place[] children = new Place[getChildCount()];
    for (int i = 0; i < children.length; i++) {
      children[i] = new Place(proto.getProtoBuf(CHILD, i));
    }
    return children;
  }

  /** True when the place is a transit station with its own station page. */
  public boolean hasDialogSpec() {
    return proto != null && proto.has(STATION) && proto.getProtoBuf(STATION).has(1);
  }

  /**
   * The station the place stands for, read from the station response the place carries: its
   * first station, whose connections index the response's entries.
   */
  public TipList getDialogSpec() {
    if (!hasDialogSpec()) {
      return null;
    }
    ProtoBuf response = proto.getProtoBuf(STATION);
    return new TipList(response.getProtoBuf(1, 0), SearchRequestTypes.itemType,
        new ProtoEntryProvider(response, null, null, new HashMap()));
  }

  /**
   * The text fields of the place's result row at the index, in order; null when the row has none.
   */
  public PlaceField[] getItemsAt(int row) {
    List fields = new ArrayList();
    for (int i = 0; proto != null && i < proto.getCount(ROW_FIELD); i++) {
      PlaceField field = new PlaceField(proto.getProtoBuf(ROW_FIELD, i));
      if (field.getRow() == row) {
        fields.add(field);
      }
    }
    return fields.isEmpty() ? null : (PlaceField[]) fields.toArray(new PlaceField[fields.size()]);
  }

  /**
   * The place's primary field; null when it has none.
   */
  public PlaceField getPrimaryField() {
    return proto != null && proto.has(PRIMARY_FIELD)
        ? new PlaceField(proto.getProtoBuf(PRIMARY_FIELD)) : null;
  }

  /** The tags of the place, in the order the place lists them; empty when it has none. */
  public Set getTags() {
    Set tags = new LinkedHashSet();
    int count = proto == null ? 0 : proto.getCount(TAGS);
    for (int i = 0; i < count; i++) {
      tags.add(proto.getString(TAGS, i));
    }
    return tags;
  }

  /** Null when the place lists no related places. */
  public RelatedPlaces getRelatedPlaces() {
    return proto != null && proto.has(RELATED_PLACES)
        ? new RelatedPlaces(proto.getProtoBuf(RELATED_PLACES)) : null;
  }

  /** Null when the place has no listing details. */
  public RelatedPlaces getListingDetails() {
    return proto != null && proto.has(LISTING_DETAILS)
        ? new RelatedPlaces(proto.getProtoBuf(LISTING_DETAILS)) : null;
  }

  public boolean hasHtml() {
    return getHtmlContent() != null;
  }

  public String getHtmlContent() {
    return getProtoString(HTML_CONTENT);
  }

  public boolean hasNote() {
    return getNote() != null;
  }

  public String getNote() {
    return getProtoString(NOTE);
  }

  /** Null when the place has no extended data. */
  public ExtendedInfo getExtendedInfo() {
    return proto != null && proto.has(EXTENDED_INFO)
        ? new ExtendedInfo(proto.getProtoBuf(EXTENDED_INFO)) : null;
  }

  /** Null when the place has no rating data. */
  public RatingInfo getRatingInfo() {
    return proto != null && proto.has(RATING_INFO)
        ? new RatingInfo(proto.getProtoBuf(RATING_INFO)) : null;
  }

  /** Null when the place has no dimensions. */
  public DimensionGroup getDimensions() {
    return proto != null && proto.has(DIMENSIONS)
        ? DimensionGroup.fromProto(proto.getProtoBuf(DIMENSIONS)) : null;
  }

  /** The place's opening hours as of now; null when it has none. */
  public ScheduleInfo getSchedule() {
    return proto != null && proto.has(SCHEDULE)
        ? new ScheduleInfo(proto.getProtoBuf(SCHEDULE),
            Config.getInstance().getClock().currentTimeMillis())
        : null;
  }

  /** The user's own feedback entry on the place, when there is one. */
  public Optional<ProtoBuf> getFeedback() {
    return proto != null && proto.has(FEEDBACK)
        ? Optional.of(proto.getProtoBuf(FEEDBACK)) : Optional.<ProtoBuf>empty();
  }

  public List<ProtoBuf> getSuggestions() {
    return ProtoBufUtil.getProtoBufList(proto, SUGGESTION);
  }

  public List<ProtoBuf> getUserReviews() {
    return ProtoBufUtil.getProtoBufList(proto, USER_REVIEW);
  }

  /** The user's own reviews in a place proto, the first one first; empty when it has none. */
  public static List<ProtoBuf> getUserActivities(ProtoBuf placeProto) {
    return ProtoBufUtil.getProtoBufList(placeProto, USER_REVIEW);
  }

  /** The sources of the place's data, as SourceLinks, the first one first; empty when none. */
  public Vector getAttributions() {
    Vector attributions = new Vector();
    for (int i = 0; proto != null && i < proto.getCount(ATTRIBUTION); i++) {
      attributions.addElement(toSourceLink(proto.getProtoBuf(ATTRIBUTION, i)));
    }
    return attributions;
  }

  /** The owner of the place's data, with the address its promotion opens; null when none. */
  public SourceLink getPromotion() {
    return proto != null && proto.has(PROMOTION) ? toSourceLink(proto.getProtoBuf(PROMOTION)) : null;
  }

  private static SourceLink toSourceLink(ProtoBuf link) {
    return new SourceLink(link.getString(1), link.getString(2));
  }

  /** The attributes of the place, as PlaceAttributes, the first one first; empty when none. */
  public List getAttributes() {
    List attributes = new ArrayList();
    for (int i = 0; proto != null && i < proto.getCount(ATTRIBUTE_LABEL); i++) {
      attributes.add(new PlaceAttribute(proto.getProtoBuf(ATTRIBUTE_LABEL, i).getString(1)));
    }
    return attributes;
  }

  /** Whether the place's photos are in (see updateFromProto and prepareResults). */
  public boolean isPhotoLoaded() {
    return photoLoaded;
  }

  /**
   * Takes the photo results that a photo request returned, a card as PlaceResultParser reads it;
   * loaded tells whether they are all the place's photos.
   */
  public void updateFromProto(ProtoBuf photos, boolean loaded) {
    photoResults = photos;
    photoLoaded = loaded;
  }

  /** The place's photos, one result per photo of the card; null until photo results arrive. */
  public PhotoResult[] getPhotoResults() {
    return photoResults == null ? null : PlaceResultParser.parseResults(photoResults);
  }

  /** Called when the photo results are shown: photos on show are not asked for again. */
  public void prepareResults() {
    photoLoaded = true;
  }

  /** Called once a photo of the place is uploaded: the place's photos are asked for again. */
  public void finishUpload() {
    photoLoaded = false;
  }

  /** The attribute rows of the place, as AttributeRows, the first one first; empty when none. */
  public List getSearchResults() {
    List rows = new ArrayList();
    for (int i = 0; proto != null && i < proto.getCount(ATTRIBUTE); i++) {
      ProtoBuf row = proto.getProtoBuf(ATTRIBUTE, i);
      rows.add(new AttributeRow(row.getString(1), row.getString(2), row.getString(3)));
    }
    return rows;
  }

  /** The place's category, with the icon it is shown with; null when it has none. */
  public Category getCategory() {
    if (proto == null || !proto.has(CATEGORY_INFO)) {
      return null;
    }
    ProtoBuf category = proto.getProtoBuf(CATEGORY_INFO);
    return new Category(category.has(1) ? category.getInt(1) : 0, category.getString(2));
  }

  /** The directory link of the place's details, under its label; null when it has no label. */
  public Link getLink() {
    String label = getDirectoryLabel();
    return label == null ? null : new Link(label, getDirectoryLink());
  }

  /** The place's thumbnail as an item of a photo list, under its title; null when it has none. */
  public ListItem getListItem() {
    BitmapSource thumbnail = getThumbnail();
    return thumbnail == null ? null : new ListItem(thumbnail, title);
  }

  private int getProtoInt(int tag, int none) {
    return proto != null && proto.has(tag) ? proto.getInt(tag) : none;
  }

  private boolean getProtoFlag(int tag) {
    return proto != null && proto.has(tag) && proto.getBool(tag);
  }

  private String getProtoString(int tag) {
    return proto != null && proto.has(tag) ? proto.getString(tag) : null;
  }

  private BitmapSource decodeImage(int tag) {
    if (proto == null || !proto.has(tag)) {
      return null;
    }
    byte[] data = proto.getBytes(tag);
    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
    return bitmap == null ? null : new BitmapSource(bitmap);
  }

  /**
   * A transit line is a place of its own kind; callers cast to TransitLine only when this is true.
   */
  public boolean isTransit() {
    return false;
  }
}
