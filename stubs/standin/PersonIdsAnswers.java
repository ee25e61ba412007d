// Stand-in server (see StandInServer): answers the lookups of the user's friends settings
// (type 71).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ProtoTypesPerson;

/**
 * A lookup (ProtoTypesPerson.personIdsRequest, as PersonIdsRequest writes it) names in field 1
 * the parts of the user's settings that it asks for. This server holds part 1, the user's Google+
 * terms, which ProtoSubfieldLookup reads from field 8 of the answer: whether the user took them
 * (field 1), from the data file's settings line (plus); and part 2, the location sharing settings,
 * read from field 3, as FriendFeatures: the sharing status (field 1, 0 on, 1 reported and 2 off),
 * the privacy setting (2, 0 for all friends), whether location sharing is on (3), the terms
 * accepted (4), the terms standing (5: the app keeps its friends' terms on it, else offers them
 * again) and whether location history is on (8); and part 6, the ratings terms, read from field
 * 11 (RatingAnswers.ratingsTerms). The settings are the data file's settings
 * line until the app changes them: the settings changes (FriendSettingsAnswers) set the status,
 * the preferences changes (PreferencesAnswers) sharing and history; the server keeps each change
 * while it runs. The answer's code (field 1) is 0; a part that this server does not hold is left
 * out.
 */
class PersonIdsAnswers implements StandInServer.Answer {

  /** The part of the settings that holds the Google+ terms. */
  private static final int PLUS_PART = 1;

  /** The part of the settings that holds the location sharing settings. */
  private static final int SHARING_PART = 2;

  /** The part of the settings that holds the ratings terms (ProtoSubfieldLookup: field 11). */
  private static final int RATINGS_PART = 6;

  /** The settings that the app changed, or null while it has not changed them. */
  private static Integer status;
  private static Boolean sharing;
  private static Boolean history;

  private final Places places;

  PersonIdsAnswers(Places places) {
    this.places = places;
  }

  static synchronized void setStatus(int newStatus) {
    status = newStatus;
  }

  static synchronized void setSharing(boolean on) {
    sharing = on;
  }

  static synchronized void setHistory(boolean on) {
    history = on;
  }

  /** The sharing status: the one last set, else 0 where the settings line shares, else 2. */
  static synchronized int status(Places places) {
    return status != null ? status : setting(places, "sharing") ? 0 : 2;
  }

  private static boolean setting(Places places, String key) {
    return Boolean.parseBoolean(places.of("settings").get(0).get(key));
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(ProtoTypesPerson.personIdsRequest, request);
    ProtoBuf response = new ProtoBuf(ProtoTypesPerson.personIdsResponse);
    response.setInt(1, 0);
    for (int i = 0; i < asked.getCount(1); i++) {
      if (asked.getInt(1, i) == PLUS_PART) {
        ProtoBuf plus = new ProtoBuf(null);
        plus.setBool(1, setting(places, "plus"));
        response.setProtoBuf(8, plus);
      } else if (asked.getInt(1, i) == SHARING_PART) {
        ProtoBuf features = new ProtoBuf(null);
        synchronized (PersonIdsAnswers.class) {
          features.setInt(1, status(places));
          features.setInt(2, 0);
          features.setBool(3, sharing != null ? sharing : setting(places, "sharing"));
          features.setBool(4, true);
          features.setBool(5, true);
          features.setBool(8, history != null ? history : setting(places, "history"));
        }
        response.setProtoBuf(3, features);
      } else if (asked.getInt(1, i) == RATINGS_PART) {
        response.setProtoBuf(11, RatingAnswers.ratingsTerms());
      }
    }
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
