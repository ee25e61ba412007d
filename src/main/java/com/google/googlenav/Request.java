package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import app.placepage.SearchSuggestion;

import geo.GeoPoint;
import geo.RouteRequest;

import geo.RequestOptions;

import java.util.Map;
import java.util.Set;

/**
 * The settings of one request to the server, as RequestBuilder gathers them. A Request is never
 * changed; RequestBuilder(Request) copies one to derive another.
 */
public class Request {
  public final String stateRequestKey;
  public final int pageSize;
  public final int pageStart;
  public final int zoom;
  public final int maxZoom;
  public final RouteRequest sortOrder;
  public final String productLevel;
  public final RequestFilter requestFilter;
  public final RequestCallback callback;
  public final int responseTypes;
  public final String versionFallback;
  public final RequestOptions options;
  public final boolean urlPrefixOverride;
  public final boolean requireEhOption;
  public final boolean useGetRequest;
  public final GeoPoint format;
  public final boolean useSecureServer;
  public final int retryCount;
  public final int retryLimit;
  public final boolean useCompression;
  public final ProtoBuf[] protoBufs;
  public final String url;
  public final Map requestHeaders;
  public final boolean usePost;
  public final boolean dontAddClientParam;
  public final boolean dontAddGoogEmailParam;
  public final ProtoBuf requestProto;
  public final Set addedFields;
  public final int priority;
  /** The suggestion that the search was picked from; a remote one is sent with it. */
  public final SearchSuggestion detailRequest;
  public final boolean useClientLanguage;
  public final RouteRequest sortOrderFallback;
  public final boolean includeEhParam;
  public final boolean requiresSignedRequest;
  public final boolean includeParams;
  public final boolean includeSsParam;
  /** The title that the results are shown under. */
  public final String description;
  public final int sourceId;
  /** Whether the results are about the location that the query names. */
  public final boolean locationBased;
  /** Whether the search goes into the search history. */
  public final boolean savable;
  /** Whether the view's location is sent with the search. */
  public final boolean includeLocation;
  public final boolean detailsSearch;
  public final boolean prefetchable;
  public final boolean altFlag;
  public final boolean locked;
  /** The mask of core types that the results are restricted to; 0 for none. */
  public final int coreType;
  public final int resultType;
  public final boolean specialFlag;
  public final int specialValue;
  public final boolean simpleFlag;
  public final boolean expandable;
  public final boolean internalOnly;
  /** The name of the place that the search is around; null when it names none. */
  public final String host;

  Request(String stateRequestKey, int pageSize, int pageStart, int zoom, int maxZoom,
      RouteRequest sortOrder, String productLevel, RequestFilter requestFilter,
      RequestCallback callback, int responseTypes, String versionFallback,
      RequestOptions options, boolean urlPrefixOverride, boolean useGetRequest,
      boolean requireEhOption, GeoPoint format, boolean useSecureServer, int retryCount,
      int retryLimit, boolean useCompression, ProtoBuf[] protoBufs, String url,
      Map requestHeaders, boolean usePost, boolean dontAddClientParam,
      boolean dontAddGoogEmailParam, ProtoBuf requestProto, Set addedFields, int priority,
      SearchSuggestion detailRequest, boolean useClientLanguage, RouteRequest sortOrderFallback,
      boolean includeEhParam, boolean requiresSignedRequest, boolean includeParams,
      boolean includeSsParam, String description, int sourceId, boolean locationBased,
      boolean savable, boolean includeLocation, boolean detailsSearch, boolean prefetchable,
      boolean altFlag, boolean locked, int coreType, int resultType, boolean specialFlag,
      int specialValue, boolean simpleFlag, boolean expandable, boolean internalOnly,
      String host) {
    this.stateRequestKey = stateRequestKey;
    this.pageSize = pageSize;
    this.pageStart = pageStart;
    this.zoom = zoom;
    this.maxZoom = maxZoom;
    this.sortOrder = sortOrder;
    this.productLevel = productLevel;
    this.requestFilter = requestFilter;
    this.callback = callback;
    this.responseTypes = responseTypes;
    this.versionFallback = versionFallback;
    this.options = options;
    this.urlPrefixOverride = urlPrefixOverride;
    this.requireEhOption = requireEhOption;
    this.useGetRequest = useGetRequest;
    this.format = format;
    this.useSecureServer = useSecureServer;
    this.retryCount = retryCount;
    this.retryLimit = retryLimit;
    this.useCompression = useCompression;
    this.protoBufs = protoBufs;
    this.url = url;
    this.requestHeaders = requestHeaders;
    this.usePost = usePost;
    this.dontAddClientParam = dontAddClientParam;
    this.dontAddGoogEmailParam = dontAddGoogEmailParam;
    this.requestProto = requestProto;
    this.addedFields = addedFields;
    this.priority = priority;
    this.detailRequest = detailRequest;
    this.useClientLanguage = useClientLanguage;
    this.sortOrderFallback = sortOrderFallback;
    this.includeEhParam = includeEhParam;
    this.requiresSignedRequest = requiresSignedRequest;
    this.includeParams = includeParams;
    this.includeSsParam = includeSsParam;
    this.description = description;
    this.sourceId = sourceId;
    this.locationBased = locationBased;
    this.savable = savable;
    this.includeLocation = includeLocation;
    this.detailsSearch = detailsSearch;
    this.prefetchable = prefetchable;
    this.altFlag = altFlag;
    this.locked = locked;
    this.coreType = coreType;
    this.resultType = resultType;
    this.specialFlag = specialFlag;
    this.specialValue = specialValue;
    this.simpleFlag = simpleFlag;
    this.expandable = expandable;
    this.internalOnly = internalOnly;
    this.host = host;
  }
}
