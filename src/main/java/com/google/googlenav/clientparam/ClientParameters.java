package com.google.googlenav.clientparam;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import settings.AppSettings;

import java.util.Vector;

/**
 * The client parameters that the server sets for the app as a whole: which features are on, the
 * default layer, the prefetch timing and limits, and the offer parameters. They are asked for
 * through the dispatcher; until the server has answered, every value is the default that the
 * parameter set declares. The listeners are told each time new parameters arrive.
 */
public class ClientParameters {

  /** The type of the parameter set that holds these parameters in a request and a response. */
  static final int SET_TYPE = 1;

  private static final ClientParameters instance = new ClientParameters();

  private static final Vector listeners = new Vector();

  private static AppSettings dispatcher;

  private volatile ProtoBuf parameters = new ProtoBuf(
      com.google.wireless.googlenav.proto.j2me.ClientParameters.GENERAL_PARAMETERS);

  /** When the last parameters arrived from the server, 0 before any did. */
  private volatile long lastUpdateTime;

  private ClientParameters() {
  }

  public static ClientParameters getInstance() {
    return instance;
  }

  /** The dispatcher through which the parameters are asked for when nothing else names one. */
  public static synchronized void setDispatcher(AppSettings newDispatcher) {
    dispatcher = newDispatcher;
  }

  /**
   * Asks for all client parameters through the dispatcher, or through the one set before when
   * none is given; the answer replaces the current parameters.
   */
  public static void applyAll(AppSettings target) {
    if (target == null) {
      synchronized (ClientParameters.class) {
        target = dispatcher;
      }
    }
    if (target != null) {
      target.addRequest(new ClientParametersRequest());
    }
  }

  /** The listener is told of each new set of parameters. */
  public static void register(ClientParamListener listener) {
    listeners.addElement(listener);
  }

  public static OfferParameters getOfferParameters() {
    ProtoBuf current = instance.parameters;
    return new OfferParameters(current.has(11) ? current.getProtoBuf(11)
        : current.createGroup(11));
  }

  /**
   * Takes the parameters that the server sent and tells the listeners.
   */
  void update(ProtoBuf newParameters) {
    parameters = newParameters;
    Config config = Config.getInstance();
    lastUpdateTime = config != null ? config.getClock().currentTimeMillis()
        : System.currentTimeMillis();
    Object[] snapshot;
    synchronized (listeners) {
      snapshot = listeners.toArray();
    }
    for (int i = 0; i < snapshot.length; i++) {
      ((ClientParamListener) snapshot[i]).refreshData();
    }
  }

  public long getLastUpdateTime() {
    return lastUpdateTime;
  }

  public boolean isOffersFeatureSwitcherEnabled() {
    return parameters.getBool(1);
  }

  public boolean isOfflineMapsEnabled() {
    return parameters.getBool(2);
  }

  /** Whether the device's network location provider is used: yes unless the server says no. */
  public boolean isAndroidNativeNetworkLocationProviderEnabled() {
    return parameters.getBool(3);
  }

  /** The lowest zoom level the default layer is shown at. */
  public int getMinLevel() {
    return parameters.getInt(4);
  }

  /** Whether the default layer shows only tiles that hold data. */
  public boolean isDataOnly() {
    return parameters.getBool(5);
  }

  /** How long the default layer's images are kept, in minutes. */
  public long getExpiryMinutes() {
    return parameters.getLong(6);
  }

  /** The prefetch alarm's first delay, in milliseconds. */
  public long getInitialDelay() {
    return parameters.getLong(7);
  }

  /** The prefetch alarm's interval, in milliseconds. */
  public long getInterval() {
    return parameters.getLong(8);
  }

  /** How long a batch of offline map tiles waits before it is sent, in milliseconds. */
  public long getOfflineDelay() {
    return parameters.getLong(9);
  }

  /** The most tiles one prefetch queues. */
  public int getMaxTiles() {
    return parameters.getInt(10);
  }
}
