// Stand-in server (see StandInServer): answers place link requests (type 80,
// com.google.googlenav.PlaceLinkRequest): the data of a place given its cid.
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.WizardFeatureType;

/**
 * A place link request (WizardFeatureType.REQUEST) names the place in field 1: its cid, alone or
 * as the cid link's "cid=" parameter (PlaceLinkRequest.buildCidUrl), or the id that a search's or
 * the snap to place's answer gave it (SearchAnswers.id, "http://maps.google.com/?q=lat,lng(name)"
 * for a place without a cid). The answer
 * (WizardFeatureType.RESPONSE) holds in field 1 the status, 0 with the data file's place of that
 * cid or id (8, as SearchAnswers.toProto writes a place, with the name that its card shows), or
 * 1 where no place has it. A request that names neither gets the error status.
 */
class PlaceLinkAnswers implements StandInServer.Answer {

  private static final Pattern CID = Pattern.compile("(?:^|[?&]cid=)(\\d+)");

  private final Places places;

  PlaceLinkAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(WizardFeatureType.REQUEST, request);
    String key = ProtoBufUtil.getString(asked, 1);
    Matcher cid = CID.matcher(key == null ? "" : key);
    boolean byCid = cid.find();
    if (!byCid && (key == null || !key.startsWith(SearchAnswers.MAP_LINK))) {
      throw new IOException("no cid or map link in " + key);
    }
    ProtoBuf found = new ProtoBuf(null);
    found.setInt(1, 1);
    for (Places.Entry place : places.of("place")) {
      if (byCid ? cid.group(1).equals(place.get("cid"))
          : key.equals(SearchAnswers.id(place))) {
        found.setInt(1, 0);
        found.setProtoBuf(8, SearchAnswers.toProto(place, places, null));
      }
    }
    ProtoBuf response = new ProtoBuf(WizardFeatureType.RESPONSE);
    response.setProtoBuf(1, found);
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
