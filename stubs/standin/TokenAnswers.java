// Stand-in server (see StandInServer): answers API token requests (type 132).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ApiTokenMessageTypes;

/**
 * A request (ApiTokenMessageTypes.API_TOKEN_REQUEST) names the API key (field 1), the calling
 * package (2) and its certificate's hash (3). A key that the data file holds ("apikey" lines,
 * key=) gets the status 0 (field 1), a token made of the key and the package (2) and an expiry a
 * day from now in milliseconds (3); any other key gets the refusal status 1 and no token.
 */
class TokenAnswers implements StandInServer.Answer {

  private static final long LIFETIME_MILLIS = 24L * 60 * 60 * 1000;

  private final Places places;

  TokenAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(ApiTokenMessageTypes.API_TOKEN_REQUEST, request);
    String key = asked.getString(1);
    ProtoBuf response = new ProtoBuf(ApiTokenMessageTypes.API_TOKEN_RESPONSE);
    response.setInt(1, 1);
    for (Places.Entry apiKey : places.of("apikey")) {
      if (key.equals(apiKey.get("key"))) {
        response.setInt(1, 0);
        response.setString(2, "standin-token:" + key + ":" + asked.getString(2));
        response.setLong(3, System.currentTimeMillis() + LIFETIME_MILLIS);
      }
    }
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
