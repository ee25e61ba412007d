// Stand-in server (see StandInServer): answers the location reports (type 32).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.LatitudeProtos;

/**
 * A location report (LatitudeProtos.REPORT_REQUEST, as ReportingRequest writes it) carries the
 * user's location in field 1, with its point in field 2 (in 1E-6 degrees). The answer's status (field 1) is 0 when it carries a point, kept as the user's location for the
 * friends' query (FriendAnswers), and 1 when it carries none; its sharing settings (field 2) have
 * the sharing status (field 1, 0 on and 2 off) that the lookups give (PersonIdsAnswers).
 */
class ReportAnswers implements StandInServer.Answer {

  /** The point last reported, in 1E-6 degrees (latitude 1, longitude 2). */
  private static ProtoBuf reported;

  private final Places places;

  ReportAnswers(Places places) {
    this.places = places;
  }

  /** The user's location as last reported, or null while none was. */
  static synchronized ProtoBuf reported() {
    return reported;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(LatitudeProtos.REPORT_REQUEST, request);
    boolean located = asked.has(1) && asked.getProtoBuf(1).has(2);
    if (located) {
      synchronized (ReportAnswers.class) {
        reported = asked.getProtoBuf(1).getProtoBuf(2);
      }
    }
    ProtoBuf sharing = new ProtoBuf(null);
    sharing.setInt(1, PersonIdsAnswers.status(places));
    ProtoBuf response = new ProtoBuf(LatitudeProtos.REPORT_RESPONSE);
    response.setInt(1, located ? 0 : 1);
    response.setProtoBuf(2, sharing);
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
