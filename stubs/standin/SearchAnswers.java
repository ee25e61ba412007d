// Stand-in server (see StandInServer): answers searches (type 46, com.google.googlenav.SearchResult).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.SearchProtoTypes;
import com.google.wireless.googlenav.proto.j2me.SearchResponseProtoTypes;

import app.proto.core.ProtoTypesCore;

import proto.ReviewProto;

import geo.GeoPoint;
import geo.PointCodec;

/**
 * A search (SearchProtoTypes.SEARCH_REQUEST, as SearchResult.writeTo writes it) is told apart by
 * the fields that it sets. A search that asks for offers (the feature 5,
 * OfferAnswers.asksForOffers) goes to OfferAnswers. The friends' query (search type
 * FriendAnswers.SEARCH_TYPE in field 1) goes to FriendAnswers. A place search, any other that has
 * a query of its own (field 2) other than the wildcard "*", is answered here. Other searches get
 * the error status.
 *
 * <p>A place search is answered with the data file's places whose name or category holds the
 * query, or that stand at the query's point where it is one ("lat,lng"), nearest first to the
 * request's point (field 3's point, when the request sends one), paged by the request's offset
 * (4) and page size (5). The answer (SEARCH_RESPONSE_WITH_PAYLOAD) holds the result type (0, or 3
 * for no match), the viewport of the page's places (7), the places (8) and the offset (11); while
 * more pages follow, the count of all matches (13), else the flag that no more follow (24).
 */
class SearchAnswers implements StandInServer.Answer {

  /** Field of the place message for the name that its card shows (Place's display name). */
  static final int NAME = 11;

  /** Field of the place message for its category text (Place's CATEGORY_TEXT). */
  static final int CATEGORY_TEXT = 112;

  /** Field of the place message for a place its result list shows (Place's LISTED). */
  private static final int LISTED = 128;

  /**
   * Fields of the place message for what its page shows (Place's CATEGORY, THUMBNAILS,
   * USER_REVIEW and PHONE).
   */
  private static final int CATEGORY = 142;
  private static final int THUMBNAILS = 192;
  private static final int USER_REVIEW = 207;
  private static final int PHONE = 253;

  /**
   * Fields of the place message for a listing, which takes ratings, its rating data and its
   * page's tabs (Place's LISTING, RATING_INFO and TABS).
   */
  private static final int LISTING = 179;
  private static final int RATING_INFO = 202;
  private static final int TABS = 171;

  /**
   * Fields of the place message for what the card under the map shows of the first result (Place's
   * SERVICE_REFERENCE, VENDOR_CODE and DISTANCE_TEXT), and for its link (Place's URL).
   */
  private static final int SERVICE_REFERENCE = 133;
  private static final int VENDOR_CODE = 134;
  private static final int DISTANCE_TEXT = 137;
  private static final int URL = 159;

  /** Field of the place message for its follow-up questions (Place's FOLLOW_UPS). */
  private static final int FOLLOW_UPS = 195;

  /** How near a query's point a place stands to be matched by it, in degrees (about 11 m). */
  private static final double POINT_DEGREES = 1e-4;

  private final Places places;

  private final OfferAnswers offers;

  SearchAnswers(Places places) {
    this.places = places;
    offers = new OfferAnswers(places);
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(SearchProtoTypes.SEARCH_REQUEST, request);
    int searchType = ProtoBufUtil.getInt(asked, 1, -1);
    String query = ProtoBufUtil.getString(asked, 2);
    if (OfferAnswers.asksForOffers(asked)) {
      offers.answer(asked, answer);
    } else if (searchType == FriendAnswers.SEARCH_TYPE) {
      ProtoBufUtil.writeProtoBuf(answer, FriendAnswers.answer(asked, places));
    } else if (query != null && !query.trim().isEmpty() && !query.trim().equals("*")) {
      answerPlaces(asked, query.trim().toLowerCase(Locale.ROOT), answer);
    } else {
      throw new IOException("no answer for search type " + searchType);
    }
  }

  private void answerPlaces(ProtoBuf search, String query, DataOutputStream answer)
      throws IOException {
    List<Places.Entry> matches = new ArrayList<Places.Entry>();
    for (Places.Entry place : places.of("place")) {
      if (contains(place.get("name"), query) || contains(place.get("category"), query)
          || standsAt(place, query)) {
        matches.add(place);
      }
    }
    ProtoBuf point = ProtoBufUtil.getProtoBuf(ProtoBufUtil.getProtoBuf(search, 3), 1);
    if (point != null) {
      double lat = point.getInt(1) / 1e6;
      double lng = point.getInt(2) / 1e6;
      matches.sort(Comparator.comparingDouble(place -> distance(place, lat, lng)));
    }
    int offset = ProtoBufUtil.getInt(search, 4, 0);
    int pageSize = ProtoBufUtil.getInt(search, 5, 10);
    List<Places.Entry> page =
        matches.subList(Math.min(offset, matches.size()), Math.min(offset + pageSize, matches.size()));

    ProtoBuf result = new ProtoBuf(SearchProtoTypes.SEARCH_RESULT);
    result.setInt(1, page.isEmpty() ? 3 : 0);
    result.setString(3, ProtoBufUtil.getString(search, 2));
    result.setProtoBuf(7, viewport(page, point));
    for (Places.Entry place : page) {
      result.addProtoBuf(8, toProto(place, places, point));
    }
    result.setInt(11, offset);
    if (offset + page.size() < matches.size()) {
      result.setInt(13, matches.size());
    } else {
      result.setBool(24, false);
    }
    ProtoBuf payload = new ProtoBuf(SearchResponseProtoTypes.SEARCH_RESPONSE_WITH_PAYLOAD);
    payload.setProtoBuf(1, result);
    ProtoBufUtil.writeProtoBuf(answer, payload);
  }

  static boolean contains(String text, String query) {
    return text != null && text.toLowerCase(Locale.ROOT).contains(query);
  }

  /** Whether the query is a point ("lat,lng") that the place stands at, within POINT_DEGREES. */
  private static boolean standsAt(Places.Entry place, String query) {
    String[] point = query.split(",");
    try {
      return point.length == 2 && distance(place, Double.parseDouble(point[0]),
          Double.parseDouble(point[1])) <= POINT_DEGREES * POINT_DEGREES;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  /** The squared distance in degrees, the longitude shortened by the latitude's cosine. */
  static double distance(Places.Entry place, double lat, double lng) {
    double dLat = place.getDouble("lat") - lat;
    double dLng = (place.getDouble("lng") - lng) * Math.cos(Math.toRadians(lat));
    return dLat * dLat + dLng * dLng;
  }

  /**
   * The center and the latitude and longitude spans (microdegrees) of the places, as
   * PointCodec.writePointWithAccuracy lays them out; the request's point for no places.
   */
  private static ProtoBuf viewport(List<Places.Entry> page, ProtoBuf point) {
    int minLat = Integer.MAX_VALUE;
    int maxLat = Integer.MIN_VALUE;
    int minLng = Integer.MAX_VALUE;
    int maxLng = Integer.MIN_VALUE;
    for (Places.Entry place : page) {
      int lat = (int) Math.round(place.getDouble("lat") * 1e6);
      int lng = (int) Math.round(place.getDouble("lng") * 1e6);
      minLat = Math.min(minLat, lat);
      maxLat = Math.max(maxLat, lat);
      minLng = Math.min(minLng, lng);
      maxLng = Math.max(maxLng, lng);
    }
    if (page.isEmpty()) {
      minLat = maxLat = point == null ? 0 : point.getInt(1);
      minLng = maxLng = point == null ? 0 : point.getInt(2);
    }
    return PointCodec.writePointWithAccuracy(
        new GeoPoint((minLat + maxLat) / 2, (minLng + maxLng) / 2),
        maxLat - minLat, maxLng - minLng, -1);
  }

  /**
   * A place as Place reads it: the point (1, in units of 1e-7 degrees), its id (2) that its star
   * names it by, its map link ("http://maps.google.com/?q=lat,lng") as the URL that its share
   * sends, the name (3, and NAME for its card),
   * the address line (4),
   * the category (CATEGORY_TEXT for its row, CATEGORY for its page), the phone number, the lines of
   * the card under the map (the distance from the point that the request gives, E6 fields 1 and 2,
   * and the category and address as its service line), and the file's photos (THUMBNAILS: 2 the
   * caption, 10 the address that PhotoAnswers answers) and reviews (USER_REVIEW: 1 the link, whose
   * 2 is the author, and 5 the text) of the place.
   */
  static ProtoBuf toProto(Places.Entry place, Places places, ProtoBuf from) {
    ProtoBuf proto = new ProtoBuf(ProtoTypesCore.coreTypeC);
    ProtoBuf location = proto.createGroup(1);
    location.setInt(1, (int) Math.round(place.getDouble("lat") * 1e7));
    location.setInt(2, (int) Math.round(place.getDouble("lng") * 1e7));
    proto.setProtoBuf(1, location);
    proto.setString(2, id(place));
    proto.setString(URL, mapLink(place));
    proto.setString(3, place.get("name"));
    proto.setString(NAME, place.get("name"));
    if (place.get("address") != null) {
      proto.addString(4, place.get("address"));
      proto.setString(VENDOR_CODE, place.get("address"));
    }
    if (place.get("category") != null) {
      proto.setString(CATEGORY_TEXT, place.get("category"));
      proto.addString(CATEGORY, place.get("category"));
      proto.setString(SERVICE_REFERENCE, place.get("category"));
    }
    if (from != null) {
      double meters = Math.sqrt(distance(place, from.getInt(1) / 1e6, from.getInt(2) / 1e6))
          * 111195;
      proto.setString(DISTANCE_TEXT, meters < 1000 ? Math.round(meters) + " m"
          : String.format(Locale.ROOT, "%.1f km", meters / 1000));
    }
    if (place.get("phone") != null) {
      proto.setString(PHONE, place.get("phone"));
    }
    ProtoBuf questions = new ProtoBuf(null);
    for (Places.Entry question : places.of("question")) {
      if (place.get("name").equals(question.get("place"))) {
        questions.addProtoBuf(1, question(question));
      }
    }
    if (questions.getCount(1) > 0) {
      proto.setProtoBuf(FOLLOW_UPS, questions);
    }
    for (Places.Entry photo : places.of("photo")) {
      if (place.get("name").equals(photo.get("place"))) {
        ProtoBuf thumbnail = new ProtoBuf(null);
        thumbnail.setString(2, photo.get("caption"));
        thumbnail.setString(10, photo.get("url"));
        proto.addProtoBuf(THUMBNAILS, thumbnail);
      }
    }
    for (Places.Entry review : places.of("review")) {
      if (place.get("name").equals(review.get("place"))) {
        proto.addProtoBuf(USER_REVIEW, review(review.get("author"), review.get("text")));
      }
    }
    if ("1".equals(place.get("listing"))) {
      proto.setBool(LISTING, true);
    }
    if ("1".equals(place.get("tabs"))) {
      proto.setBool(TABS, true);
    }
    if (place.get("rate") != null) {
      // The rating data: a dimension (RatingInfo's 2) each, with its key, name and editable flag,
      // and the summary (4) of the ratings taken; the user's last rating of the place gives the
      // dimensions their values (3), the reviewer's name (6) and the comment (5), and a comment
      // shows as the reviewer's review.
      ProtoBuf rating = new ProtoBuf(null);
      Places.Entry rated = null;
      int count = 0;
      for (Places.Entry taken : places.of("rating")) {
        if (place.get("name").equals(taken.get("place"))) {
          rated = taken;
          count++;
        }
      }
      List<String> values = rated == null ? List.of() : List.of(rated.get("values").split(","));
      for (String name : place.get("rate").split(",")) {
        ProtoBuf dimension = new ProtoBuf(null);
        dimension.setString(1, name.toLowerCase(Locale.ROOT));
        dimension.setString(2, name);
        for (String value : values) {
          if (value.startsWith(name + ":")) {
            dimension.setString(3, value.substring(name.length() + 1));
          }
        }
        dimension.setBool(4, true);
        rating.addProtoBuf(2, dimension);
      }
      String summary = count == 0 ? "No ratings yet" : count + (count == 1 ? " rating" : " ratings");
      rating.setString(4, summary);
      if (rated != null) {
        rating.setString(6, rated.get("author"));
        rating.setString(5, rated.get("comment"));
      }
      if (rated != null && !rated.get("comment").isEmpty()) {
        proto.addProtoBuf(USER_REVIEW, review(rated.get("author"), rated.get("comment")));
      }
      proto.setProtoBuf(RATING_INFO, rating);
    }
    proto.setBool(LISTED, true);
    return proto;
  }

  /** How a place's map link starts; PlaceLinkAnswers knows a reference without a cid by it. */
  static final String MAP_LINK = "http://maps.google.com/?q=";

  /** The place's map link, "http://maps.google.com/?q=lat,lng", which its share sends. */
  static String mapLink(Places.Entry place) {
    return MAP_LINK + place.getDouble("lat") + "," + place.getDouble("lng");
  }

  /**
   * The place's id and reference here: its cid where the data file gives one, else its map link
   * with its name, "http://maps.google.com/?q=lat,lng(name)", so that two places at one point
   * differ.
   */
  static String id(Places.Entry place) {
    return place.get("cid") != null ? place.get("cid")
        : mapLink(place) + "(" + place.get("name") + ")";
  }

  /** A user's review (ReviewProto): its author's link (1, the name 2) and its text (5). */
  private static ProtoBuf review(String author, String text) {
    ProtoBuf link = new ProtoBuf(null);
    link.setString(2, author);
    link.setString(4, "");
    ProtoBuf userReview = new ProtoBuf(ReviewProto.TYPE);
    userReview.setProtoBuf(1, link);
    userReview.setString(4, "");
    userReview.setString(5, text);
    return userReview;
  }

  /**
   * A follow-up question as FeedbackQuestion reads it: the question (1), its qualifier (2), its
   * trigger (5, the code in 1), its answers (6: the title 1, the type 2, sent when enabled 6, with
   * its place in the list as priority 7) and the thanks (7).
   */
  private static ProtoBuf question(Places.Entry entry) {
    ProtoBuf question = new ProtoBuf(null);
    question.setString(1, entry.get("text"));
    question.setString(2, entry.get("qualifier"));
    ProtoBuf trigger = new ProtoBuf(null);
    trigger.setInt(1, Integer.parseInt(entry.get("trigger")));
    question.addProtoBuf(5, trigger);
    String[] answers = entry.get("answers").split(";");
    for (int i = 0; i < answers.length; i++) {
      ProtoBuf answer = new ProtoBuf(null);
      answer.setString(1, answers[i].substring(answers[i].indexOf(':') + 1));
      answer.setString(2, answers[i].substring(0, answers[i].indexOf(':')));
      answer.setBool(6, true);
      answer.setInt(7, i + 1);
      question.addProtoBuf(6, answer);
    }
    question.setString(7, entry.get("thanks"));
    return question;
  }
}
