/*
 * Coordinates history data for the UI. It loads day summaries for a range from the encrypted
 * cache; when any day is missing, it fetches the whole range from the server, saves each returned
 * day, then rebuilds the list from the cache. It also serves static map images cache-first,
 * falling back to a download. Cache deletes, cache clears, image loads and history loads run as
 * tasks on the shared executor. Those tasks share the cache and reporting prefs fields, and
 * syncWithServer uses the prefs when it pulls and applies sharing settings.
 */
package com.google.googlenav.friend.history;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Pair;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.friend.LocationSharing;
import com.google.googlenav.friend.PersonIdsRequest;
import com.google.googlenav.friend.FriendFeatures;
import com.google.googlenav.friend.ProtoResult;
import com.google.googlenav.friend.ProtoSubfieldLookup;
import com.google.googlenav.friend.reporting.PrefsStorage;
import com.google.googlenav.friend.reporting.ReportingPrefs;
import com.google.googlenav.friend.reporting.ReportingStorage;
import log.CredentialCipher;
import log.Logger;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.SecretKey;

public class LocationHistoryManager {
  final HistoryCache cache;
  private final StaticMapFetcher mapFetcher;
  private final PopupSizeCalculator mapSize;
  final ReportingPrefs reporter;

  /**
   * Builds the real dependencies: a key from reporting storage backs the prefs, and the cache gets
   * its own cipher.
   */
  public static LocationHistoryManager create(Context context) {
    SecretKey key = ReportingStorage.create(context);
    ReportingPrefs reporter = ReportingPrefs.create(context, new PrefsStorage(key));
    return new LocationHistoryManager(new HistoryCache(context, CredentialCipher.create(context)),
        new StaticMapFetcher(), new PopupSizeCalculator(context), reporter);
  }

  public LocationHistoryManager(HistoryCache cache, StaticMapFetcher mapFetcher,
      PopupSizeCalculator mapSize, ReportingPrefs reporter) {
    this.cache = cache;
    this.mapFetcher = mapFetcher;
    this.mapSize = mapSize;
    this.reporter = reporter;
  }
  
  /**
   * The task removes this day's cached row on the executor, so the next getSegments call for a
   * range containing it fetches from the server again.
   */
  public void cacheEntry(HistoryDay range) {
    new CacheEntryTask(this, ExecutorProvider.getExecutor(), range).start();
  }

  public void clearCache() {
    new ClearCacheTask(this, ExecutorProvider.getExecutor()).start();
  }
  
  public void fetchWithCallback(String url, ImageCallback callback) {
    new ImageLoader(this, ExecutorProvider.getExecutor(), url, callback).start();
  }

  /**
   * Blocks on disk and network I/O; a failed download returns null and nothing is stored.
   */
  public BitmapDrawable getStaticMap(String url) {
    BitmapDrawable image = cache.loadStaticMap(url);
    if (image == null) {
      image = downloadStaticMap(url);
      if (image != null) {
        cache.saveStaticMap(url, image);
      }
    }
    return image;
  }

  public void fetchHistoryRange(HistoryDay first, HistoryDay last, HistoryCallback callback) {
    new HistoryLoadTask(this, ExecutorProvider.getExecutor(), callback, first, last).start();
  }

  /**
   * Load location history segments from start to finish, which may come from
   * cache, server, or both.
   * @param start date of the oldest range to include in search
   * @param finish date of most recent range to include in search
   * @return the {@link DaySummary}s of the cached days in the range, or null if they could
   *     not be fetched.
   */
  public List<DaySummary> getSegments(HistoryDay start, HistoryDay finish) {
    List<HistoryDay> days = HistoryDay.listDaysInRange(start, finish);
    List<DaySummary> segments = null;
    segments = buildSegmentsFromCache(start, finish);
    // Any missing day triggers a fetch of the whole range. For a 7-day range with 5 cached days, 5
    // differs from 7, so all 7 are requested.
    if (days.size() != segments.size()) {
      Pair<Integer, Integer> size = mapSize.computeSize();
      FetchResult result = requestSync(start, finish, size);
      // A null result, a failed fetch or a response without field 3 returns null instead of the
      // partial cached list.
      if ((result == null) || !result.isSuccess()) {
        return null;
      }
      ProtoBuf response = result.getData();
      ProtoBuf view = response.getProtoBuf(3);
      if (view == null) {
        return null;
      }
      List<DaySummary> summaries = Lists.newArrayList();
      for (ProtoBuf entry : ProtoBufUtil.getProtoBufs(view, 1)) {
        ProtoBuf[] segs = ProtoBufUtil.getProtoBufs(entry, 4);
        Arrays.asList(segs);
        // Each entry's field 1 gives its day. Days that are already cached keep their old row
        // because saveEntry ignores key conflicts.
        cache.saveEntry(new HistoryDay(entry.getProtoBuf(1)), entry);
      }
      // Rebuilt from the cache so the result has the same shape whether or not a fetch happened.
      // It can still be shorter than the range if the server left out days or a save failed.
      segments = buildSegmentsFromCache(start, finish);
    }
    return segments;
  }

  FetchResult requestSync(HistoryDay first, HistoryDay last, Pair<Integer, Integer> size) {
    FetchHistoryRequest request =
        new FetchHistoryRequest(first, last, size.first, size.second, null);
    return (FetchResult) request.execute();
  }

  private BitmapDrawable downloadStaticMap(String url) {
    BitmapDrawable image = null;
    try {
      image = mapFetcher.fetchStaticMap(url);
    } catch (MalformedURLException e) {
      Logger.logException("LocationHistory.LocationHistoryManager", e);
    } catch (IOException e) {
      Logger.logException("LocationHistory.LocationHistoryManager", e);
    }
    return image;
  }

  /**
   * Given a start and end date, returns a {@link DaySummary} for each cached day between
   * the start and end date, inclusive.
   */
  List<DaySummary> buildSegmentsFromCache(HistoryDay start, HistoryDay end) {
    List<DaySummary> segments = Lists.newArrayList();
    // Days with no cached or readable entry are skipped, so the list keeps range order but may
    // have gaps.
    for (HistoryDay day : (List<HistoryDay>) HistoryDay.listDaysInRange(start, end)) {
      ProtoBuf segment = cache.loadEntryProto(day);
      if (segment != null) {
        segments.add(buildDayHistory(day, segment));
      }
    }
    return segments;
  }

  DaySummary buildDayHistory(HistoryDay day, ProtoBuf segment) {
    List<ProtoBuf> visits = Arrays.asList(ProtoBufUtil.getProtoBufs(segment, 4));
    List<DayVisit> daySegments = Lists.newArrayList();
    for (ProtoBuf visit : visits) {
      daySegments.add(new DayVisit(visit, day));
    }
    String distance = segment.getString(3);
    // Field 5 is optional; when it is absent, the walking distance is 0.
    float walkingDistance = segment.has(5) ?
        segment.getFloat(5) : 0;
    return new DaySummary(day, distance, daySegments, walkingDistance);
  }

  final boolean syncWithServer() {
    List<Integer> fields = ImmutableList.of(2);
    PersonIdsRequest request = new PersonIdsRequest(fields, null, true);
    ProtoResult result = (ProtoResult) request.execute();
    // Only a successful result updates the prefs and then applies the settings; any other outcome
    // returns false and changes nothing.
    if ((result != null) && (result.succeeded)) {
      ProtoSubfieldLookup lookup = new ProtoSubfieldLookup(result.data);
      ProtoBuf subBuf = lookup.getSubBuf(2);
      FriendFeatures settings = new FriendFeatures(subBuf);
      reporter.updateSettings(settings.toProto());
      LocationSharing.applySettings(settings);
      return true;
    }
    return false;
  }
}
