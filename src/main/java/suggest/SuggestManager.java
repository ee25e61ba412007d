/*
 * Singleton that passes each query to registered providers, merges what they return into one
 * shared SuggestionList, and hands copies to a single listener. getInstance returns null until
 * setSources has run. submitRequest drops suggestions from providers outside the request and sets
 * the concurrency on provider 1; handleRequest then ignores a repeat of the last query, refreshes
 * and notifies each requested provider, and providers merge results back through showSuggestions.
 * Between startLogging and stopLogging it also builds a log proto of query changes, impressions
 * and actions, timed as millisecond gaps. The log is reported on stop if anything was shown or
 * acted on.
 */
package suggest;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.googlenav.PlaceKind;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.SuggestLogProtos;
import geo.GeoPoint;
import log.Logger;
import log.UserEventReporter;
import util.StringUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Manager of all {@link SuggestProvider}s. It aggregates all suggestions from
 * the providers and notifies the {@link SuggestListener} of the changes.
 */
public class SuggestManager {
  private static SuggestManager instance;
  private SearchParamsSource resultSource;
  private ProtoBufSource protoSource;

  /**
   * Non-null exactly while logging; entries go in repeated field 1, and feature type ids are added
   * to field 2 at stop.
   */
  private ProtoBuf logBuffer;

  // The time at which the last log timestamp was taken.
  private long lastTimestamp;

  // the object to synchronize on
  private final Object lock = new Object();

  /**
   * Reset to null on start and stop, so the first query afterwards always counts as a change.
   */
  private String lastQuery = null;

  private SuggestListener listener;

  /**
   * Copy-on-write lets the lookups below iterate without holding the lock while providers
   * register.
   */
  private final List providers = new CopyOnWriteArrayList();
  
  /**
   * Its name is the current query; every access is made while holding lock.
   */
  private final SuggestionList suggestions = new SuggestionList("");
  
  /**
   * Despite its name, this holds the feature types of providers that showed results; stopLogging
   * writes them into the log.
   */
  private final Set activeProviderIds = 
      Collections.synchronizedSet(Sets.newHashSet());

  private SuggestManager() {}

  /**
   * Null arguments leave the current value in place, so later calls can replace just some of the
   * sources.
   */
  public static void setSources(ProtoBufSource protoSource, 
        SearchParamsSource resultSource, UiThreadHandler uith) {
    if (instance == null) {
      instance = new SuggestManager();
    }
    if (protoSource != null) {
      instance.protoSource = protoSource;
    }
    if (resultSource != null) {
      instance.resultSource = resultSource;
    }
    if (uith != null) {
      instance.searchLogger = uith;
    }
  }

  public static SuggestManager getInstance() {
    return instance;
  }

  /**
   * With duplicate ids, getProvider returns the earliest registered provider.
   */
  public void registerProvider(SuggestProvider provider, int id) {
    provider.setProviderId(id);
    providers.add(provider);
  }
  
  public boolean hasProvider(int id) {
    for (Iterator pit = providers.iterator(); pit.hasNext();) {
      SuggestProvider p = (SuggestProvider) pit.next();
      if (p.getId() == id) {
        return true;
      }
    }
    return false;
  }

  private void addSuggestions(SuggestionList list) {
    String query = list.getName();
    synchronized (lock) {
      // Results merge only when their query and the current query are prefixes of each other,
      // ignoring case. For example, with current "pizza", a list for "piz" is merged and a list
      // for "pasta" is dropped.
      if (prefixMatches(suggestions.getName(), query)) {
        suggestions.addAllFrom(list);
      }
    }
  }

  private static boolean prefixMatches(String a, String b) {
    a = (a == null) ? "" : a.toLowerCase();
    b = (b == null) ? "" : b.toLowerCase();

    // Null becomes "", which is a prefix of anything, so a null name always matches.
    return a.startsWith(b) || b.startsWith(a);
  }

  public void dismissItem(int providerId) {
    synchronized (lock) {
      suggestions.retainProvider(providerId);
    }
  }
  
  /**
   * Checks to see if any providers need to reset their data.
   * If a provider indicates its cached data is stale using
   * {@link SuggestProvider#needsReset()}, all results with that provider's ID
   * get pulled from the suggestion list.
   */
  public void resetStaleProviders() {
    for (Iterator i = providers.iterator(); i.hasNext();) {
      SuggestProvider provider = (SuggestProvider) i.next();
      if (provider.needsReset()) {
        dismissItem(provider.getId());
      }
    }
  }

  /**
   * Steps run in this order: merge, record an impression if logging, notify only when alert is
   * true, then record the provider's feature types even if the merge dropped the list.
   */
  public void showSuggestions(SuggestionList list, boolean alert,
      int providerId) {
    addSuggestions(list);
    if (isLogging()) {
      appendTimestamp();
    }
    if (alert) {
      notifyListener();
    }
    SuggestProvider p = getProvider(providerId);
    if (p != null) {
      for (int type : p.getFeatureTypes()) {
        activeProviderIds.add(type);
      }
    }
  }

  public String getCurrentQuery() {
    synchronized (lock) {
      return suggestions.getName();
    }
  }

  /**
   * Returns the proto from the registered ProtoBufSource, not the logBuffer field.
   */
  public ProtoBuf getLogBuffer() {
    return protoSource == null ? null : protoSource.getProtoBuf();
  }

  public GeoPoint getSearchParams() {
    return resultSource == null ? null : resultSource.getSearchParams();
  }

  private void refreshProviders(List providers) {
    for (Iterator i = providers.iterator(); i.hasNext();) {
      SuggestProvider p = (SuggestProvider) i.next();
      // changes between queries
      p.refresh();
    }
  }

  /**
   * Unknown ids are skipped silently; the order follows the iteration order of the set.
   */
  private List collectProviders(SuggestRequest req) {
    Set ids = req.getProviderIds();
    List providers = Lists.newArrayListWithCapacity(ids.size());

    for (Iterator i = ids.iterator(); i.hasNext();) {
      int id = ((Integer) i.next()).intValue();
      SuggestProvider p = getProvider(id);
      if (p != null) {
        providers.add(p);
      }
    }
    return providers;
  }

  /**
   * The lock covers only the repeat check and the log entry; provider code runs outside it. The
   * prefix delta is the new length minus the old, so going from "cafe" to "ca" logs -2.
   */
  private void handleRequest(SuggestRequest req) {
    String query = req.getQuery();
    List providers = collectProviders(req);
    synchronized (lock) {
      if (lastQuery != null && lastQuery.equals(query)) {
        // no change in query
        return;
      }
      
      boolean isLogging = isLogging();

      if (isLogging) {
        SuggestLogEntryBuilder builder = new SuggestLogEntryBuilder();
        builder.setPrefixDelta(StringUtil.lengthOf(query)
            - StringUtil.lengthOf(lastQuery));
        if (req.hasInputIndex()) {
          builder.setInputIndex(req.getInputIndex());
        }
        appendLogEntry(builder);
      }

      lastQuery = query;
    }

    refreshProviders(providers);
    synchronized (lock) {
      suggestions.setName(query);
    }
    for (Iterator pit = providers.iterator(); pit.hasNext();) {
      SuggestProvider p = (SuggestProvider) pit.next();
      // An exception from one provider is logged and the remaining providers are still notified.
      try {
        p.onQueryChanged(query);
      } catch (Exception ex) {
        Logger.logException("SuggestManager, Provider:" + p, ex);
      }
    }

    // The listener is told even before any provider answers, with done taken from allReady.
    notifyListener();
  }

  public void submitRequest(SuggestRequest req) {
    Set providerIds = req.getProviderIds();
    synchronized (lock) {
      // Pruning happens before handleRequest, so it applies even when the query is a repeat and is
      // then ignored.
      suggestions.retainSet(providerIds);
    }
    // Provider 1 must be a SearchQueryProvider. Any other type registered under id 1 throws
    // ClassCastException here.
    SearchQueryProvider controller =
        (SearchQueryProvider) getProvider(1);
    if (controller != null) {
      controller.setConcurrency(req.getRestrictType());
    }
    handleRequest(req);
  }

  public SuggestProvider getProvider(int providerId) {
    SuggestProvider res = null;
    for (Iterator i = providers.iterator(); i.hasNext();) {
      SuggestProvider p = (SuggestProvider) i.next();
      if (p.getId() == providerId) {
        res = p;
        break;
      }
    }
    return res;
  }

  /**
   * Builds a fresh set on each call; SuggestRequestBuilder uses it as the default provider set.
   */
  public Set getProviderIds() {
    Set providerIds = Sets.newHashSet();
    for (Iterator i = providers.iterator(); i.hasNext();) {
      SuggestProvider p = (SuggestProvider) i.next();
      providerIds.add(p.getId());
    }
    return providerIds;
  }

  public boolean allReady() {
    for (Iterator i = providers.iterator(); i.hasNext();) {
      SuggestProvider p = (SuggestProvider) i.next();
      if (!p.isReady()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Synchronizing on this orders notifications, while the copy is taken under lock so the listener
   * gets a snapshot and is called outside lock.
   */
  private synchronized void notifyListener() {
    SuggestionList copy;
    synchronized (lock) {
      copy = suggestions.copy();
    }
    if (listener != null) {
      listener.onSuggestionsUpdated(copy, allReady());
    }
  }

  /**
   * Finds suggestion index for the given query.
   *
   * @param query the suggested query
   * @param byProvider if {@code true}, the method returns the index of the
   *        first matching suggestion among the current suggestions with the
   *        same provider id. Otherwise, returns the global suggestion index.
   * @return the suggestion index or {@code -1} if not found
   */
  int findSuggestionIndex(String query, boolean byProvider) {
    // Only the first suggestion with an equal query counts. For example, with [A(p1), B(p2),
    // C(p1)], query C gives 2 globally and 1 by provider, because one p1 item comes before it.
    int res = -1;
    if (StringUtil.isEmpty(query)) {
      return res;
    }
    synchronized (lock) {
      for (int i = 0; i < suggestions.size(); ++i) {
        Suggestion suggestion = suggestions.getSuggestion(i);
        if (query.equals(suggestion.getQuery())) {
          if (byProvider) {
            int providerId = suggestion.getProviderId();
            res = 0;
            for (int j = 0; j < i; ++j) {
              if (suggestions.getSuggestion(j).getProviderId() == providerId) {
                ++res;
              }
            }
          } else {
            res = i;
          }
          break;
        }
      }
    }
    return res;
  }

  public Suggestion getSuggestion(int index) {
    synchronized (lock) {
      return suggestions.getSuggestion(index);
    }
  }

  public void logSuggestionClick(String url, String name) {
    logSuggestionClickWithSource(url, name, PlaceKind.NONE);
  }

  public void logSuggestionClickWithSource(String url, String name,
      PlaceKind source) {

    Suggestion suggestion;
    String currentQuery;
    int suggestionIndex;
    int suggestionIndexByProvider;
    // Index, suggestion and current query are read under one hold of the reentrant lock so they
    // agree; a url that is not among the suggestions logs nothing.
    synchronized (lock) {
      suggestionIndex = findSuggestionIndex(url, false);
      if (suggestionIndex == -1) {
        return;
      }

      suggestion = getSuggestion(suggestionIndex);
      currentQuery = getCurrentQuery();
      suggestionIndexByProvider = findSuggestionIndex(url, true);
    }

    // Only the lengths of the current query and the url are logged, while name is appended as
    // given.
    UserEventReporter.logEventWithDetail(73, "s",
        "i=" +
        StringUtil.lengthOf(currentQuery) + "," +
        "s=" +
        StringUtil.lengthOf(url) + "," +
        "o=" +
        getProviderName(suggestion.getProviderId()) + "," +
        "y=" +
        suggestion.getTypeCode() + "," +
        "p=" +
        suggestionIndex + "," +
        "t=" +
        suggestionIndexByProvider + "," +
        "u=" +
        name + "," +
        "c=" +
        source.getCode());
  }

  /**
   * Renders one entry as text; an absent field 2 appears as prefix_delta 1, matching
   * SuggestLogEntryBuilder, which omits a delta of 1.
   */
  static void dumpLog(ProtoBuf logBuffer) {
    StringBuilder out = new StringBuilder();
    out.append("<<<<\n");
    if (logBuffer.has(3)) {
      out.append("prefix: (" + logBuffer.getString(3) + ")\n");
    }

    if (logBuffer.has(2)) {
      out.append("prefix_delta: " + logBuffer.getInt(2) + "\n");
    } else {
      out.append("prefix_delta: 1\n");
    }

    if (logBuffer.has(1)) {
      out.append("timestamp:" + logBuffer.getInt(1) + "\n");
    }

    if (logBuffer.has(7)) {
      ProtoBuf action = logBuffer.getProtoBuf(7);
      out.append("action timestamp:" + action.getInt(1) + "\n");
      out.append("action:" + action.getInt(3) + "\n");
    }

    if (logBuffer.has(6)) {
      ProtoBuf impressions = logBuffer.getProtoBuf(6);
      out.append("timestamp for impression:" + impressions.getInt(1) + "\n");

      for (int i = 0; i < impressions.getCount(2); i++) {
        ProtoBuf impression = impressions.getProtoBuf(2, i);
        out.append("impression(" + i);
        out.append(") count:" + impression.getInt(2));
        out.append(" source:" + impression.getInt(1));
        out.append("\n");
      }
    }

    if (logBuffer.has(4)) {
      int inputIndex = logBuffer.getInt(4);
      out.append("input_index: ").append(inputIndex).append("\n");
    }

    out.append(">>>>\n");
  }

  // use current time and current list of suggestions to make an impression
  private void appendTimestamp() {
    // When the last entry already holds an impression, it is flagged in field 8 and a new entry
    // copying its delta and input index takes the new one, so each entry holds at most one
    // impression. With no entry yet, nothing is recorded.
    ProtoBuf currentImpressions;
    synchronized (lock) {
      currentImpressions = suggestions.toProtoBuf();
    }
    currentImpressions.setInt(1, getElapsedMillis());
    ProtoBuf lastEntry = getLastLogEntry();
    if (lastEntry != null) {
      if (lastEntry.has(6)) {
        // start a new log entry if there is already a suggestion impression
        lastEntry.setBool(8, true);
        SuggestLogEntryBuilder builder = new SuggestLogEntryBuilder();
        builder.setImpressions(currentImpressions);
        if (lastEntry.has(2))
          builder.setPrefixDelta(lastEntry.getInt(2));
        if (lastEntry.has(4))
          builder.setInputIndex(lastEntry.getInt(4));
        appendLogEntry(builder);
      } else {
        lastEntry.setProtoBuf(6, currentImpressions);
        SuggestManager.dumpLog(lastEntry);
      }
    }
  }

  /**
   * Returns null when not logging or when the buffer has no entries yet.
   */
  private ProtoBuf getLastLogEntry() {
    synchronized (lock) {
      if (logBuffer != null) {
        int size = logBuffer.getCount(1);
        if (size > 0) {
          return logBuffer.getProtoBuf(1, size - 1);
        }
      }
      return null;
    }
  }

  private void logProviderIds(Set providerIds) {
    if (logBuffer != null) {
      for (Iterator i = providerIds.iterator(); i.hasNext();) {
        int id = ((Integer) i.next()).intValue();
        logBuffer.addInt(2, id);
      }
    }
  }

  /**
   * Appends a new log entry.
   *
   * @param builder the builder of the new log entry
   */
  private void appendLogEntry(SuggestLogEntryBuilder builder) {
    synchronized (lock) {
      if (isLogging()) {
        // The first entry gets timestamp 0, starts the clock and carries the session proto; later
        // entries carry the gap since the previous timed event. For example, entries at T, T+250
        // and T+400 get 0, 250 and 150.
        if (getLastLogEntry() == null) {
          lastTimestamp = Config.getInstance().getClock().currentTimeMillis();
          builder.setTimestamp(0);
          if (protoSource != null) {
            builder.setSession(protoSource.getProtoBuf());
          }
        } else {
          builder.setTimestamp(getElapsedMillis());
        }
        ProtoBuf logEntry = builder.build();
        logBuffer.addProtoBuf(1, logEntry);
        SuggestManager.dumpLog(logEntry);
      }
    }
  }

  private int getElapsedMillis() {
    // get the number of milliseconds elapsed since last log entry
    // and update the timestamp
    synchronized (lock) {
      // Each call consumes the gap by moving lastTimestamp to now, so impressions and actions also
      // reset the baseline; the int cast wraps gaps beyond about 24.8 days.
      long nowMillis = Config.getInstance().getClock().currentTimeMillis();
      long delta = nowMillis - lastTimestamp;
      lastTimestamp += delta;
      return (int) delta;
    }
  }

  public void logSuggestionDisplay(int actionType, int action, int source) {
    Suggestion suggestion = null;

    // An out-of-range index gives a null suggestion, and the action is then logged without query
    // details.
    try {
      synchronized (lock) {
        suggestion = suggestions.getSuggestion(action);
      }
    } catch (IndexOutOfBoundsException ex) {
      suggestion = null;
    }

    ProtoBuf actionLog = new ProtoBuf(SuggestLogProtos.ACTION);
    actionLog.setInt(1, getElapsedMillis());

    actionLog.setInt(2, actionType);
    actionLog.setInt(3, action);
    actionLog.setInt(5, source);
    if (suggestion != null) {
      for (int i = 0; i < suggestion.getProtoBufs().length; i++) {
        ProtoBuf scoutQuery = suggestion.getProtoBufs()[i];
        ProtoBuf query = new ProtoBuf(SuggestLogProtos.QUERY);
        // Takes the substring between offsets in fields 1 and 2 of each stored proto; offsets
        // outside the query throw StringIndexOutOfBoundsException.
        query.setString(1, suggestion.getQuery().substring(
                scoutQuery.getInt(1), scoutQuery.getInt(2)));
        if (scoutQuery.has(5)) {
          query.setBool(2, scoutQuery.getBool(5));
        }
        if (scoutQuery.has(6)) {
          query.setBool(3, scoutQuery.getBool(6));
        }
        if (scoutQuery.has(4)) {
          query.setString(4, scoutQuery.getString(4));
        }
        if (scoutQuery.has(3)) {
          query.setInt(5, scoutQuery.getInt(3));
        }
        if (scoutQuery.has(7)) {
          query.setBool(6, scoutQuery.getBool(7));
        }
        actionLog.addProtoBuf(6, query);
      }
    }
    synchronized (lock) {
      ProtoBuf logEntry = getLastLogEntry();
      // Replaces any earlier action on the same entry, and the action is dropped when there is no
      // entry yet.
      if (logEntry != null) {
        logEntry.setProtoBuf(7, actionLog);
        SuggestManager.dumpLog(logEntry);
      }
    }
  }

  public void updateLogQuery() {
    ProtoBuf logEntry = getLastLogEntry();
    if (logEntry != null) {
      // Stores the current query in field 3, which dumpLog labels prefix.
      logEntry.setString(3, getCurrentQuery());
    }
  }

  /**
   * Starts logging in a new log buffer.
   */
  public void startLogging() {
    // clear data
    synchronized (lock) {
      // Restarting while logging first flushes the old buffer through stopLogging.
      if (isLogging()) {
        stopLogging();
      }
      logBuffer = new ProtoBuf(SuggestLogProtos.LOG);
      activeProviderIds.clear();
      suggestions.clear();
      lastQuery = null;
    }
  }

  private boolean isLogging() {
    synchronized (lock) {
      return logBuffer != null;
    }
  }

  private static boolean hasActionOrImpression(ProtoBuf logBuffer) {
    for (int i = 0, n = logBuffer.getCount(1); i < n; ++i) {
      ProtoBuf logEntry = logBuffer.getProtoBuf(1, i);
      if (logEntry.has(6) || logEntry.has(7)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Flushes the log buffer and waits for further requests to
   * {@link #startLogging()}.
   */
  public void stopLogging() {
    synchronized (lock) {
      // A buffer holding only query changes is discarded unreported, and feature type ids are
      // added just before reporting.
      if (isLogging() && hasActionOrImpression(this.logBuffer)) {
        logProviderIds(activeProviderIds);
        UserEventReporter.logProto(logBuffer);
      }
      logBuffer = null;
      lastQuery = null;
      activeProviderIds.clear();
      suggestions.clear();
    }
  }

  private String getProviderName(int providerId) {
    SuggestProvider p = getProvider(providerId);
    // Falls back to "o" when no provider has the id.
    return p != null ? p.getName() : "o";
  }

  public void setListener(SuggestListener listener) {
    this.listener = listener;
  }

  private UiThreadHandler searchLogger;
}
