// Stand-in server (see StandInServer): answers document fetches (type 139).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A fetch names the document's address (writeUTF); the answer is the document's length and its
 * bytes, the text that the data file holds for that address, or the length 0 when it holds none,
 * which the app takes as not found.
 */
class DocumentAnswers implements StandInServer.Answer {

  private final Places places;

  DocumentAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    String url = request.readUTF();
    for (Places.Entry document : places.of("document")) {
      if (url.equals(document.get("url"))) {
        byte[] text = document.get("text").getBytes(StandardCharsets.UTF_8);
        answer.writeInt(text.length);
        answer.write(text);
        return;
      }
    }
    answer.writeInt(0);
  }
}
