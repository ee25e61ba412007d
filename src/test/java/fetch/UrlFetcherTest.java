package fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UrlFetcherTest {

  private HttpServer server;
  private String base;

  static class Recorder implements ResultListener {
    final CountDownLatch done = new CountDownLatch(1);
    volatile String data;
    volatile Exception error;

    @Override
    public void onResult(String url, String data) {
      this.data = data;
      done.countDown();
    }

    @Override
    public void onError(String url, Exception e) {
      error = e;
      done.countDown();
    }
  }

  @Before
  public void startServer() throws Exception {
    server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/kml", exchange -> {
      byte[] body = "geo:0,0?q=caf\u00e9".getBytes("UTF-8");
      exchange.sendResponseHeaders(200, body.length);
      OutputStream out = exchange.getResponseBody();
      out.write(body);
      out.close();
    });
    server.start();
    base = "http://localhost:" + server.getAddress().getPort();
  }

  @After
  public void stopServer() {
    server.stop(0);
  }

  @Test
  public void fetchedBodyReachesListener() throws Exception {
    Recorder recorder = new Recorder();
    new UrlFetcher(base + "/kml", recorder).start();
    assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
    assertEquals("geo:0,0?q=caf\u00e9", recorder.data);
  }

  @Test
  public void missingPageIsAnError() throws Exception {
    Recorder recorder = new Recorder();
    new UrlFetcher(base + "/none", recorder).start();
    assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
    assertNull(recorder.data);
    assertTrue(recorder.error.getMessage().contains("404"));
  }

  @Test
  public void cancelledFetchTellsNothing() throws Exception {
    Recorder recorder = new Recorder();
    UrlFetcher fetcher = new UrlFetcher(base + "/kml", recorder);
    fetcher.onRetry();
    fetcher.run();
    assertEquals(1, recorder.done.getCount());
  }
}
