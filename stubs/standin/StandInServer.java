// Stands in for the maps server, which can't be had: a small server on this machine that answers
// the app's requests from each request's own bytes, read with the app's message schemas, and from
// its data file of invented places and friends (Places). It speaks the dispatcher's wire format
// (settings.AppSettings): a batch of requests over one connection, each as its type, the body's
// length and the body; the answers in the same order, each as a status, the length and the body.
// A request type that it does not know gets the error status.
// Run on its own: java -cp target/classes standin.StandInServer [port], 8765 by default.
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import settings.AppSettings;

public class StandInServer {

  /** Answers one request type: reads the request's body and writes the answer's body. */
  public interface Answer {
    void answer(DataInputStream request, DataOutputStream answer) throws IOException;
  }

  private final Map<Integer, Answer> answers = new HashMap<Integer, Answer>();
  private final ServerSocket socket;

  private static StandInServer running;

  /** Listens on the port of this machine (0 for any free one). */
  public StandInServer(int port) throws IOException {
    Places places = Places.load();
    answers.put(26, new VectorTileAnswers(places));
    answers.put(36, new TileAnswers(places));
    answers.put(46, new SearchAnswers(places));
    answers.put(47, new FriendSyncAnswers());
    answers.put(51, new FriendSettingsAnswers());
    answers.put(54, new FriendStatusAnswers());
    answers.put(57, new LayerAnswers(places));
    answers.put(63, new SnapToPlaceAnswers(places));
    answers.put(71, new PersonIdsAnswers(places));
    answers.put(75, new ClientParameterAnswers());
    answers.put(95, new LatitudeSettingsAnswers(places));
    answers.put(105, new PreferencesAnswers());
    answers.put(118, new BuildingAnswers(places));
    answers.put(125, new EventLogAnswers());
    answers.put(132, new TokenAnswers(places));
    answers.put(73, new RestrictionAnswers(places));
    answers.put(139, new DocumentAnswers(places));
    answers.put(77, new SyncAnswers());
    answers.put(153, new RouteAnswers(places));
    answers.put(145, new DirectionsAnswers(places));
    answers.put(138, new PhotoAnswers(places));
    answers.put(32, new ReportAnswers(places));
    answers.put(76, new SuggestAnswers(places));
    answers.put(142, new ShortcutAnswers(places));
    answers.put(87, new ProfileAnswers(places));
    answers.put(80, new PlaceLinkAnswers(places));
    answers.put(94, new LocationUpdateAnswers());
    answers.put(40, new StreetViewAnswers(places));
    answers.put(78, new MessageAnswers(places));
    answers.put(101, new CheckinAnswers());
    answers.put(124, new LeaderboardAnswers(places));
    answers.put(130, new HistoryAnswers(places));
    answers.put(136, new HistoryAnswers.Change());
    answers.put(83, new RatingAnswers(places, true));
    answers.put(93, new RatingAnswers(places, false));
    answers.put(117, new PhotoUploadAnswers(places));
    socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
  }

  public int getPort() {
    return socket.getLocalPort();
  }

  /** Answers connections on a thread of its own until the process ends. */
  public StandInServer start() {
    Thread thread = new Thread(this::serve, "stand-in server");
    thread.setDaemon(true);
    thread.start();
    return this;
  }

  /**
   * Starts one server in this process on a free port, once, and points the dispatcher's setting
   * at it.
   */
  public static synchronized StandInServer startHere() throws IOException {
    if (running == null) {
      running = new StandInServer(0).start();
    }
    System.setProperty(AppSettings.SERVER_SETTING, "localhost:" + running.getPort());
    return running;
  }

  private void serve() {
    while (true) {
      try {
        Socket client = socket.accept();
        Thread thread = new Thread(() -> answerBatch(client), "stand-in answer");
        thread.setDaemon(true);
        thread.start();
      } catch (IOException e) {
        return;
      }
    }
  }

  private void answerBatch(Socket client) {
    try (Socket connection = client) {
      DataInputStream in = new DataInputStream(connection.getInputStream());
      int count = in.readInt();
      int[] types = new int[count];
      byte[][] bodies = new byte[count][];
      for (int i = 0; i < count; i++) {
        types[i] = in.readInt();
        bodies[i] = new byte[in.readInt()];
        in.readFully(bodies[i]);
      }
      DataOutputStream out = new DataOutputStream(connection.getOutputStream());
      out.writeInt(count);
      for (int i = 0; i < count; i++) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        int status = AppSettings.STATUS_OK;
        Answer answer = answers.get(types[i]);
        try {
          if (answer == null) {
            throw new IOException("unknown request type " + types[i]);
          }
          answer.answer(new DataInputStream(new ByteArrayInputStream(bodies[i])),
              new DataOutputStream(body));
        } catch (IOException | RuntimeException e) {
          System.err.println("stand-in server: request type " + types[i] + ": " + e);
          status = AppSettings.STATUS_ERROR;
          body.reset();
        }
        out.writeInt(status);
        out.writeInt(body.size());
        body.writeTo(out);
      }
      out.flush();
    } catch (IOException e) {
      System.err.println("stand-in server: " + e);
    }
  }

  public static void main(String[] args) throws IOException {
    StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    System.out.println("stand-in server on port " + server.getPort());
    server.serve();
  }
}
