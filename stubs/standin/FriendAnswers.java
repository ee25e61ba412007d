// Stand-in server (see StandInServer): answers the friends' query, the search (type 46) that
// SearchAnswers hands on.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.SearchProtoTypes;
import com.google.wireless.googlenav.proto.j2me.SearchResponseProtoTypes;

/**
 * The friends' query (search type 7, as FriendsRefreshController sends it) asks for the user's
 * friends, the most recently seen first, at most its page size (field 5). The answer is a search
 * result (field 1 of SEARCH_RESPONSE_WITH_PAYLOAD) with the status 0 and its places (field 8): the
 * user first, at the location last reported (ReportAnswers) if any, then the data file's friends,
 * each with its name, point, the data file's place nearest to it and the time since its location
 * was taken, in the friend group (field 110) that Friend reads, then the people the user invited,
 * who have no location yet. What the server was sent about the friends (FriendSyncAnswers,
 * FriendStatusAnswers) is kept for the process: the invitations, the friends hidden and pinned.
 */
public class FriendAnswers {

  /** The search type of the friends' query (search request field 1). */
  public static final int SEARCH_TYPE = 7;

  /** A friend in the list, as Friend.isIdle reads its state (friend group field 128). */
  private static final int STATE_SHOWN = 2;

  /** The friend group's field of an invitation not answered yet (Friend.TAG_PENDING_INVITE). */
  private static final int TAG_PENDING_INVITE = 180;

  /** The friend group's field of the address of the friend's location history. */
  private static final int TAG_LOCATION_HISTORY = 182;

  /** The addresses invited, in the order the server was sent them. */
  private static final List<String> invited = new ArrayList<String>();

  /** The ids of the friends hidden and of those pinned. */
  private static final Set<Long> hidden = new HashSet<Long>();
  private static final Set<Long> pinned = new HashSet<Long>();

  private FriendAnswers() {
  }

  /** Takes an invitation of the address; one already invited stays once. */
  static synchronized void invite(String address) {
    if (!invited.contains(address)) {
      invited.add(address);
    }
  }

  /** Hides the friend, or shows the friend again. */
  static synchronized void setHidden(long id, boolean hide) {
    if (hide) {
      hidden.add(id);
    } else {
      hidden.remove(id);
    }
  }

  /** Pins the friend, or unpins the friend. */
  static synchronized void setPinned(long id, boolean pin) {
    if (pin) {
      pinned.add(id);
    } else {
      pinned.remove(id);
    }
  }

  /** The answer to the friends' query asked. */
  public static synchronized ProtoBuf answer(ProtoBuf asked, Places places) {
    List<Places.Entry> friends = friends(places);
    int pageSize = ProtoBufUtil.getInt(asked, 5, friends.size());
    long now = System.currentTimeMillis();

    ProtoBuf result = new ProtoBuf(SearchProtoTypes.SEARCH_RESULT);
    result.setInt(1, 0);
    result.setString(2, "");
    result.setString(22, "friends");
    ProtoBuf view = new ProtoBuf(null);
    view.setProtoBuf(1, point(0, 0));
    view.setInt(2, 0);
    view.setInt(3, 0);
    result.setProtoBuf(7, view);
    ProtoBuf user = entry(0, "", "", null, "", 0, now);
    ProtoBuf reported = ReportAnswers.reported();
    if (reported != null) {
      user.setProtoBuf(1, point(reported.getInt(1) * 10.0, reported.getInt(2) * 10.0));
    }
    result.addProtoBuf(8, user);
    for (int i = 0; i < friends.size() && i < pageSize; i++) {
      Places.Entry friend = friends.get(i);
      result.addProtoBuf(8, entry(i + 1, friend.get("name"), friend.get("email"), friend,
          nearestPlace(friend, places), (long) (friend.getDouble("minutes") * 60000), now));
    }
    for (int i = 0; i < invited.size(); i++) {
      ProtoBuf invitation = entry(friends.size() + i + 1, invited.get(i), invited.get(i), null, "",
          0, now);
      invitation.getProtoBuf(110).setBool(TAG_PENDING_INVITE, true);
      result.addProtoBuf(8, invitation);
    }
    result.setInt(13, Math.min(friends.size(), pageSize) + invited.size());
    result.setBool(24, false);
    ProtoBuf response = new ProtoBuf(SearchResponseProtoTypes.SEARCH_RESPONSE_WITH_PAYLOAD);
    response.setProtoBuf(1, result);
    return response;
  }

  /**
   * The data file's friends, the most recently seen first; a friend's id is its place here, plus 1.
   */
  static List<Places.Entry> friends(Places places) {
    List<Places.Entry> friends = new ArrayList<Places.Entry>(places.of("friend"));
    friends.sort(Comparator.comparingDouble(friend -> friend.getDouble("minutes")));
    return friends;
  }

  /**
   * A place of the result: the name (field 2) and title (3), the point (1) when known, the place
   * where the friend is (11), and the friend group with the id (111), e-mail address (112), when
   * the location was taken (121), the state (128), whether the user hid (129) or pinned (132) the
   * friend, the time since (130) and the address of the friend's location history (182), where
   * the data file's line has one.
   */
  private static ProtoBuf entry(long id, String name, String email, Places.Entry friend,
      String at, long age, long now) {
    ProtoBuf place = new ProtoBuf(null);
    if (friend != null) {
      place.setProtoBuf(1, point(friend.getDouble("lat") * 1E7, friend.getDouble("lng") * 1E7));
    }
    place.setString(2, name);
    place.setString(3, name);
    place.setString(10, "");
    place.setString(11, at);
    ProtoBuf group = new ProtoBuf(null);
    group.setLong(111, id);
    group.setString(112, email);
    group.setLong(121, now - age);
    group.setInt(128, STATE_SHOWN);
    group.setBool(129, hidden.contains(id));
    group.setBool(132, pinned.contains(id));
    group.setLong(130, age);
    if (friend != null && friend.get("history") != null) {
      group.setString(TAG_LOCATION_HISTORY, friend.get("history"));
    }
    place.setProtoBuf(110, group);
    return place;
  }

  /** The name of the data file's place nearest to the friend. */
  static String nearestPlace(Places.Entry friend, Places places) {
    String nearest = "";
    double nearestDistance = Double.MAX_VALUE;
    for (Places.Entry place : places.of("place")) {
      double distance = Math.hypot(place.getDouble("lat") - friend.getDouble("lat"),
          place.getDouble("lng") - friend.getDouble("lng"));
      if (distance < nearestDistance) {
        nearest = place.get("name");
        nearestDistance = distance;
      }
    }
    return nearest;
  }

  private static ProtoBuf point(double lat, double lng) {
    ProtoBuf point = new ProtoBuf(null);
    point.setInt(1, (int) lat);
    point.setInt(2, (int) lng);
    return point;
  }
}
