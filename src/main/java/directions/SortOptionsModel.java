package directions;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The route options offered per travel mode, as option protos (id in field 1, header in field 2,
 * type in field 3, choices in field 4). Directions responses bring them; until the first has,
 * the options are loading.
 */
public class SortOptionsModel {
  private static final SortOptionsModel instance = new SortOptionsModel();

  /** Travel mode to its Vector of option protos. */
  private final Hashtable options = new Hashtable();

  /** Listeners waiting for the options, each told once. */
  private final Vector listeners = new Vector();

  private boolean loaded;

  public static SortOptionsModel getInstance() {
    return instance;
  }

  /** @return true until a directions response has brought options. */
  public synchronized boolean isLoading() {
    return !loaded;
  }

  /** Tells the listener once the options have arrived. */
  public synchronized void addListener(LoadListener listener) {
    listeners.addElement(listener);
  }

  /** @return the option protos of the travel mode; empty when it has none. */
  public synchronized Vector getOptions(int travelMode) {
    Vector modeOptions = (Vector) options.get(Integer.valueOf(travelMode));
    return modeOptions == null ? new Vector() : modeOptions;
  }

  /** Keeps the options that a response brought for its travel mode and tells the waiting listeners. */
  void setOptions(int travelMode, ProtoBuf[] modeOptions) {
    Vector waiting;
    synchronized (this) {
      Vector list = new Vector();
      for (int i = 0; i < modeOptions.length; i++) {
        list.addElement(modeOptions[i]);
      }
      options.put(Integer.valueOf(travelMode), list);
      loaded = true;
      waiting = (Vector) listeners.clone();
      listeners.removeAllElements();
    }
    for (int i = 0; i < waiting.size(); i++) {
      ((LoadListener) waiting.elementAt(i)).onLoaded();
    }
  }
}
