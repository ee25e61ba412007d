package com.google.android.maps.dalrorio.vector;

import com.google.googlenav.common.Config;
import indoor.tiles.FilteredTileStore;
import indoor.tiles.TileCacheManager;
import indoor.tiles.TileStore;
import indoor.tiles.TileStoreRegistry;
import settings.AppSettings;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Process;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The vector map's feature flags, one process-wide set. A flag's value is its override if one is
 * set, else its value in the xml or raw resource given to {@link #initialize}, else its default. The
 * resource holds <code>&lt;flag name="..." value="..."/&gt;</code> elements under one root.
 */
public final class FeatureFlags {
  private static final String ENABLED = "enabled";
  private static final String INDOOR = "indoor";
  private static final String BUILDING_FALLBACK = "building_fallback";
  private static final String THREAD_PRIORITY = "thread_priority";

  /**
   * The defaults: every feature off, worker threads at background priority.
   */
  public static final Map<String, String> settings;

  static {
    Map<String, String> defaults = new HashMap<String, String>();
    defaults.put(ENABLED, "false");
    defaults.put(INDOOR, "false");
    defaults.put(BUILDING_FALLBACK, "false");
    defaults.put(THREAD_PRIORITY, String.valueOf(Process.THREAD_PRIORITY_BACKGROUND));
    settings = Collections.unmodifiableMap(defaults);
  }

  private static Context context;
  private static Map<String, String> defaults = settings;
  private static int flagsResId;
  private static Locale locale;

  /**
   * The flags parsed from the xml resource; null until the next read parses them.
   */
  private static Map<String, String> loaded;

  private static final Map<String, String> overrides = new HashMap<String, String>();

  private FeatureFlags() {
  }

  /**
   * Sets the defaults and the xml resource the flags are read from. The resource is parsed on the
   * first read. The application name and the environment are not read here.
   */
  public static synchronized void initialize(Context ctx, Map<String, String> defaultFlags,
      String appName, int resId, Object environment) {
    context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    defaults = defaultFlags;
    flagsResId = resId;
    loaded = null;
  }

  /**
   * Forgets the resource, the parsed flags and the overrides; the defaults hold until the next
   * {@link #initialize}.
   */
  public static synchronized void shutdown() {
    context = null;
    defaults = settings;
    loaded = null;
    overrides.clear();
  }

  /**
   * Drops the parsed flags to free their memory; the next read parses the resource again.
   */
  public static synchronized void release() {
    loaded = null;
  }

  /**
   * Parses the resource again on the next read, in the given locale's variant.
   */
  public static synchronized void setLocale(Locale newLocale) {
    locale = newLocale;
    loaded = null;
  }

  /**
   * Parses the resource again; overrides stay.
   */
  public static synchronized void refresh() {
    loaded = null;
    load();
  }

  /**
   * Drops the overrides and parses the resource again.
   */
  public static synchronized void reset() {
    overrides.clear();
    refresh();
  }

  public static synchronized void clearOverrides() {
    overrides.clear();
  }

  public static synchronized void setEnabled(boolean enabled) {
    overrides.put(ENABLED, String.valueOf(enabled));
  }

  public static boolean isEnabled() {
    return Boolean.parseBoolean(get(ENABLED));
  }

  public static boolean isIndoorEnabled() {
    return Boolean.parseBoolean(get(INDOOR));
  }

  public static boolean isFallbackEnabled() {
    return Boolean.parseBoolean(get(BUILDING_FALLBACK));
  }

  /**
   * The priority for the map's worker threads, as {@link Process#setThreadPriority(int)} takes it.
   */
  public static int getThreadPriority() {
    return Integer.parseInt(get(THREAD_PRIORITY));
  }

  private static synchronized String get(String name) {
    if (overrides.containsKey(name)) {
      return overrides.get(name);
    }
    String value = load().get(name);
    return value != null ? value : defaults.get(name);
  }

  private static Map<String, String> load() {
    if (loaded == null) {
      loaded = new HashMap<String, String>();
      if (context != null) {
        Context source = context;
        if (locale != null) {
          Configuration config = new Configuration(context.getResources().getConfiguration());
          config.setLocale(locale);
          source = context.createConfigurationContext(config);
        }
        Resources resources = source.getResources();
        // A raw resource holds the same elements as plain xml text.
        InputStream raw = "raw".equals(resources.getResourceTypeName(flagsResId))
            ? resources.openRawResource(flagsResId) : null;
        XmlResourceParser xml = raw == null ? resources.getXml(flagsResId) : null;
        try {
          XmlPullParser parser = xml;
          if (raw != null) {
            parser = Xml.newPullParser();
            parser.setInput(raw, null);
          }
          for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
              event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "flag".equals(parser.getName())) {
              loaded.put(parser.getAttributeValue(null, "name"),
                  parser.getAttributeValue(null, "value"));
            }
          }
        } catch (XmlPullParserException e) {
          throw new IllegalStateException("Bad feature flags resource", e);
        } catch (IOException e) {
          throw new IllegalStateException("Cannot read feature flags resource", e);
        } finally {
          if (xml != null) {
            xml.close();
          } else {
            try {
              raw.close();
            } catch (IOException e) {
              // Nothing is left to read.
            }
          }
        }
      }
    }
    return loaded;
  }

  /**
   * Creates the store that fetches the material's tiles, with one zoom level per tile, images at
   * the screen's density, the flags' locale and the app's cache folder, and registers it for the
   * material. It sends its requests through the app's request queue and accepts every tile until
   * its filter is set.
   */
  public static synchronized TileStore createStore(Material material, Context ctx) {
    FilteredTileStore store = new FilteredTileStore(AppSettings.getLocationController(),
        material, 1, Config.getInstance().getDensity(),
        locale != null ? locale : Locale.getDefault(), false, ctx.getCacheDir(),
        FilteredTileStore.DEFAULT_FILTER, TileCacheManager.getInstance());
    TileStoreRegistry.register(material, store);
    return store;
  }
}
