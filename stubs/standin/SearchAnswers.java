// Stand-in server (see StandInServer): answers searches (type 46).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.SearchProtoTypes;

/**
 * A search (SearchProtoTypes.SEARCH_REQUEST) names its search type in field 1: the friends' query
 * (FriendAnswers.SEARCH_TYPE) goes to FriendAnswers. A search that asks for offers (the feature 5,
 * OfferAnswers.asksForOffers) goes to OfferAnswers. A search type that has no answer here gets the
 * error status.
 */
class SearchAnswers implements StandInServer.Answer {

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
    if (OfferAnswers.asksForOffers(asked)) {
      offers.answer(asked, answer);
    } else if (searchType == FriendAnswers.SEARCH_TYPE) {
      ProtoBufUtil.writeProtoBuf(answer, FriendAnswers.answer(asked, places));
    } else {
      throw new IOException("no answer for search type " + searchType);
    }
  }
}
