package location2;

import geo.GeoPoint;

import com.google.common.collect.Maps;
import com.google.common.collect.Lists;
import com.google.googlenav.common.Clock;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Provides location fixes based on a list of sources and, while disabled,
 * starts all sources from the run() method.
 */
public class CompositeLocationProvider implements LocationProvider,
    SourceEventListener, Runnable {

  /**
   * Holder for the shared composite; null until setInstance runs and again after clearInstance, so
   * callers of getInstance must handle null.
   */
  private static volatile CompositeLocationProvider instance;

  public static LocationProvider getInstance() {
    return instance;
  }

  public static void setInstance(CompositeLocationProvider instance) {
    CompositeLocationProvider.instance = instance;
  }

  public static void clearInstance() {
    instance = null;
  }

  private LocationFix lastFix;
  private LocationFix lastAdjustedFix;
  private LocationEventSink listeners = new WeakListenerSet();

  /** Possible sources of fixes, ordered by preference. */
  List<PlatformLocationProvider> sources = new ArrayList<PlatformLocationProvider>();

  /**
   * Maps source names to their SourceStatus. Rebuilt when it is older than
   * 2000 ms.
   */
  private volatile Map<String, SourceStatus> sourceCache = Maps.newLinkedHashMap();
  private double sourceCacheTime = Long.MIN_VALUE;

  /** Adjusters applied in order to each new fix. */
  List<LocationAdjuster> fixAdjusters = new ArrayList<LocationAdjuster>();

  boolean enabled = true;
  boolean stopped = false;

  /**
   * Sources are replaced and listened to only when attach is true and the list is non-empty;
   * otherwise the composite keeps its own empty list and receives no source callbacks.
   */
  public CompositeLocationProvider(boolean attach, List sources) {
    if (attach && sources.size() > 0) {
      this.sources = Lists.newArrayList((Iterable) sources);
      attachSources();
    }
  }

  private void attachSources() {
    Iterator<PlatformLocationProvider> iterator = sources.iterator();
    while (iterator.hasNext()) {
      iterator.next().addListener(this);
    }
  }

  /**
   * Returns the proto of the first source that has one, or null.
   */
  @Override
  public ProtoBuf getFirstSourceProto() {
    // Sources are scanned in list order, so an earlier source's proto wins over a later one.
    Iterator<PlatformLocationProvider> iterator = sources.iterator();
    while (iterator.hasNext()) {
      PlatformLocationProvider source = iterator.next();
      if (source.getReportProto() != null) {
        return source.getReportProto();
      }
    }
    return null;
  }

  public Clock getClock() {
    return Config.getInstance().getClock();
  }

  @Override
  public String getSourceName() {
    PlatformLocationProvider currentSource = getBestSource();
    // Returns "none" rather than null when no source qualifies as best.
    return currentSource != null ? currentSource.getName() : "none";
  }

  @Override
  public ProtoBuf getSourceProtoFix() {
    PlatformLocationProvider currentSource = getBestSource();
    return currentSource != null ? currentSource.getSerializedFix() : null;
  }

  @Override
  public boolean hasFix() {
    return getBestSource() != null;
  }

  @Override
  public synchronized Map<String, SourceStatus> getSourceCache() {
    double clockTime = getClock().currentTimeMillis();
    // Rebuilds only when more than 2000 ms have passed: built at 10000, a call at 12000 returns
    // the cached map and a call at 12001 rebuilds it.
    if (sourceCacheTime + 2000.0 < clockTime) {
      refreshSourceCache();
    }
    return sourceCache;
  }

  private void refreshSourceCache() {
    Map<String, SourceStatus> newCache = Maps.newLinkedHashMap();
    Iterator<PlatformLocationProvider> iterator = sources.iterator();
    while (iterator.hasNext()) {
      PlatformLocationProvider source = iterator.next();
      SourceStatus status = new SourceStatus(source.isAvailable(),
          source.isUsable(), source.getLastFix(), source.getLocation());
      // Entries are keyed by name, so a later source with the same name replaces the earlier
      // entry.
      newCache.put(source.getName(), status);
    }
    sourceCache = newCache;
    sourceCacheTime = getClock().currentTimeMillis();
  }

  @Override
  public boolean isLocationBlocked() {
    boolean supportedSourceFound = false;

    Iterator<PlatformLocationProvider> iterator = sources.iterator();
    while (iterator.hasNext()) {
      PlatformLocationProvider source = iterator.next();
      supportedSourceFound |= source.isSupported();
      if (source.isUsable()) {
        return false;
      }
    }
    return supportedSourceFound;
  }

  @Override
  public boolean hasUsableFix() {
    Iterator<PlatformLocationProvider> iterator = sources.iterator();
    while (iterator.hasNext()) {
      PlatformLocationProvider source = iterator.next();
      if (source.isSupported() &&
          (source.isGpsEnabled() || source.isNetworkEnabled())) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean isCurrentSourceLastKnown() {
    PlatformLocationProvider source = getBestSource();
    return source != null && !source.hasRecentFix();
  }

  @Override
  public synchronized void disable() {
    enabled = false;
    stopped = true;
    Iterator<PlatformLocationProvider> iterator = sources.iterator();
    while (iterator.hasNext()) {
      PlatformLocationProvider source = iterator.next();
      source.start();
    }
  }

  @Override
  public synchronized void enable() {
    enabled = true;
    Iterator<PlatformLocationProvider> iterator = sources.iterator();
    while (iterator.hasNext()) {
      PlatformLocationProvider source = iterator.next();
      source.pause();
    }
  }

  /**
   * True while the sources run. The composite's own flag is the other way round: disable() starts
   * the sources and clears it, enable() pauses them and sets it.
   */
  @Override
  public boolean isEnabled() {
    return !enabled;
  }

  @Override
  public LocationFix getBestFix() {
    // The composite's own last fix, already run through the adjusters, is preferred; raw source
    // locations are used only before any fix has been accepted.
    LocationFix locationFix = getLastFix();
    if (locationFix != null) {
      return locationFix;
    }
    Iterator<PlatformLocationProvider> iterator = sources.iterator();
    // Falls back to the first source in list order that has a location, not the best one.
    while (iterator.hasNext()) {
      PlatformLocationProvider source = iterator.next();
      LocationFix location2 = source.getLocation();
      if (location2 != null) {
        return location2;
      }
    }
    return null;
  }

  @Override
  public void addListener(LocationFixListener listener) {
    if (stopped) {
    }
    listeners.addListener(listener);
  }

  @Override
  public void removeListener(LocationFixListener listener) {
    listeners.removeListener(listener);
  }

  @Override
  public boolean isUsingFallback() {
    if (enabled) {
      return false;
    }
    // With no source qualifying as best, this reports no fallback.
    PlatformLocationProvider source = getBestSource();
    if (source == null) {
      // No source found
      return false;
    }
    if (!source.hasRecentFix()) {
      Iterator<PlatformLocationProvider> iterator = sources.iterator();
      while (iterator.hasNext()) {
        PlatformLocationProvider source2 = iterator.next();
        if (source2.isEnabled()) {
          return true;
        }
      }
      return false;
    }
    return source.isEnabled();
  }

  /**
   * Returns the best source according to the comparison rules in
   * {@link #isBetterSource(PlatformLocationProvider, PlatformLocationProvider)}.
   */
  protected PlatformLocationProvider getBestSource() {
    // Single pass: the first available, not disabled source seeds the result; every later source
    // then replaces it only under isBetterSource, and availability is not checked again.
    PlatformLocationProvider best = null;
    Iterator<PlatformLocationProvider> iterator = sources.iterator();
    while (iterator.hasNext()) {
      PlatformLocationProvider candidate = iterator.next();
      if (isBetterSource(candidate, best)) {
        best = candidate;
      }
    }
    return best;
  }

  /**
   * Source comparison rules.
   * The candidate is preferred if any of the following applies:
   * a. There is no previous source and the candidate is available and
   *    not disabled
   * b. The candidate has a fix and the previous one doesn't, or the
   *    candidate's fix is more than 11 seconds newer
   * c. Otherwise, the candidate's fix has an accuracy and the previous
   *    fix has none or a worse one
   * Otherwise the previous source is kept.
   */
  protected static boolean isBetterSource(PlatformLocationProvider candidate,
      PlatformLocationProvider previous) {
    if (candidate == null) {
      return false;
    } else if (previous == null) {
      // As there was no previous then just take if it is available
      return candidate.isAvailable() && !candidate.isDisabled();
    } else {
      // A candidate without a fix never replaces a source that is already chosen.
      LocationFix candidateFix = candidate.getLastFix();
      LocationFix perviousFix = previous.getLastFix();
      if (candidateFix == null) {
        return false;
      } else if (perviousFix == null ||
          candidateFix.getTime() > perviousFix.getTime() + 11 * 1000) {
        return true;
      } else if (!candidateFix.hasAccuracy()) {
        return false;
      } else if (!perviousFix.hasAccuracy()) {
        return true;
      }
      // Smaller accuracy values win; on a tie the previous source is kept, so the earlier one in
      // the list wins.
      return candidateFix.getAccuracy() < perviousFix.getAccuracy();
    }
  }

  /**
   * Reacts to source fixes only when they come from the current source.
   */
  @Override
  public void onLocationChanged(GeoPoint newLocation, PlatformLocationProvider source) {
    // The composite fix changes only through isCurrentSource, so fixes from other sources are
    // dropped, not stored.
    if (isCurrentSource(source)) {
      listeners.dispatchLocationChanged(newLocation, this);
    }
  }

  /**
   * Is the source the best source? If so, updates the composite fix
   * result as side effect.
   */
  private boolean isCurrentSource(PlatformLocationProvider source) {
    PlatformLocationProvider best = getBestSource();
    if (best != source) {
      return false;
    }
    // Updated before returning so listeners that read getLastFix during dispatch see the new fix.
    updateFix(best.getLastFix());
    return true;
  }

  /**
   * Updates the last fix and the adjusted fix before the listeners are
   * informed.
   */
  private void updateFix(LocationFix newFix) {
    // A null fix leaves both stored fixes unchanged.
    if (newFix != null) {
      lastFix = newFix;

      // Apply the adjustments
      synchronized (this) {
        // Adjusters run in list order, each receiving the previous one's output.
        for (Iterator i = fixAdjusters.iterator(); i.hasNext();) {
          lastFix = ((LocationAdjuster) i.next()).adjust(lastFix);
        }
      }

      // Apply any needed shifting.
      lastAdjustedFix = lastFix;
      // lastFix keeps the adjusted but unshifted point; only lastAdjustedFix carries the regional
      // shift.
      GeoPoint shiftedPoint = adjustForOffset(lastFix.getPoint());
      if (!lastFix.getPoint().equals(shiftedPoint)) {
        // A new fix is built only when the shift moves the point, so outside the shift region both
        // fields hold the same object.
        lastAdjustedFix = new LocationFixBuilder()
            .setFromFix(lastFix).setPoint(shiftedPoint).build();
      }
    }
  }

  @Override
  public synchronized void run() {
    // Does nothing while enabled.
    if (enabled) {
      return;
    }

    Iterator<PlatformLocationProvider> it = sources.iterator();
    while (it.hasNext()) {
      PlatformLocationProvider source = it.next();
      source.start();
    }
  }

  /**
   * Forwards a source event when it comes from the current source, or when
   * there is no current source.
   */
  @Override
  public void onSourceEvent(int event, PlatformLocationProvider source) {
    PlatformLocationProvider currentSource = getBestSource();
    // With no current source, events from every source are forwarded.
    if (currentSource == null || currentSource == source) {
      listeners.dispatchSourceEvent(event, this);
    }
  }

  @Override
  public boolean isFixStale() {
    LocationFix locationFix = getLastAdjustedFix();
    // speedOf gives -1 for a missing fix or speed and truncates, so 0.9 m/s counts as 0 and fails
    // this test.
    boolean useInNavigation = LocationFix.speedOf(locationFix) >= 1;
    return isCurrentSourceLastKnown() && useInNavigation;
  }

  @Override
  public LocationFix getLastAdjustedFix() {
    return lastAdjustedFix;
  }

  @Override
  public LocationFix getLastFix() {
    return lastFix;
  }

  @Override
  public boolean isCompassActive() {
    LocationFix fix = lastFix;
    return fix != null && fix.hasBearing();
  }

  @Override
  public synchronized void resetFix() {
    lastFix = null;
    lastAdjustedFix = null;
  }

  private static GeoPoint adjustForOffset(GeoPoint point) {
    // Points outside the shift region are returned unchanged.
    return LocationShiftCoefficients.isInShiftRegion(point) ?
        LocationShiftCoefficients.getInstance().applyShift(point) : point;
  }
}
