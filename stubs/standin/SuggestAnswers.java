// Stand-in server (see StandInServer): answers the search field's server suggestions (type 76,
// suggest.RemoteSuggestRequest).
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
import com.google.wireless.googlenav.proto.j2me.RemoteSuggestProtos;

import geo.GeoPoint;
import geo.PointCodec;

/**
 * A suggestion request (RemoteSuggestProtos.REQUEST) carries the typed text (field 1), the map's
 * view (2, its point in field 1) and the user's location (3, as PointCodec.writeLocation lays it
 * out). The answer (RemoteSuggestProtos.RESPONSE) has the text (1) and one list (2) of the data
 * file's places of which a word of the name or the category starts with the text, nearest first
 * to the user's location, else to the view's point: each suggestion (2) with the place's name as
 * its query (1), the place's type 1 (3), its point (7, in 1E-6 degrees) and its address as its
 * detail (15), as RemoteSuggestRequest reads them. A blank text gets an empty list.
 */
class SuggestAnswers implements StandInServer.Answer {

  /** The suggestion type of a place. */
  private static final int PLACE = 1;

  private final Places places;

  SuggestAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(RemoteSuggestProtos.REQUEST, request);
    String text = ProtoBufUtil.getString(asked, 1);
    String prefix = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
    List<Places.Entry> matches = new ArrayList<Places.Entry>();
    for (Places.Entry place : places.of("place")) {
      if (!prefix.isEmpty()
          && (startsAWord(place.get("name"), prefix) || startsAWord(place.get("category"), prefix))) {
        matches.add(place);
      }
    }
    GeoPoint near = asked.has(3) ? PointCodec.readLocation(asked.getProtoBuf(3))
        : asked.has(2) ? PointCodec.readE6Point(asked.getProtoBuf(2).getProtoBuf(1)) : null;
    if (near != null) {
      matches.sort(Comparator.comparingDouble(place ->
          Math.pow(place.getDouble("lat") - near.getLatitudeE6() / 1e6, 2)
              + Math.pow(place.getDouble("lng") - near.getLongitudeE6() / 1e6, 2)));
    }

    ProtoBuf list = new ProtoBuf(null);
    for (Places.Entry place : matches) {
      ProtoBuf suggestion = new ProtoBuf(null);
      suggestion.setString(1, place.get("name"));
      suggestion.setInt(3, PLACE);
      suggestion.setProtoBuf(7, PointCodec.writeE6Point(new GeoPoint(
          (int) Math.round(place.getDouble("lat") * 1e6),
          (int) Math.round(place.getDouble("lng") * 1e6))));
      if (place.get("address") != null) {
        suggestion.setString(15, place.get("address"));
      }
      list.addProtoBuf(2, suggestion);
    }
    ProtoBuf response = new ProtoBuf(RemoteSuggestProtos.RESPONSE);
    response.setString(1, text == null ? "" : text);
    response.addProtoBuf(2, list);
    ProtoBufUtil.writeProtoBuf(answer, response);
  }

  /** Whether a word of the text (after a space or other non-letter) starts with the prefix. */
  private static boolean startsAWord(String text, String prefix) {
    String lower = text == null ? "" : text.toLowerCase(Locale.ROOT);
    for (int at = lower.indexOf(prefix); at >= 0; at = lower.indexOf(prefix, at + 1)) {
      if (at == 0 || !Character.isLetterOrDigit(lower.charAt(at - 1))) {
        return true;
      }
    }
    return false;
  }
}
