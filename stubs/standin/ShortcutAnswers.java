// Stand-in server (see StandInServer): answers the places page's shortcut cards (type 142,
// places.ShortcutGrid).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ShortcutProtos;

/**
 * A shortcut request (ShortcutProtos.REQUEST) asks for cards around its point (field 1, in 1E-6
 * degrees), in the area of its spans (2 and 3, in 1E-6 degrees; without them, anywhere), one card
 * of each sort option (4: the card's type 1, the most places 2). The cards are the categories of
 * the data file's places in the area, the category of the nearest place first: each option in
 * turn gets the next category. The answer (ShortcutProtos.RESPONSE) has the status 0 (1) and the
 * cards (2, ShortcutProtos.CARD): the option's type (1), the category as the title (2) and as the
 * query that the card searches (7), and the category's places, nearest first, at most the option's
 * number (5), as the search's places are.
 */
class ShortcutAnswers implements StandInServer.Answer {

  private final Places places;

  ShortcutAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(ShortcutProtos.REQUEST, request);
    double lat = asked.getProtoBuf(1).getInt(1) / 1e6;
    double lng = asked.getProtoBuf(1).getInt(2) / 1e6;
    double latitudeSpan = ProtoBufUtil.getInt(asked, 2, 0) / 1e6;
    double longitudeSpan = ProtoBufUtil.getInt(asked, 3, 0) / 1e6;
    List<Places.Entry> near = new ArrayList<Places.Entry>();
    for (Places.Entry place : places.of("place")) {
      if (place.get("category") != null && (latitudeSpan == 0 && longitudeSpan == 0
          || Math.abs(place.getDouble("lat") - lat) * 2 <= latitudeSpan
              && Math.abs(place.getDouble("lng") - lng) * 2 <= longitudeSpan)) {
        near.add(place);
      }
    }
    near.sort(Comparator.comparingDouble(place ->
        Math.pow(place.getDouble("lat") - lat, 2) + Math.pow(place.getDouble("lng") - lng, 2)));
    Map<String, List<Places.Entry>> categories = new LinkedHashMap<String, List<Places.Entry>>();
    for (Places.Entry place : near) {
      categories.computeIfAbsent(place.get("category"), category -> new ArrayList<Places.Entry>())
          .add(place);
    }

    ProtoBuf response = new ProtoBuf(ShortcutProtos.RESPONSE);
    response.setInt(1, 0);
    List<String> names = new ArrayList<String>(categories.keySet());
    for (int i = 0; i < asked.getCount(4) && i < names.size(); i++) {
      ProtoBuf option = asked.getProtoBuf(4, i);
      ProtoBuf card = new ProtoBuf(ShortcutProtos.CARD);
      card.setInt(1, option.getInt(1));
      card.setString(2, names.get(i));
      card.setString(7, names.get(i));
      List<Places.Entry> inCategory = categories.get(names.get(i));
      for (int j = 0; j < inCategory.size() && j < option.getInt(2); j++) {
        card.addProtoBuf(5, SearchAnswers.toProto(inCategory.get(j), places,
            asked.getProtoBuf(1)));
      }
      response.addProtoBuf(2, card);
    }
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
