// Stand-in server (see StandInServer): answers the ratings terms' opt-in (type 83,
// com.google.googlenav.friend.FriendLocationRequest) and a place's rating (type 93,
// com.google.googlenav.PlaceUploadRequest).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.LocationSharingProtos;
import com.google.wireless.googlenav.proto.j2me.PlaceUploadMessages;

/**
 * The opt-in (LocationSharingProtos.REQUEST) takes the ratings terms where its sharing settings
 * (field 7) say so (their field 1); the answer's status (field 1) is 0. A rating
 * (PlaceUploadMessages.REQUEST) names the place (field 2, its name in 3) and carries its rating
 * data (6, as RatingInfo reads it): it is taken, status 0 (field 1), where the user took the
 * ratings terms, the place is a listing of the data file and each dimension that the place's line
 * rates has a value (0 to 3); else the status is 1. The server keeps the terms and the ratings
 * taken while it runs; the ratings terms' part of the settings (ratingsTerms) tells them. A rating
 * taken is kept as a "rating" entry of the place (its dimensions' values, the reviewer's name 6 and
 * the comment 5 of the rating data), which the place's data then shows (SearchAnswers).
 */
class RatingAnswers implements StandInServer.Answer {

  /** Whether the user took the ratings terms, and the count of ratings taken. */
  private static boolean termsTaken;
  private static int ratings;

  private final Places places;
  private final boolean optIn;

  /** Answers the opt-in where optIn is set, else the ratings. */
  RatingAnswers(Places places, boolean optIn) {
    this.places = places;
    this.optIn = optIn;
  }

  /**
   * The ratings terms as SpicyBowlSetting reads them: whether the user took them (field 1) and, if
   * so, the counts (2), the ratings taken as posts (3).
   */
  static synchronized ProtoBuf ratingsTerms() {
    ProtoBuf terms = new ProtoBuf(null);
    terms.setBool(1, termsTaken);
    if (termsTaken) {
      ProtoBuf counts = new ProtoBuf(null);
      counts.setInt(3, ratings);
      terms.setProtoBuf(2, counts);
    }
    return terms;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    if (optIn) {
      ProtoBuf asked = ProtoBufUtil.readProtoBuf(LocationSharingProtos.REQUEST, request);
      synchronized (RatingAnswers.class) {
        termsTaken |= ProtoBufUtil.getBool(asked.getProtoBuf(7), 1, false);
      }
      ProtoBuf response = new ProtoBuf(LocationSharingProtos.RESPONSE);
      response.setInt(1, 0);
      ProtoBufUtil.writeProtoBuf(answer, response);
      return;
    }
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(PlaceUploadMessages.REQUEST, request);
    String name = ProtoBufUtil.getString(asked.getProtoBuf(2), 3);
    ProtoBuf rating = asked.getProtoBuf(6);
    int status = 1;
    synchronized (RatingAnswers.class) {
      for (Places.Entry place : places.of("place")) {
        if (termsTaken && place.get("name").equals(name) && "1".equals(place.get("listing"))
            && rated(List.of(place.get("rate").split(",")), rating)) {
          status = 0;
          ratings++;
          StringBuilder values = new StringBuilder();
          for (int i = 0; i < rating.getCount(2); i++) {
            ProtoBuf dimension = rating.getProtoBuf(2, i);
            values.append(i == 0 ? "" : ",").append(ProtoBufUtil.getString(dimension, 2))
                .append(':').append(ProtoBufUtil.getString(dimension, 3));
          }
          places.add("rating", "place", name, "values", values.toString(),
              "author", Objects.toString(ProtoBufUtil.getString(rating, 6), ""),
              "comment", Objects.toString(ProtoBufUtil.getString(rating, 5), ""));
        }
      }
    }
    ProtoBuf response = new ProtoBuf(PlaceUploadMessages.RESPONSE);
    response.setInt(1, status);
    ProtoBufUtil.writeProtoBuf(answer, response);
  }

  /** Whether the rating data gives each named dimension a value from 0 to 3. */
  private static boolean rated(List<String> names, ProtoBuf rating) {
    int valued = 0;
    for (int i = 0; rating != null && i < rating.getCount(2); i++) {
      ProtoBuf dimension = rating.getProtoBuf(2, i);
      String value = ProtoBufUtil.getString(dimension, 3);
      if (names.contains(ProtoBufUtil.getString(dimension, 2)) && value != null
          && value.matches("[0-3]")) {
        valued++;
      }
    }
    return valued == names.size();
  }
}
