package directions2;

import android.content.Context;

import settings.LocationController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The route categories of the app, one registry for the process. It is set up when the app
 * starts, and set up again from the new context when the configuration changes.
 */
public class CategoryRegistry {
  private static CategoryRegistry instance;

  private static final List<RoutesChangedListener> listeners =
      new ArrayList<RoutesChangedListener>();

  private final Context context;
  private final LocationController provider;

  /** The categories learnt from the routes loaded so far, by option type. */
  private final Map<String, CategoryInfo> categories = new HashMap<String, CategoryInfo>();

  /** The options of the route loaded last. */
  private RouteOption[] alerts = new RouteOption[0];

  private CategoryRegistry(Context context, LocationController provider) {
    this.context = context;
    this.provider = provider;
  }

  public static synchronized void initialize(Context context, LocationController provider) {
    instance = new CategoryRegistry(context, provider);
  }

  /**
   * Sets the registry up again for the given context; the request provider stays.
   */
  public static synchronized void initialize(Context context) {
    initialize(context, instance == null ? null : instance.provider);
  }

  public static synchronized CategoryRegistry getInstance() {
    return instance;
  }

  public static synchronized void register(RoutesChangedListener listener) {
    listeners.add(listener);
  }

  public static synchronized void unregister(RoutesChangedListener listener) {
    listeners.remove(listener);
  }

  /**
   * Returns the options of the route loaded last, as a copy the caller may change; nothing ties
   * an option to a travel mode, so every mode gets the same options.
   */
  public static synchronized RouteOption[] byMode(int mode) {
    if (instance == null) {
      return new RouteOption[0];
    }
    return instance.alerts.clone();
  }

  public synchronized CategoryInfo find(String type) {
    return categories.get(type);
  }

  /**
   * Counts the options whose category the user may toggle.
   */
  public synchronized int countRoutes(RouteOption[] routes) {
    int count = 0;
    for (RouteOption route : routes) {
      CategoryInfo info = categories.get(route.getType());
      if (info != null && info.getGroup() == 0) {
        count++;
      }
    }
    return count;
  }

  /**
   * Counts the options that are switched on and whose category the user may toggle.
   */
  public synchronized int countActive(RouteOption[] routes) {
    int count = 0;
    for (RouteOption route : routes) {
      CategoryInfo info = categories.get(route.getType());
      if (route.getValue() != 0 && info != null && info.getGroup() == 0) {
        count++;
      }
    }
    return count;
  }

  /**
   * True if one of the options has the given type; the types of a route's options are numbers.
   */
  public static boolean containsType(RouteOption[] options, int type) {
    String name = String.valueOf(type);
    for (int i = 0; options != null && i < options.length; i++) {
      if (name.equals(options[i].getType())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Learns the categories of a loaded route's options, each named by the string resource of its
   * type where there is one, and tells the listeners.
   */
  public void loadAlerts(Context context, RouteOption[] routeAlerts) {
    List<RoutesChangedListener> notify;
    synchronized (this) {
      for (RouteOption alert : routeAlerts) {
        String type = alert.getType();
        if (type != null && !categories.containsKey(type)) {
          int id = context.getResources().getIdentifier(type, "string", context.getPackageName());
          String name = id != 0 ? context.getString(id) : type;
          categories.put(type, new CategoryInfo(name, 0));
        }
      }
      alerts = routeAlerts.clone();
    }
    synchronized (CategoryRegistry.class) {
      notify = new ArrayList<RoutesChangedListener>(listeners);
    }
    for (RoutesChangedListener listener : notify) {
      listener.onRoutesUpdated();
    }
  }
}
