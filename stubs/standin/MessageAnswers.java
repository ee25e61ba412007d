// Stand-in server (see StandInServer): takes the messages about a place (type 78,
// com.google.googlenav.MessageSender), such as the answer to a place's follow-up question.
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.MessageProtos;

/**
 * A message (MessageProtos.REQUEST, as ProtocolRequest writes it) names its place by the place's
 * id in field 3 (the id that SearchAnswers.toProto gives the place). The answer
 * (MessageProtos.RESPONSE) has the state 0, taken, for a place of the data file, else 1 with the
 * user's state 0 (field 2's field 1), which asks nothing of the user.
 */
class MessageAnswers implements StandInServer.Answer {

  private final Places places;

  MessageAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(MessageProtos.REQUEST, request);
    String id = ProtoBufUtil.getString(asked, 3);
    int state = 1;
    for (Places.Entry place : places.of("place")) {
      if (SearchAnswers.id(place).equals(id)) {
        state = 0;
      }
    }
    ProtoBuf user = new ProtoBuf(null);
    user.setInt(1, 0);
    ProtoBuf response = new ProtoBuf(MessageProtos.RESPONSE);
    response.setInt(1, state);
    response.setProtoBuf(2, user);
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
