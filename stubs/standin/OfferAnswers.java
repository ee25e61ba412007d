// Stand-in server (see StandInServer): answers the offer searches among the searches (type 46).
package standin;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.proto.core.ProtoTypesCore;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.SearchProtoTypes;
import com.google.wireless.googlenav.proto.j2me.SearchResponseProtoTypes;

/**
 * An offer search (OfferManager.createOffer) is a search (SearchProtoTypes.SEARCH_REQUEST) that
 * asks for the feature of id 5 (a FEATURE_TYPE in field 45 whose field 1 is 5); the place search
 * asks for no such feature. The offers are the places of the data file whose line holds one
 * (offer=, with offerid=), nearest first to the request's point (field 3), paged by its offset
 * (4) and page size (5). The answer (SearchResponseProtoTypes.SEARCH_RESPONSE_WITH_PAYLOAD) is
 * the result type 6, the offers' type, with the request's point (7), the places (8: name 3 and
 * the name that its card shows 11, address 4, point 1 in 1e-7 degrees, the category text 112
 * where the place has one, the offer 117 with its id 1, title 2 and namespace 12, as OfferWizard
 * reads it), the offset (11), the count of offers (13) and whether more follow (24).
 */
class OfferAnswers {

  private static final int OFFER_FEATURE = 5;

  /** The namespace of the stand-in's offers, which an offer's page address names with its id. */
  private static final String NAMESPACE = "standin";

  private final Places places;

  OfferAnswers(Places places) {
    this.places = places;
  }

  /** Whether the search asks for offers. */
  static boolean asksForOffers(ProtoBuf search) {
    for (int i = 0; i < search.getCount(45); i++) {
      if (search.getProtoBuf(45, i).getInt(1) == OFFER_FEATURE) {
        return true;
      }
    }
    return false;
  }

  void answer(ProtoBuf search, DataOutputStream answer) throws IOException {
    ProtoBuf point = search.getProtoBuf(3).getProtoBuf(1);
    double lat = point.getInt(1) / 1e6;
    double lng = point.getInt(2) / 1e6;
    List<Places.Entry> offers = new ArrayList<Places.Entry>();
    for (Places.Entry place : places.of("place")) {
      if (place.get("offer") != null) {
        offers.add(place);
      }
    }
    offers.sort(Comparator.comparingDouble(place -> SearchAnswers.distance(place, lat, lng)));
    int offset = search.getInt(4);
    int end = Math.min(offers.size(), offset + search.getInt(5));

    ProtoBuf result = new ProtoBuf(SearchProtoTypes.SEARCH_RESULT);
    result.setInt(1, 6);
    result.setProtoBuf(7, search.getProtoBuf(3));
    for (Places.Entry offer : offers.subList(Math.min(offset, end), end)) {
      result.addProtoBuf(8, toPlace(offer));
    }
    result.setInt(11, offset);
    result.setInt(13, offers.size());
    result.setBool(24, end < offers.size());
    ProtoBuf response = new ProtoBuf(SearchResponseProtoTypes.SEARCH_RESPONSE_WITH_PAYLOAD);
    response.setProtoBuf(1, result);
    ProtoBufUtil.writeProtoBuf(answer, response);
  }

  private static ProtoBuf toPlace(Places.Entry entry) {
    ProtoBuf place = new ProtoBuf(ProtoTypesCore.coreTypeC);
    ProtoBuf location = place.createGroup(1);
    location.setInt(1, (int) Math.round(entry.getDouble("lat") * 1e7));
    location.setInt(2, (int) Math.round(entry.getDouble("lng") * 1e7));
    place.setProtoBuf(1, location);
    place.setString(3, entry.get("name"));
    place.setString(SearchAnswers.NAME, entry.get("name"));
    place.addString(4, entry.get("address"));
    if (entry.get("category") != null) {
      place.setString(SearchAnswers.CATEGORY_TEXT, entry.get("category"));
    }
    ProtoBuf offer = place.createGroup(117);
    offer.setString(1, entry.get("offerid"));
    offer.setString(2, entry.get("offer"));
    offer.setString(12, NAMESPACE);
    place.addProtoBuf(117, offer);
    return place;
  }
}
