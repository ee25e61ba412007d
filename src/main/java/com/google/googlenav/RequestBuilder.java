/*
 * Collects the settings of a Request through chained setters and passes every one of them to the
 * Request constructor in build. The no-argument constructor fills starting values, while the other
 * copies each field of an existing Request so a caller can clone it and change a few settings.
 * Several setters write to fields whose names differ from the method's, so the assignment, not the
 * method name, shows which setting changes. Build leaves the builder's state as it is, so more
 * Requests can be built from it.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import app.placepage.SearchSuggestion;

import geo.GeoPoint;
import geo.RouteRequest;

import geo.RequestOptions;

import java.util.Map;
import java.util.Set;

public class RequestBuilder {
	private String stateRequestKey;
	private int pageSize;
	private int pageStart;
	private int zoom;
	private int maxZoom;
	private RouteRequest sortOrder;
	private String productLevel;
	private RequestFilter requestFilter;
	private RequestCallback callback;
	private int responseTypes;
	private String versionFallback;
	private RequestOptions options;
	private boolean urlPrefixOverride;
	private boolean requireEhOption;
	private boolean useGetRequest;
	private GeoPoint format;
	private boolean useSecureServer;
	private int retryCount;
	private int retryLimit;
	private boolean useCompression;
	/**
	 * The array is kept by reference, not copied, so later changes to its elements by the caller
	 * show up in what build passes on; requestHeaders and addedFields behave the same way.
	 */
	private ProtoBuf[] protoBufs;
	private String url;
	private Map requestHeaders;
	private boolean usePost;
	private boolean dontAddClientParam;
	private boolean dontAddGoogEmailParam;
	/**
	 * No setter writes requestProto; it holds the copied Request's value or stays null.
	 */
	private ProtoBuf requestProto;
	private Set addedFields;
	private int priority;
	private SearchSuggestion responseHandler;
	private boolean useClientLanguage;
	private RouteRequest sortOrderFallback;
	private boolean includeEhParam;
	private boolean requiresSignedRequest;
	private boolean includeParams;
	private boolean includeSsParam;
	private String description;
	/**
	 * sourceId, prefetchable, resultType, specialFlag and specialValue likewise have no setter and
	 * only carry over through the copying constructor.
	 */
	private int sourceId;
	private boolean locationBased;
	private boolean savable;
	private boolean includeLocation;
	private boolean detailsSearch;
	private boolean prefetchable;
	private boolean altFlag;
	private boolean locked;
	private int coreType;
	private int resultType;
	private boolean specialFlag;
	private int specialValue;
	private boolean simpleFlag;
	private boolean expandable;
	private boolean internalOnly;
	private String host;

	/**
   * Creates a RequestBuilder with defaults.
   */
	public RequestBuilder() {
		// Fields not assigned in this constructor, such as description, host, locationBased and
		// coreType, keep the Java defaults of null, false or 0.
		stateRequestKey = "";
		pageSize = 2;
		pageStart = 0;
		zoom = -1;
		maxZoom = -1;
		sortOrder = null;
		productLevel = "100";
		requestFilter = null;
		callback = null;
		responseTypes = 6;
		versionFallback = "";
		options = null;
		urlPrefixOverride = false;
		requireEhOption = false;
		useGetRequest = true;
		format = null;
		useSecureServer = false;
		// Retries start at 0 against a limit of 2; neither setter checks that the count stays at
		// or below the limit.
		retryCount = 0;
		retryLimit = 2;
		useCompression = false;
		protoBufs = null;
		url = null;
		requestHeaders = null;
		usePost = false;
		dontAddClientParam = false;
		dontAddGoogEmailParam = false;
		requestProto = null;
		addedFields = null;
		priority = 0;
		responseHandler = null;
		useClientLanguage = false;
		sortOrderFallback = null;
		includeEhParam = false;
		requiresSignedRequest = false;
		includeParams = false;
		includeSsParam = false;
		// The view's location goes with a search unless a caller turns it off.
		includeLocation = true;
	}

	/**
   * Creates a RequestBuilder by copying all state of the given request.
   */
	public RequestBuilder(Request request) {
		// Copies field for field with plain assignment, so object fields such as callback,
		// protoBufs, requestHeaders and addedFields end up shared with the source request:
		// changing the array or map through one is seen through the other.
		stateRequestKey = request.stateRequestKey;
		pageSize = request.pageSize;
		pageStart = request.pageStart;
		zoom = request.zoom;
		maxZoom = request.maxZoom;
		sortOrder = request.sortOrder;
		productLevel = request.productLevel;
		requestFilter = request.requestFilter;
		callback = request.callback;
		responseTypes = request.responseTypes;
		versionFallback = request.versionFallback;
		options = request.options;
		urlPrefixOverride = request.urlPrefixOverride;
		requireEhOption = request.requireEhOption;
		useGetRequest = request.useGetRequest;
		format = request.format;
		useSecureServer = request.useSecureServer;
		retryCount = request.retryCount;
		retryLimit = request.retryLimit;
		useCompression = request.useCompression;
		protoBufs = request.protoBufs;
		url = request.url;
		requestHeaders = request.requestHeaders;
		usePost = request.usePost;
		dontAddClientParam = request.dontAddClientParam;
		dontAddGoogEmailParam = request.dontAddGoogEmailParam;
		requestProto = request.requestProto;
		addedFields = request.addedFields;
		priority = request.priority;
		// The one copy whose field names differ: the source's detailRequest fills responseHandler,
		// which build then passes in the slot that setResponseHandler also feeds.
		responseHandler = request.detailRequest;
		useClientLanguage = request.useClientLanguage;
		sortOrderFallback = request.sortOrderFallback;
		includeEhParam = request.includeEhParam;
		requiresSignedRequest = request.requiresSignedRequest;
		includeParams = request.includeParams;
		includeSsParam = request.includeSsParam;
		description = request.description;
		sourceId = request.sourceId;
		locationBased = request.locationBased;
		savable = request.savable;
		// Copied like the rest, so a cloned request keeps the source's choice rather than the true
		// default.
		includeLocation = request.includeLocation;
		detailsSearch = request.detailsSearch;
		prefetchable = request.prefetchable;
		altFlag = request.altFlag;
		locked = request.locked;
		coreType = request.coreType;
		resultType = request.resultType;
		specialFlag = request.specialFlag;
		specialValue = request.specialValue;
		simpleFlag = request.simpleFlag;
		expandable = request.expandable;
		internalOnly = request.internalOnly;
		host = request.host;
	}

	/**
	 * Each setter overwrites the stored value and returns this so calls can chain; none checks its
	 * argument, so null, zero or negative values reach build unchanged.
	 */
	public RequestBuilder setStateRequestKey(String key) {
		stateRequestKey = key;
		return this;
	}

	public RequestBuilder setPageSize(int pageSize) {
		this.pageSize = pageSize;
		return this;
	}

	/**
	 * Writes pageStart, which build passes right after pageSize; for example
	 * setOffset(20).setPageSize(10) hands 10 and then 20 to the Request constructor in that order.
	 */
	public RequestBuilder setOffset(int pageStart) {
		this.pageStart = pageStart;
		return this;
	}

	/** The title that the results of the request are shown under. */
	public RequestBuilder setToken(String description) {
		this.description = description;
		return this;
	}

	public RequestBuilder setZoom(int zoom) {
		this.zoom = zoom;
		return this;
	}

	public RequestBuilder setMaxZoom(int maxZoom) {
		this.maxZoom = maxZoom;
		return this;
	}

	/**
	 * sortOrder and sortOrderFallback are separate fields; setting one leaves the other as it was,
	 * null by default.
	 */
	public RequestBuilder setSortOrder(RouteRequest sortOrder) {
		this.sortOrder = sortOrder;
		return this;
	}

	public RequestBuilder setProductLevel(String productLevel) {
		this.productLevel = productLevel;
		return this;
	}

	/**
	 * requestFilter and callback both default to null, and build passes null along when neither
	 * setter is called.
	 */
	public RequestBuilder setRequestFilter(RequestFilter requestFilter) {
		this.requestFilter = requestFilter;
		return this;
	}

	public RequestBuilder setCallback(RequestCallback callback) {
		this.callback = callback;
		return this;
	}

	public RequestBuilder setResponseTypes(int responseTypes) {
		this.responseTypes = responseTypes;
		return this;
	}

	public RequestBuilder setVersionFallback(String versionFallback) {
		this.versionFallback = versionFallback;
		return this;
	}

	/**
	 * The RequestOptions object is held by reference, so changes made to it after this call are
	 * seen by the builder.
	 */
	public RequestBuilder setOptions(RequestOptions options) {
		this.options = options;
		return this;
	}

	public RequestBuilder setUrlPrefixOverride(boolean urlPrefixOverride) {
		this.urlPrefixOverride = urlPrefixOverride;
		return this;
	}

	public RequestBuilder setRequireEhOption(boolean requireEhOption) {
		this.requireEhOption = requireEhOption;
		return this;
	}

	public RequestBuilder setUseGetRequest(boolean useGetRequest) {
		this.useGetRequest = useGetRequest;
		return this;
	}

	/**
	 * Stores a GeoPoint despite the method's name; null, the default, is accepted.
	 */
	public RequestBuilder setFormat(GeoPoint format) {
		this.format = format;
		return this;
	}

	public RequestBuilder setUseSecureServer(boolean useSecureServer) {
		this.useSecureServer = useSecureServer;
		return this;
	}

	/**
	 * Sets the starting count directly; a value above retryLimit is accepted as given.
	 */
	public RequestBuilder setRetryCount(int retryCount) {
		this.retryCount = retryCount;
		return this;
	}

	public RequestBuilder setRetryLimit(int retryLimit) {
		this.retryLimit = retryLimit;
		return this;
	}

	public RequestBuilder setUseCompression(boolean useCompression) {
		this.useCompression = useCompression;
		return this;
	}

	public RequestBuilder setProtoBufs(ProtoBuf[] protoBufs) {
		this.protoBufs = protoBufs;
		return this;
	}

	public RequestBuilder setUrl(String url) {
		this.url = url;
		return this;
	}

	/**
	 * A null map is stored as is, which is also the default.
	 */
	public RequestBuilder setRequestHeaders(Map requestHeaders) {
		this.requestHeaders = requestHeaders;
		return this;
	}

	/**
	 * Writes addedFields; the set is held by reference like the header map.
	 */
	public RequestBuilder setOptionalRequests(Set optionalRequests) {
		this.addedFields = optionalRequests;
		return this;
	}

	/**
	 * Leaves useGetRequest as it is, so both flags can be true at once.
	 */
	public RequestBuilder setUsePost(boolean usePost) {
		this.usePost = usePost;
		return this;
	}

	public RequestBuilder setDontAddClientParam(boolean dontAddClientParam) {
		this.dontAddClientParam = dontAddClientParam;
		return this;
	}

	/**
   * Always enables the flag; the argument is ignored.
   */
	public RequestBuilder setDontAddGoogEmailParam(
			boolean dontAddGoogEmailParam) {
		this.dontAddGoogEmailParam = true;
		return this;
	}

	public RequestBuilder setRequiresSignedRequest(boolean requiresSignedRequest) {
		this.requiresSignedRequest = requiresSignedRequest;
		return this;
	}

	public RequestBuilder setPriority(int priority) {
		this.priority = priority;
		return this;
	}

	public RequestBuilder setResponseHandler(SearchSuggestion responseHandler) {
		this.responseHandler = responseHandler;
		return this;
	}

	public RequestBuilder setUseClientLanguage(boolean useClientLanguage) {
		this.useClientLanguage = useClientLanguage;
		return this;
	}

	public RequestBuilder setSortOrderFallback(RouteRequest sortOrderFallback) {
		this.sortOrderFallback = sortOrderFallback;
		return this;
	}

	public RequestBuilder setIncludeEhParam(boolean includeEhParam) {
		this.includeEhParam = includeEhParam;
		return this;
	}

	public RequestBuilder setIncludeParams(boolean includeParams) {
		this.includeParams = includeParams;
		return this;
	}

	public RequestBuilder setIncludeSsParam(boolean includeSsParam) {
		this.includeSsParam = includeSsParam;
		return this;
	}

	/** Whether the results are about the location that the query names. */
	public RequestBuilder setVerbose(boolean locationBased) {
		this.locationBased = locationBased;
		return this;
	}

	/** Whether the search goes into the search history. */
	public RequestBuilder setDirty(boolean savable) {
		this.savable = savable;
		return this;
	}

	/** Whether the view's location is sent with the search. */
	public RequestBuilder setCacheable(boolean includeLocation) {
		// Passing false overrides the true default set in the no-argument constructor.
		this.includeLocation = includeLocation;
		return this;
	}

	/**
	 * Like several setters here, the method name does not match its field: the argument goes into
	 * detailsSearch and nothing else changes.
	 */
	public RequestBuilder setEnabled(boolean detailsSearch) {
		this.detailsSearch = detailsSearch;
		return this;
	}

	public RequestBuilder setFlagE(boolean altFlag) {
		this.altFlag = altFlag;
		return this;
	}

	/** Marks the results as a plain list, without paging or sub-results. */
	public RequestBuilder setReadOnly(boolean simpleFlag) {
		this.simpleFlag = simpleFlag;
		return this;
	}

	/** The name of the place that the search is around; null for none. */
	public RequestBuilder setHost(String host) {
		this.host = host;
		return this;
	}

	public RequestBuilder setFlagH(boolean expandable) {
		this.expandable = expandable;
		return this;
	}

	public RequestBuilder setFlagI(boolean internalOnly) {
		this.internalOnly = internalOnly;
		return this;
	}

	/**
	 * Stores locked as given rather than forcing true, so markLocked(false) clears a true value
	 * copied from the source request.
	 */
	public RequestBuilder markLocked(boolean locked) {
		this.locked = locked;
		return this;
	}

	/** The mask of core types that the results are restricted to; 0 for none. */
	public RequestBuilder setMaxCount(int coreType) {
		this.coreType = coreType;
		return this;
	}

	/**
	 * Each call makes a new Request from the current fields; arguments are positional and many
	 * neighbours share a type, so a reordering compiles silently and must match the Request
	 * constructor's parameter order.
	 */
	public Request build() {
		return new Request(stateRequestKey, pageSize, pageStart, zoom, maxZoom,
				sortOrder, productLevel, requestFilter, callback,
				responseTypes, versionFallback, options, urlPrefixOverride,
				useGetRequest, requireEhOption, format, useSecureServer,
				retryCount, retryLimit, useCompression, protoBufs, url,
				requestHeaders, usePost, dontAddClientParam,
				dontAddGoogEmailParam, requestProto, addedFields, priority,
				responseHandler, useClientLanguage, sortOrderFallback,
				includeEhParam, requiresSignedRequest, includeParams,
				includeSsParam, description, sourceId, locationBased, savable,
				includeLocation, detailsSearch, prefetchable, altFlag, locked, coreType,
				resultType, specialFlag, specialValue, simpleFlag, expandable,
				internalOnly, host);
	}
}
