package location2;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;

import nlp.NlpClient;

/**
 * A simple wrapper around the {@link NlpClient} providing location fixes.
 */
public class NlpLocationProvider implements LocationProviderBackend {

  /** Reference to the NlpClient for location updates. */
  private NlpClient client = null;

  /** The Android context to use when getting location updates. */
  private final Context context;

  /** The listener receiving the location updates. */
  private volatile LocationListener listener;

  /** The priority to use for location updates. */
  private volatile int priority;

  /**
   * Constructor.
   *
   * @param context The Android context to use
   */
  public NlpLocationProvider(Context context) {
    this.context = context;
  }

  /**
   * Starts the NLP Location Provider if it is not already running. If it is
   * running, only the priority is updated; a different listener is rejected.
   *
   * @param enforced Flag passed on to the NlpClient
   * @param listener The listener receiving the updates
   */
  @Override
  public synchronized void start(boolean enforced, LocationListener listener) {
    // The client is built on the main looper, so start fails outright when there is none.
    Looper mainLooper = Looper.getMainLooper();
    if (mainLooper == null) {
      throw new RuntimeException("getMainLooper() returned null");
    }

    // Priority is read once so the comparison and the new client use the same value.
    int currentPriority = priority;

    if (client != null) {
      // Listeners are compared by identity; one running client serves exactly one listener.
      if (this.listener != listener) {
        throw new IllegalArgumentException(
            "InternalNlpLocationProvider can not run with different listeners.");
      } else if (client.getPriority() != currentPriority) {
        // A running client only has its priority changed; the enforced flag is not applied again.
        client.setPriority(currentPriority);
        return;
      } else {

        // Nothing to do. The current provider is running in the requested priority.
        return;
      }
    }

    client = new NlpClient(
        context,
        currentPriority,
        listener,
        enforced,
        mainLooper,
        720);
    // The listener is recorded only after the client was created.
    this.listener = listener;
  }

  /**
   * Stops listening for location updates.
   */
  @Override
  public void stop() {
    // Does nothing when not running; after stop, start builds a fresh client and accepts any
    // listener.
    if (client != null) {
      client.stop();
      client = null;
    }
  }

  /**
   * Serializes a Location fix to a byte array, or returns null if the client
   * is not running.
   */
  @Override
  public byte[] serialize(Location fix) {
    // Returns null while no client is running.
    return (client != null) ? client.serialize(fix) : null;
  }
}
