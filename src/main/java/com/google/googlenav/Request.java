package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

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
  public final ResponseListener responseHandler;
  public final boolean useClientLanguage;
  public final RouteRequest sortOrderFallback;
  public final boolean includeEhParam;
  public final boolean requiresSignedRequest;
  public final boolean includeParams;
  public final boolean includeSsParam;
  /** The title that the results are shown under. */
  public final String description;

  Request(String stateRequestKey, int pageSize, int pageStart, int zoom, int maxZoom,
      RouteRequest sortOrder, String productLevel, RequestFilter requestFilter,
      RequestCallback callback, int responseTypes, String versionFallback,
      RequestOptions options, boolean urlPrefixOverride, boolean useGetRequest,
      boolean requireEhOption, GeoPoint format, boolean useSecureServer, int retryCount,
      int retryLimit, boolean useCompression, ProtoBuf[] protoBufs, String url,
      Map requestHeaders, boolean usePost, boolean dontAddClientParam,
      boolean dontAddGoogEmailParam, ProtoBuf requestProto, Set addedFields, int priority,
      ResponseListener responseHandler, boolean useClientLanguage, RouteRequest sortOrderFallback,
      boolean includeEhParam, boolean requiresSignedRequest, boolean includeParams,
      boolean includeSsParam, String description) {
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
    this.responseHandler = responseHandler;
    this.useClientLanguage = useClientLanguage;
    this.sortOrderFallback = sortOrderFallback;
    this.includeEhParam = includeEhParam;
    this.requiresSignedRequest = requiresSignedRequest;
    this.includeParams = includeParams;
    this.includeSsParam = includeSsParam;
    this.description = description;
  }
}
