/*
 * Builds a read-only diagnostics screen in which each fact about the app, device, tile cache,
 * memory, map view, location and configuration is one Preference row whose summary is computed
 * once in onCreate. onCreate must first pass redirectToMapsIfNeeded, which assigns the mapView
 * field that several rows read. Debug builds add more rows, including a nested screen of build
 * flags that readBuildFlags collects from BuildInfo by reflection. onCreate ends by logging memory
 * figures, and onResume logs an event whose tag depends on the static firstResume flag, which is
 * shared by every instance.
 */
package com.google.googlenav.settings;

import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.TextUtils;

import settings.AppSettings;
import cell.CellTowerInfo;
import com.google.googlenav.AppConfig;
import com.google.googlenav.CacheHitStats;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.util.MemoryStats;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.wizard.LocationWizardPage;
import experiments.ExperimentFlags;
import geo.GeoPoint;
import geo.LayerContext;
import labs.LabsManager;
import location2.CompositeLocationProvider;
import location2.LocationProvider;
import location2.SourceStatus;
import log.UserEventReporter;
import util.StringUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AboutActivity extends GmmPreferenceActivity {
  /**
   * Static, so it lasts for the whole process rather than one activity instance; only the first
   * onResume after the class loads sees true.
   */
  private static boolean firstResume = true;

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);

    // mapView is only assigned when no redirect happens, and later rows (client id, layer context)
    // read it, so onCreate must stop here after a redirect.
    if (redirectToMapsIfNeeded()) {
      return;
    }

    AppSettings settings = AppSettings.getInstance();

    // Rows built below are appended after whatever this XML resource already defines.
    addPreferencesFromResource(2131099653);
    PreferenceScreen preferenceScreen = getPreferenceScreen();

    setTitle(StringResources.getString(13));

    // copyright
    Preference copyright = new Preference(this);
    copyright.setTitle(StringResources.getString(1354));
    copyright.setSummary("\u00a92012 Example Corp.");
    preferenceScreen.addPreference(copyright);

    // version
    Preference version = new Preference(this);
    version.setTitle(StringResources.getString(26));

    // The template gets the version name and a fixed build string, and the build details are
    // appended on their own line.
    version.setSummary(StringUtil.format(StringResources.getString(25),
        new String[] {
            Config.getInstance().getVersionName(),
            "6100020"
        }) + "\n" + Config.getBuildDetails());

    preferenceScreen.addPreference(version);

    // client id
    Preference clientId = new Preference(this);
    clientId.setTitle(StringResources.getString(15));
    clientId.setSummary(mapView.getFeature().getClientId());
    preferenceScreen.addPreference(clientId);

    // android build id
    Preference androidAbout = new Preference(this);
    androidAbout.setTitle(StringResources.getString(0));
    androidAbout.setSummary(Build.MANUFACTURER + " " + Build.PRODUCT);
    preferenceScreen.addPreference(androidAbout);

    Preference cell = new Preference(this);
    cell.setTitle(StringResources.getString(6));
    cell.setSummary(Config.getCellInfo());
    preferenceScreen.addPreference(cell);

    CacheHitStats cacheHitForTiles;
    // The counter index depends on whether tile prefetch is on: 1 when it is enabled, 0 when it is
    // not.
    if (AppConfig.getInstance().isTilePrefetchEnabled()) {
      cacheHitForTiles = CacheHitStats.forIndex((byte) 1);
    } else {
      cacheHitForTiles = CacheHitStats.forIndex((byte) 0);
    }

    // Tile misses
    Preference networkTileLoads = new Preference(this);
    networkTileLoads.setTitle(StringResources.getString(23));
    // The persisted count and this session's count are added before the single toKilobytes
    // conversion, so the row shows one combined figure.
    networkTileLoads.setSummary(StringUtil.format(StringResources.getString(22), new String[] {
        String.valueOf(MemoryStats.toKilobytes(cacheHitForTiles.getPersistedMisses()
            + settings.getSessionTileMisses()))
    }));
    preferenceScreen.addPreference(networkTileLoads);

    // Tile hits
    Preference cachedTileLoads = new Preference(this);
    cachedTileLoads.setTitle(StringResources.getString(20));
    cachedTileLoads.setSummary(StringUtil.format(StringResources.getString(19), new String[] {
        String.valueOf(MemoryStats.toKilobytes(cacheHitForTiles.getPersistedHits()
            + settings.getSessionTileHits()))
    }));
    preferenceScreen.addPreference(cachedTileLoads);

    // Memory stats.
    Preference freeMemory = new Preference(this);
    freeMemory.setTitle(StringResources.getString(4));
    // The template receives free memory first and total memory second, both converted with
    // toKilobytes.
    freeMemory.setSummary(StringUtil.format(StringResources.getString(3), new String[] {
        String.valueOf(MemoryStats.toKilobytes(MemoryStats.getFreeBytes())),
        String.valueOf(MemoryStats.toKilobytes(MemoryStats.getTotalBytes()))
    }));
    preferenceScreen.addPreference(freeMemory);

    // tile information
    final LayerContext context = mapView.getLayerContext();

    // Tile coordinates being used.
    Preference tileCoordinates = new Preference(this);
    tileCoordinates.setTitle(StringResources.getString(8));
    tileCoordinates.setSummary(context.getTileCoordinates().toString());

    preferenceScreen.addPreference(tileCoordinates);

    // Map center point
    Preference centerPoint = new Preference(this);
    centerPoint.setTitle(StringResources.getString(10));
    // formatLatLng takes integer E6 coordinates (degrees times one million), read from the layer
    // context's center.
    centerPoint.setSummary(GeoPoint.formatLatLng(context.getCenter().getLatitudeE6(),
        context.getCenter().getLongitudeE6()));

    preferenceScreen.addPreference(centerPoint);

    // Map level.
    Preference zoom = new Preference(this);
    zoom.setTitle(StringResources.getString(12));
    zoom.setSummary(String.valueOf(context.getZoom().getLevel()));

    preferenceScreen.addPreference(zoom);

    // Places location configuration.
    if (BuildInfo.isDebugBuild()) {
      Preference placesLocation = new Preference(this);
      placesLocation.setTitle("Places location");
      StringBuilder builder = new StringBuilder();
      // TextUtils.isEmpty treats null and "" alike, so a missing part is skipped; when only the
      // status text exists, the summary starts with a line break.
      if (!TextUtils.isEmpty(LocationWizardPage.getCachedTitle())) {
        builder.append(LocationWizardPage.getCachedTitle());
      }
      if (!TextUtils.isEmpty(LocationWizardPage.getStatusText())) {
        builder.append("\n").append(LocationWizardPage.getStatusText());
      }
      placesLocation.setSummary(builder);
      preferenceScreen.addPreference(placesLocation);
    }

    Preference levelsOfLocations = new Preference(this);
    levelsOfLocations.setTitle("myl");

    CellTowerInfo cellTowerInfo = CellTowerInfo.getInstance();
    // A missing instance or an invalid reading shows "N/A"; otherwise the four values are joined
    // by colons, e.g. mcc 310, mnc 260, lac 1234 and cell 5678 give "310:260:1234:5678".
    if (cellTowerInfo == null || !cellTowerInfo.isValid()) {
      levelsOfLocations.setSummary("N/A");
    } else {
      levelsOfLocations.setSummary(new StringBuilder()
        .append(cellTowerInfo.getMcc()).append(":")
        .append(cellTowerInfo.getMnc()).append(":")
        .append(cellTowerInfo.getLac()).append(":")
        .append(cellTowerInfo.getCellId())
        .toString());
    }
    preferenceScreen.addPreference(levelsOfLocations);

    if (BuildInfo.isDebugBuild()) {
      // Display status for each location provider.
      LocationProvider provider = CompositeLocationProvider.getInstance();

      // Best provider
      Preference bestProvider = new Preference(this);
      bestProvider.setTitle("Location Providers");
      bestProvider.setSummary("Best: " + provider.getSourceName());
      preferenceScreen.addPreference(bestProvider);

      // Breakdown of all registered providers.
      Map sources = provider.getSourceCache();
      // The raw map's keys are cast to String and its values to SourceStatus; each entry becomes
      // one row, in the map's iteration order.
      Iterator keys = sources.keySet().iterator();
      while (keys.hasNext()) {
        String key = (String) keys.next();
        Preference p = new Preference(this);
        p.setTitle(key);
        p.setSummary(((SourceStatus) sources.get(key)).toString());
        preferenceScreen.addPreference(p);
      }
    }

    Preference configSettings = new Preference(this);
    configSettings.setTitle(StringResources.getString(17));
    configSettings.setSummary(settings.getSettingsSummary());
    preferenceScreen.addPreference(configSettings);

    if (BuildInfo.isDebugBuild()) {
      Preference cookie = new Preference(this);
      cookie.setTitle("Cookie");
      // Shown as unsigned hex, e.g. 255 becomes "ff" and a negative cookie gives 16 hex digits.
      cookie.setSummary(Long.toHexString(settings.getCookie()));
      preferenceScreen.addPreference(cookie);
    }

    // The experiment flags can be off even when experiments are enabled, so both conditions guard
    // the row.
    if (AppConfig.getInstance().isExperimentsEnabled() && ExperimentFlags.instance.isEnabled()) {
      Preference experiments = new Preference(this);
      experiments.setTitle("Experiments");
      experiments.setSummary(ExperimentFlags.instance.getSummary());
      preferenceScreen.addPreference(experiments);
    }

    // getInstance can return null; in that case no labs row is added.
    if (LabsManager.getInstance() != null) {
      Preference labs = new Preference(this);
      labs.setTitle(StringResources.getString(532));
      labs.setSummary(LabsManager.getInstance().describeActive());
      preferenceScreen.addPreference(labs);
    }

    // multi-res information
    Preference multiRes = new Preference(this);
    multiRes.setTitle(StringResources.getString(493));
    // The bucket check tests extra-high density first, so 320 takes precedence over 240, and 160
    // is used when neither check holds.
    multiRes.setSummary(StringUtil.format(StringResources.getString(1), new String[] {
        String.valueOf(Config.getInstance().getScreenDensity()),
        TextFormatter.isExtraHighDensity() ? "320" : TextFormatter.isHighDensity() ? "240" : "160",
        // The display's scale factor against the 160 dpi baseline.
        String.valueOf(getResources().getDisplayMetrics().density)
    }));
    preferenceScreen.addPreference(multiRes);

    // Network connectivity status
    String networkStatus = "OK";
    // With no stored error the row reads "OK"; otherwise it shows the message followed by the
    // class, e.g. "Error - timeout class java.net.SocketTimeoutException", and a null message
    // prints as "null".
    if (AppSettings.getInstance().getLastError() != null) {
      Throwable t = AppSettings.getInstance().getLastError();
      networkStatus = "Error - " + t.getMessage() + " " +
      t.getClass();
    }

    Preference status = new Preference(this);
    status.setTitle("Network");
    status.setSummary(networkStatus);
    preferenceScreen.addPreference(status);

    if (BuildInfo.isDebugBuild()) {
      // Rows are added to this nested screen rather than to the main one, so the flags open as a
      // separate page.
      PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
      screen.setTitle("Build flags");
      preferenceScreen.addPreference(screen);

      List flagList = readBuildFlags();
      // An empty list comes either from a reflection failure or from there being no matching
      // fields; only the error summary is shown and no rows are added.
      if (flagList.size() == 0) {
        screen.setSummary("Error retrieving Config Settings");
      }
      for (Iterator itr = flagList.iterator(); itr.hasNext();) {
        AboutItem flag = (AboutItem) itr.next();

        Preference flagPreference = new Preference(this);
        flagPreference.setTitle(flag.label);
        flagPreference.setSummary(String.valueOf(flag.selected));
        screen.addPreference(flagPreference);
      }
    }
    // Memory is read again here rather than reusing the displayed values, so the logged numbers
    // can differ slightly from the row.
    UserEventReporter.logEventWithDetail(22, "fm",
        String.valueOf(MemoryStats.toKilobytes(MemoryStats.getFreeBytes())));
    UserEventReporter.logEventWithDetail(22, "tm",
        String.valueOf(MemoryStats.toKilobytes(MemoryStats.getTotalBytes())));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Logs tag "i" on the first resume since the class loaded and "a" afterwards; the flag is
    // cleared only after logging.
    UserEventReporter.logEventWithTag(8,
        firstResume ? "i" : "a");
    firstResume = false;
  }

  /** Reads the public static boolean flags of BuildInfo by reflection. */
  private List readBuildFlags() {

    // Takes the first declared constructor and calls it with no arguments; if that constructor
    // needs arguments, newInstance throws and an empty list is returned.
    Constructor[] constructors = BuildInfo.class.getDeclaredConstructors();

    Constructor constructor = constructors[0];
    // Makes a non-public constructor callable by newInstance.
    constructor.setAccessible(true);

    List flagList = new ArrayList();
    BuildInfo instance = null;

    try {
      // For static fields, Field.getBoolean ignores its object argument, so this instance matters
      // only because failing to create it ends the method early.
      instance = (BuildInfo) constructor.newInstance();
    } catch (Exception e1) {
      // Problem Instantiating BuildInfo, return an empty list
      return flagList;
    }

    Field[] attributeList = BuildInfo.class.getDeclaredFields();

    for (Field attribute:attributeList) {
      int mods = attribute.getModifiers();

      // Only primitive boolean fields that are both static and public qualify; boxed Boolean
      // fields and non-public flags are skipped.
      if (attribute.getType().equals(Boolean.TYPE) && Modifier.isStatic(mods)
          && Modifier.isPublic(mods)) {
        try {
          flagList.add(
              new AboutItem(this, attribute.getName(), attribute.getBoolean(instance)));
        } catch (Exception e) {
          // One failed read discards every flag already collected, so the caller gets an empty
          // list and shows the error summary instead of a partial set.
          flagList.clear();
          break;
        }
      } // if
    } // for

    Collections.sort(flagList, new AboutTitleComparator(this));
    return flagList;
  }
}
