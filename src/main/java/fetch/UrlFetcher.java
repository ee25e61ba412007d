package fetch;

import com.google.googlenav.common.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.NetworkClient;
import request.Callback;

/**
 * Fetches the body of a url on its own thread and hands it, read as UTF-8 text, to the listener.
 * The wait step that shows the fetch cancels it when the user gives up waiting; the listener of a
 * cancelled fetch is not told.
 */
public class UrlFetcher implements Callback, Runnable {

  private final String url;
  private final ResultListener listener;
  private volatile boolean cancelled;

  public UrlFetcher(String url, ResultListener listener) {
    this.url = url;
    this.listener = listener;
  }

  /** Starts the fetch. */
  public void start() {
    new Thread(this, "UrlFetcher").start();
  }

  @Override
  public void run() {
    String data;
    try {
      data = fetch();
    } catch (IOException e) {
      if (!cancelled) {
        listener.onError(url, e);
      }
      return;
    }
    if (!cancelled) {
      listener.onResult(url, data);
    }
  }

  private String fetch() throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    try {
      // The client names itself as it does in its other requests, once the user agent is known.
      Config config = Config.getInstance();
      NetworkClient client = config != null ? config.getNetworkClient() : null;
      if (client != null && client.getUserAgent() != null) {
        connection.setRequestProperty("User-Agent", client.getUserAgent());
      }
      int code = connection.getResponseCode();
      if (code != HttpURLConnection.HTTP_OK) {
        throw new IOException("HTTP " + code + " for " + url);
      }
      InputStream in = connection.getInputStream();
      try {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while (!cancelled && (n = in.read(buffer)) != -1) {
          out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
      } finally {
        in.close();
      }
    } finally {
      connection.disconnect();
    }
  }

  /** The user gave up waiting: the fetch is cancelled. */
  @Override
  public void onRetry() {
    cancelled = true;
  }
}
