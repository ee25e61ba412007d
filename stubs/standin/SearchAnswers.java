// Stand-in server (see StandInServer): answers searches (type 46).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.SearchProtoTypes;

/**
 * A search (SearchProtoTypes.SEARCH_REQUEST) that asks for offers gets the offers
 * (OfferAnswers); this stand-in answers no other search, which gets the error status.
 */
class SearchAnswers implements StandInServer.Answer {

  private final OfferAnswers offers;

  SearchAnswers(Places places) {
    offers = new OfferAnswers(places);
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(SearchProtoTypes.SEARCH_REQUEST, request);
    if (!OfferAnswers.asksForOffers(asked)) {
      throw new IOException("a search for places");
    }
    offers.answer(asked, answer);
  }
}
