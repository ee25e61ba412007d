// Stand-in server (see StandInServer): takes the app's event log uploads (type 125).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.UserEventLogProtos;

/**
 * An upload is a block (its length, then its bytes) that holds the log's length and the log, as
 * UserEventReporter.serializeEvents writes it. The server reads the log, which fails the request
 * when it is not one, and keeps nothing; the empty answer tells the app the upload is done.
 */
class EventLogAnswers implements StandInServer.Answer {

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    request.readInt();
    byte[] log = new byte[request.readInt()];
    request.readFully(log);
    new ProtoBuf(UserEventLogProtos.EVENT_LOG).parse(log);
  }
}
