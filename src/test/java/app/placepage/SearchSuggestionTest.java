package app.placepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.SearchProtoDescriptor;

import org.junit.Test;

/**
 * A suggestion tells the server where it was picked through its url query, and a server
 * suggestion is written back as a proto.
 */
public class SearchSuggestionTest {

  @Test
  public void serverSuggestionNamesItsScreenIndexAndUserParameter() {
    ProtoBuf proto = new ProtoBuf(SearchProtoDescriptor.primaryType);
    proto.setString(1, "pizza");
    proto.setString(2, "Pizza near here");
    proto.setInt(3, 4);

    SearchSuggestion suggestion =
        SearchSuggestion.fromProto(proto, new SuggestionOwner(2, "pl", "seq7"));

    assertEquals("Pizza near here", suggestion.getTitle());
    assertEquals("|q=pizza|s=t|ui=pl|i=2|u=seq7|", suggestion.buildUrlQuery());
    assertEquals("pizza", suggestion.toProto().getString(1));
    assertEquals(4, suggestion.toProto().getInt(3));
  }

  @Test
  public void localSuggestionLeavesOutMissingIndexAndParameter() {
    SearchSuggestion suggestion =
        new SearchSuggestion("cafe", new SuggestionOwner(-1, "pl", null));

    assertEquals("|q=cafe|s=cf|ui=pl|", suggestion.buildUrlQuery());
    // A local suggestion has no proto form.
    assertNull(suggestion.toProto());
  }

  @Test
  public void suggestionWithoutOwnerHasNoUrlQuery() {
    assertNull(new SearchSuggestion("cafe", null).buildUrlQuery());
  }
}
