// Stand-in server (see StandInServer): answers the user's location history fetches (type 130)
// and the changes of a visit's place (type 136).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import app.proto.core.ProtoTypesCore;
import app.proto.core.ProtoTypesRoute;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.J2meMessageTypes;

/**
 * A history fetch (J2meMessageTypes.FETCH_HISTORY_REQUEST, as FetchHistoryRequest writes it) names
 * in field 1 the first day (field 1) and the last (2), each a date (year, zero-based month, day),
 * and the device's time zone (5). The answer (status 0, field 1) holds in field 3 a day (field 1)
 * for each day of the range on which the data file's `visit` lines put the user at a place (their
 * `days` before today, `from` and `to` in that zone): its date, its segments (4), each visit at
 * its place (field 5: the name, point and the place as the one picked, 8) between its start and
 * end (1, 2), and between two visits the way from one place to the next (field 4: its distance in
 * metres, 2), the day's distance on foot (5), their sum, and an empty address of the day's map
 * (3): this server draws no maps. A change of a visit's place
 * (TOGGLE_HISTORY_REQUEST: the start and end of the time, 1 and 2, and the place picked, 3) is
 * kept while the server runs: the visits in that time then are at the picked place; its answer's
 * status is 0.
 */
class HistoryAnswers implements StandInServer.Answer {

  /** The changes of visits' places: the start and end of each time, and the place picked. */
  private static final List<long[]> changedTimes = new ArrayList<long[]>();
  private static final List<String> changedPlaces = new ArrayList<String>();

  private final Places places;

  HistoryAnswers(Places places) {
    this.places = places;
  }

  /** Answers the changes of a visit's place (type 136). */
  static class Change implements StandInServer.Answer {
    @Override
    public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
      ProtoBuf change = ProtoBufUtil.readProtoBuf(J2meMessageTypes.TOGGLE_HISTORY_REQUEST, request)
          .getProtoBuf(1);
      synchronized (HistoryAnswers.class) {
        changedTimes.add(new long[] {change.getLong(1), change.getLong(2)});
        changedPlaces.add(change.getProtoBuf(3).getString(1));
      }
      ProtoBuf response = new ProtoBuf(J2meMessageTypes.TOGGLE_HISTORY_RESPONSE);
      response.setInt(1, 0);
      ProtoBufUtil.writeProtoBuf(answer, response);
    }
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(J2meMessageTypes.FETCH_HISTORY_REQUEST, request)
        .getProtoBuf(1);
    ZoneId zone = ZoneId.of(asked.getString(5));
    LocalDate today = LocalDate.now(zone);
    ProtoBuf days = new ProtoBuf(ProtoTypesRoute.routeTypeC);
    for (LocalDate day = date(asked.getProtoBuf(1)); !day.isAfter(date(asked.getProtoBuf(2)));
        day = day.plusDays(1)) {
      ProtoBuf summary = new ProtoBuf(ProtoTypesRoute.routeTypeE);
      float walked = 0;
      Places.Entry last = null;
      for (Places.Entry visit : places.of("visit")) {
        if (!today.minusDays(Long.parseLong(visit.get("days"))).equals(day)) {
          continue;
        }
        long start = day.atTime(LocalTime.parse(visit.get("from"))).atZone(zone).toEpochSecond();
        long end = day.atTime(LocalTime.parse(visit.get("to"))).atZone(zone).toEpochSecond();
        Places.Entry place = places.named(changedPlace(start * 1000, end * 1000, visit.get("place")));
        if (last != null) {
          ProtoBuf way = new ProtoBuf(ProtoTypesRoute.routeTypeM);
          way.setLong(1, summary.getProtoBuf(4, summary.getCount(4) - 1).getLong(2));
          way.setLong(2, start * 1000);
          ProtoBuf distance = new ProtoBuf(ProtoTypesRoute.routeTypeJ);
          distance.setFloat(2, metres(last, place));
          way.setProtoBuf(4, distance);
          summary.addProtoBuf(4, way);
          walked += metres(last, place);
        }
        summary.addProtoBuf(4, stay(place, start * 1000, end * 1000));
        last = place;
      }
      if (last != null) {
        ProtoBuf date = new ProtoBuf(ProtoTypesRoute.routeTypeF);
        date.setInt(1, day.getYear());
        date.setInt(2, day.getMonthValue() - 1);
        date.setInt(3, day.getDayOfMonth());
        summary.setProtoBuf(1, date);
        summary.setString(3, "");
        summary.setFloat(5, walked);
        days.addProtoBuf(1, summary);
      }
    }
    ProtoBuf response = new ProtoBuf(J2meMessageTypes.FETCH_HISTORY_RESPONSE);
    response.setInt(1, 0);
    response.setProtoBuf(3, days);
    ProtoBufUtil.writeProtoBuf(answer, response);
  }

  private static LocalDate date(ProtoBuf date) {
    return LocalDate.of(date.getInt(1), date.getInt(2) + 1, date.getInt(3));
  }

  /** The place picked for a visit in the time, the last change first, else the visit's own. */
  private static synchronized String changedPlace(long start, long end, String place) {
    for (int i = changedTimes.size() - 1; i >= 0; i--) {
      if (changedTimes.get(i)[0] <= start && end <= changedTimes.get(i)[1]) {
        return changedPlaces.get(i);
      }
    }
    return place;
  }

  /** A visit at the place: its time, its name, point and the place as the one picked. */
  private static ProtoBuf stay(Places.Entry place, long start, long end) {
    ProtoBuf point = new ProtoBuf(ProtoTypesCore.coreTypeA);
    point.setInt(1, (int) Math.round(place.getDouble("lat") * 1E7));
    point.setInt(2, (int) Math.round(place.getDouble("lng") * 1E7));
    ProtoBuf picked = new ProtoBuf(ProtoTypesRoute.routeTypeQ);
    picked.setString(1, place.get("name"));
    picked.setString(2, place.get("address"));
    ProtoBuf visit = new ProtoBuf(ProtoTypesRoute.routeTypeK);
    visit.setString(2, place.get("name"));
    visit.setProtoBuf(3, point);
    visit.setFloat(4, 50);
    visit.addProtoBuf(8, picked);
    ProtoBuf stay = new ProtoBuf(ProtoTypesRoute.routeTypeM);
    stay.setLong(1, start);
    stay.setLong(2, end);
    stay.setProtoBuf(5, visit);
    return stay;
  }

  /** The distance between the places along the ground, in metres. */
  private static float metres(Places.Entry from, Places.Entry to) {
    double north = Math.toRadians(to.getDouble("lat") - from.getDouble("lat"));
    double east = Math.toRadians(to.getDouble("lng") - from.getDouble("lng"))
        * Math.cos(Math.toRadians(from.getDouble("lat")));
    return (float) (Math.hypot(north, east) * 6371000);
  }
}
