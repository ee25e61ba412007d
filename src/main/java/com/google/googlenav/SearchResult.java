/*
 * Builds, sends and parses a paged place search, and keeps the list of places plus the selection
 * state used to browse them. An instance is built from a Request and a layer context, or copied
 * for another page offset. writeTo serializes it as a search-request protobuf. readFrom and
 * applyResponse parse the reply into mResults and the related arrays, then notify the
 * RequestCallback. Each reassignment of mResults is followed by refreshDerivedData, which resets
 * the cached count and rebuilds the sort order, index map and id set. The same state can be saved
 * with writeResponse and rebuilt with readFromStream. Later pages are joined with appendResults or
 * mergeResults.
 */
package com.google.googlenav;

import android.util.Pair;

import app.placepage.SearchSuggestion;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.android.AnimationDelegate;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.layer.LayerInfo;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.ui.ResultCard;
import com.google.googlenav.ui.TextFormatter;
import com.google.wireless.googlenav.proto.j2me.LayerProtoTypes;
import com.google.wireless.googlenav.proto.j2me.RenderProtoTypes;
import com.google.wireless.googlenav.proto.j2me.SavedSearchProtoTypes;
import com.google.wireless.googlenav.proto.j2me.SearchOptionProtoTypes;
import com.google.wireless.googlenav.proto.j2me.SearchParamProtoTypes;
import com.google.wireless.googlenav.proto.j2me.SearchProtoTypes;
import com.google.wireless.googlenav.proto.j2me.SearchResponseProtoTypes;

import experiments.ExperimentFlags;
import geo.GeoResult;
import geo.LayerContext;
import geo.PointCodec;
import geo.GeoPoint;
import geo.RequestOptions;
import geo.RouteRequest;
import geo.ZoomLevel;
import log.TimingStats;
import log.UserEventReporter;
import protos.CoreProtoTypes;
import protocol.ProtocolRequest;
import util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * A collection of places that were found in response to a search. Contains
 * methods related to managing collections of places, and maintains state
 * related to viewing those places.
 */
public class SearchResult extends ProtocolRequest implements Container {

  /**
   * Whether to use new/experimental (short-term) fields (e.g. flag 7, 18).
   */
  public static boolean sExtendedFields = true;

  /**
   * When true, writeTo adds the static feature types (repeated field 44) and the request's
   * selected features (field 45). It is static, so the setting applies to every instance.
   */
  private static boolean sIncludeFeatureTypes = true;

  // Cached page length in case loading is shorter
  private static int sCachedPageSize = -1;

  /**
   * Shared by all searches. The request and copy constructors start it, applyResponse stops it,
   * and logStats reports its last duration. Because it is static, searches that overlap share one
   * measurement.
   */
  private static final TimingStats sSearchTimer = new TimingStats(
      "search", "s", 22);

  /**
   * Feature types we ask for with all requests.
   */
  private static final ImmutableList sFeatureTypes;
  static {
    // The list holds the types 0, 3, 2 and then 6, in that order, and writeTo sends them in this
    // order.
    ImmutableList.Builder builder = new ImmutableList.Builder()
        .add(Integer.valueOf(0))
        .add(Integer.valueOf(3))
        .add(Integer.valueOf(2));
    builder.add(Integer.valueOf(6));
    sFeatureTypes = builder.build();
  }

  /**
   * Replaced by parseLayers from field 2 of the response payload, or reset to DEFAULT when that
   * field is absent. It is carried into page copies and written back by wrapProto.
   */
  private LayerSpec mLayerSpec = LayerSpec.DEFAULT;

  /**
   * Set only when the response payload has field 3, and kept from earlier responses otherwise. Its
   * third argument is field 1 times 1000, so 30 becomes 30000.
   */
  private LayerInfo mLayerInfo;

  /**
   * The view the search applies to. writeTo (when the request includes a location) and
   * buildResponseProto read its center and zoom, and getRequestLocation falls back to its center,
   * so it must be non-null for those calls.
   */
  private RouteRequest mContext;

  /** Next page token. */
  private String mNextPageToken;

  /**
   * Taken from the request or the visible area at construction, then overwritten by field 2 of the
   * response viewport; it is sent as one of the accuracy arguments with the center.
   */
  private int mTileX;

  /**
   * Like mTileX, but taken from field 3 of the viewport.
   */
  private int mTileY;

  /**
   * Search result type.
   */
  private int mSearchType;
  
  /**
   * The response code from field 1 of the inner result. applyResponse may turn a success into 1,
   * and the predicates below test it against 1, 3, 6 and 7.
   */
  private int mResultType;

  /**
   * Optional display name supplied with the search request.
   */
  private String mDescription;

  /** Original request. */
  private Request mRequest = new RequestBuilder().build();

  /**
   * Read from the response viewport. It stays null until a success response is parsed, and
   * getRequestLocation falls back to the context center while it is null.
   */
  private GeoPoint mLocation;

  /**
   * Starts as the request's stateRequestKey and is replaced by response field 3 when that field is
   * present.
   */
  private String mQuery;

  /**
   * Sent as request field 16. A value of 10 makes applyResponse treat a zero total count as an
   * error.
   */
  private int mSourceId;

  /**
   * A value of "27" or "28" makes isSpecialQuery true, which raises the non-local page size to 20.
   */
  private String mSource;

  /**
   * May be null. When set, it receives onStart before sending, onError on failure and onResult
   * after parsing.
   */
  private RequestCallback mListener;

  /**
   * Sent as field 30. The request constructor sets it when the request flag is set or the query
   * contains " loc:".
   */
  private boolean mIsLocationBased = false;

  /**
   * Read from field 4 by parseSecondaryFields.
   */
  private String mOverrideTitle;

  /**
   * Starts as an empty array, so the length-based methods work before any response arrives.
   */
  private Place[] mResults = new Place[0];

  /**
   * Ids of result places. rebuildResultKeys adds only places whose type is nonzero, while
   * addResultKey adds any place it is given.
   */
  private final HashSet mSavedResultKeys = new HashSet();

  /**
   * For each result index, this holds -1 for a special-type place, otherwise the place's position
   * among the non-special places. It is null until the first refresh with results.
   */
  private int[] mIndexMap;

  /**
   * Refinements read from repeated field 20.
   */
  private SearchSuggestion[] mAttributes;

  /**
   * Strings read from repeated field 17 and written back unchanged by buildSearchProto.
   */
  private String[] mStrings;

  /**
   * Features read from repeated field 18. findFeatureById searches them.
   */
  private WizardRequest[] mFeatures;

  /**
   * Read from repeated field 21 and not written back by buildSearchProto.
   */
  private OtherFeature[] mExtras;

  /**
   * Read from field 2. applyResponse clears it for type 3 and replaces it with resource strings
   * when it downgrades a result to an error.
   */
  private String errorMessage;

  /**
   * Changed only through setSuppressed.
   */
  private boolean mIsSuppressed = false;

  /**
   * Index of this page's first result in the whole search. It is sent as field 4 and replaced by
   * response field 11, which defaults to 0.
   */
  private int mOffset;

  private String mLabel = "";

  private String mSublabel = "";

  /**
   * Read from response field 22 before parseResults runs, so it can be stamped onto each place
   * proto.
   */
  private String mRequestId = "";

  /**
   * A value of -1 means unknown. It is read from field 13 and taken over from the appended page in
   * appendResults.
   */
  private int mTotalCount = -1;

  /**
   * Read from field 24, which defaults to true. getNextPageSize returns 0 once it is false.
   */
  private boolean mHasMore = true;

  /**
   * Set true after applyResponse and again in readFromStream.
   */
  private volatile boolean mParsed = false;

  /**
   * Viewport proto of the response: center point and tile offsets.
   */
  private ProtoBuf mDetailProto;

  /**
   * Display subtitle.
   */
  private String mSubtitle;

  /**
   * Attribution string.
   */
  private String mAttribution;

  /**
   * Set to the query only when the response carries local data (field 9) and the query is
   * non-empty. Places that inherit search data receive it as their search query.
   */
  private String mFallbackTitle;

  /**
   * Alternate name used when the fallback title is a url.
   */
  private String mSecondaryName;

  /**
   * Set true by readFromStream and copied into page copies.
   */
  private boolean mIsLoaded = false;

  /**
   * True only when the last parsed response carried field 9. It makes getPageSize use the learned
   * static page size.
   */
  private boolean mIsLocal = false;

  /**
   * A permutation of result indices built by computeSortOrder and read through getOrderedIndex.
   */
  private int[] mSortOrder = null;

  /**
   * True only for instances made by the copy constructor. It keeps writeTo from marking the
   * request savable in field 42.
   */
  private boolean mIsCopy = false;

  /**
   * Places read from repeated field 16, replaced on every parse and set to an empty array when
   * that field has none.
   */
  private Place[] mSubResults;

  /**
   * A value of -1 means countNonNullResults must recount. refreshDerivedData resets it.
   */
  private int mCachedSize = -1;

  /**
   * Updated only when response field 5 is present, otherwise the previous value is kept.
   */
  private boolean mIsFiltered;

  /**
   * Leaves the default empty request and offset 0. fromResults and readFromStream fill in the
   * remaining state themselves.
   */
  public SearchResult() {
    mOffset = 0;
  }

  /**
   * Creates a result for the given request. Use {@link #fromRequest(Place[],
   * Request, LayerContext)} to recreate from an existing request.
   */
  public SearchResult(Request request, LayerContext context) {
    // Started here so the recorded time spans sending and waiting. applyResponse stops it.
    sSearchTimer.start();
    mRequest = request;
    mOffset = request.pageStart;
    mQuery = request.stateRequestKey;
    mSearchType = request.pageSize;
    mDescription = request.description;
    // An explicit RouteRequest on the request wins over the context's current one. If both are
    // null, mContext stays null.
    if (request.sortOrder != null) {
      mContext = request.sortOrder;
    } else if (context != null) {
      mContext = context.getRequest();
    }
    if (context != null) {
      // A request value of -1 means the visible width or bottom of the context for mContext is
      // used, with the action bar height taken off the bottom. Any other value is used as is, and
      // a null context gives 0 for both.
      mTileX = request.zoom == -1 ? context.getVisibleWidthFor(mContext) : request.zoom;
      mTileY = request.maxZoom == -1 ? context.getVisibleBottomFor(mContext)
          - ActionBarController.getInstance().getBarHeight() : request.maxZoom;
    } else {
      mTileX = 0;
      mTileY = 0;
    }
    mSourceId = request.sourceId;
    mSource = request.productLevel;
    mListener = request.callback;
    // mQuery must be non-null here. For example, "pizza loc: boston" marks the search as
    // location-based even when the request flag is false.
    if (request.locationBased || mQuery.indexOf(" loc:") != -1) {
      mIsLocationBased = true;
    }
  }

  /**
   * Wrapper constructor, used to copy search results that aren't associated
   * with the request. Can be used when manually specifying search results in
   * order to redisplay the results.
   *
   * @param results search results
   * @param context view context that applies to the results
   * @param tileX view center offset
   * @param tileY view center offset
   * @return new search result instance containing given results
   */
  public static SearchResult fromResults(Place[] results, RouteRequest context,
      int tileX, int tileY, Request request) {

    // The total count equals the array length and there are no more pages, so getNextPageSize
    // returns 0. Without a request, the query is empty and the search type is 2, which makes
    // isPlainSearch true unless the results are local.
    SearchResult searchResult = new SearchResult();
    searchResult.mContext = context;
    searchResult.mTileX = tileX;
    searchResult.mTileY = tileY;
    searchResult.mTotalCount = results.length;
    searchResult.mHasMore = false;
    searchResult.mResults = results;
    searchResult.refreshDerivedData();
    if (request != null) {
      searchResult.mRequest = request;
      searchResult.mQuery = request.stateRequestKey;
      searchResult.mSearchType = request.pageSize;
      searchResult.mDescription = request.description;
      searchResult.mSourceId = request.sourceId;
      searchResult.mSource = request.productLevel;
    } else {
      searchResult.mQuery = "";
      searchResult.mSearchType = 2;
    }
    return searchResult;
  }

  public static SearchResult fromResultsWithoutRequest(Place[] results,
      RouteRequest context, int tileX, int tileY) {
    // Same as fromResults, with no request, so the query is empty and the search type is 2.
    return fromResults(results, context, tileX, tileY, null);
  }

  /**
   * Constructor that initializes from a request and its results. Used to
   * recreate an existing search request & results. Use {@link #fromResults}
   * instead to instantiate by providing the results only.
   *
   * @param results search results used to populate this instance
   * @param request search request used to populate this instance
   * @param context view context that applies to the results
   * @return new search result instance containing given results
   */
  public static SearchResult fromRequest(Place[] results, Request request,
      LayerContext context) {
    // Running the request constructor also starts the shared search timer before the given places
    // are installed and indexed.
    SearchResult searchResult = new SearchResult(request, context);
    searchResult.mResults = results;
    searchResult.refreshDerivedData();
    return searchResult;
  }

  // Copies the request state of another search for a new offset.
  private SearchResult(SearchResult prototype, int index,
      RequestCallback listener) {
    // Copies the request, labels, view, source, local flag, subtitle, layer spec and loaded flag,
    // but not results, tokens or counts, so the copy is an unsent request for the page at the
    // given index. The timer starts again because the copy is about to be sent.
    sSearchTimer.start();
    mRequest = prototype.mRequest;
    mOffset = index;
    mQuery = prototype.mQuery;
    mSearchType = prototype.mSearchType;
    mDescription = prototype.mDescription;
    mLabel = prototype.mLabel;
    mSublabel = prototype.mSublabel;
    mContext = prototype.mContext;
    mTileY = prototype.mTileY;
    mTileX = prototype.mTileX;
    mSourceId = prototype.mSourceId;
    mSource = prototype.mSource;
    mListener = listener;
    mIsLocationBased = prototype.mIsLocationBased;
    mIsLocal = prototype.mIsLocal;
    mSubtitle = prototype.mSubtitle;
    mLayerSpec = prototype.mLayerSpec;
    mIsLoaded = prototype.mIsLoaded;
    mIsCopy = true;
  }

  /**
   * The returned instance has no results and is marked as a copy.
   */
  public SearchResult copyWithIndex(int offset, RequestCallback listener) {
    return new SearchResult(this, offset, listener);
  }

  /**
   * Long.MIN_VALUE until applyResponse stamps the current clock time.
   */
  private long mTimestamp = Long.MIN_VALUE;

  /**
   * The selected index in force before the most recent setSelectedIndex call, or -1 before any
   * call.
   */
  public int getPreviousState() {
    return mPreviousState;
  }

  /**
   * When true, writeTo sets field 50 on the request.
   */
  private boolean mNeedsRefresh = false;

  private int mPreviousState = -1;

  /**
   * 0 while nothing is selected, 1 after a selection, and 2 only through setFetchState.
   * setSelectedIndex uses it to choose which event to log.
   */
  private byte mFetchState = 0;

  /**
   * The selected result index, or -1 for none.
   */
  private int mCurrentIndex = -1;

  /**
   * The steps run in order: wildcard or null becomes empty, then lowercase, trim, drop from "
   * loc:" on, and with comma splitting enabled cut at the first comma unless the query has both
   * parentheses. For example, "Pizza, Boston loc: MA" gives "pizza, boston loc: ma", then "pizza,
   * boston", then "pizza".
   */
  public static String normalizeQuery(String query) {
    if (isWildcard(query)) {
      // wildcard search should have no search query
      query = "";
    } else {
      if (query == null) {
        query = "";
      } else {
        if (!StringUtil.isLowerCase(query)) {
          query = query.toLowerCase();
        }
      }
      query = query.trim();
      // The query was lowercased above, so " LOC:" in the input matches here too.
      int index = query.indexOf(" loc:");
      if (index != -1) {
        query = query.substring(0,index).trim();
      }
      if (AppConfig.getInstance().isSplitOnComma()) {
        index = query.indexOf(",");
        if (index != -1
            && (!query.contains("(") || !query.contains(")"))) {
          query = query.substring(0,index).trim();
        }
      }
    }
    return query;
  }

  /**
   * For example, "pizza" and "boston" give "pizza loc:boston", or "pizza boston" when the config
   * uses a space separator. An empty query gives just the location, and both empty give "".
   */
  public static String joinQueryAndLocation(String query, String location) {
    StringBuilder buffer = new StringBuilder();
    if (!StringUtil.isEmpty(query)) {
      buffer.append(query);
      if (!StringUtil.isEmpty(location)) {
        buffer.append(Config.usesSpaceSeparator() ? " " : " loc:");
        buffer.append(location);
      }
    } else if (!StringUtil.isEmpty(location)) {
      buffer.append(location);
    }
    return buffer.toString();
  }

  public RequestFilter getPlaceInfo() {
    return mRequest.requestFilter;
  }

  public RequestCallback getListener() {
    return mListener;
  }

  public Request getRequest() {
    return mRequest;
  }

  public boolean hasErrorMessage() {
    return !StringUtil.isEmpty(errorMessage);
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(String message) {
    this.errorMessage = message;
  }

  public void setResultType(int type) {
    mResultType = type;
  }
  
  public int getResultType() {
    return mResultType;
  }

  public boolean isErrorResult() {
    return mResultType == 1;
  }

  public boolean isNoResults() {
    return mResultType == 3;
  }

  /**
   * True only when the response was not type 3 and carried a non-empty next page token.
   */
  public boolean shouldContinue() {
    return !isNoResults() && hasNextPageToken();
  }

  public boolean isSpecialResult() {
    return mResultType == 6;
  }

  public boolean isAlternateResult() {
    return mResultType == 7;
  }

  private ProtoBuf mExtraProto;

  public ProtoBuf getExtraProto() {
    return mExtraProto;
  }

  public int getSearchType() {
    return mSearchType;
  }

  /**
   * Reads the permutation from computeSortOrder, which exists only after results have been
   * indexed.
   */
  private int getSortedIndex(int index) {
    return mSortOrder[index];
  }

  /**
   * The response label (field 14) wins when it is non-empty, otherwise the query is used.
   */
  public String getDisplayName() {
    return StringUtil.isEmpty(mLabel) ? mQuery : mLabel;
  }

  public String getQuery() {
    return mQuery;
  }

  /**
   * Returns the location part of the query, the text after " loc:", or null when the query names
   * none. For example, "Pizza loc: Boston" gives "Boston".
   */
  public String getLocationQuery() {
    if (mQuery == null) {
      return null;
    }
    // Only the search runs on a lowercased copy, so the substring keeps the original case. 5 is
    // the length of " loc:": in "Pizza loc: Boston" the match is at 5, substring(10) is " Boston",
    // and trim gives "Boston".
    int index = mQuery.toLowerCase().indexOf(" loc:");
    return index == -1 ? null : mQuery.substring(index + 5).trim();
  }

  public static boolean isWildcard(String query) {
    // Only "*" after trimming counts. Null is not a wildcard.
    return (query != null) && query.trim().equals("*");
  }

  public String getDisplayTitle() {
    // A wildcard gets a fixed resource string. Otherwise the request description wins, and without
    // one the normalized display name is inserted into a format resource.
    if (isWildcard(mQuery)) {
      return StringResources.getString(1289);
    }
    return StringUtil.isEmpty(mDescription) ?
        StringUtil.format(
            StringResources.getString(1290),
            new String[] {normalizeQuery(getDisplayName())}) :
        mDescription;
  }

  public boolean isSavable() {
    // Wildcard searches are never savable, whatever the request says.
    return isWildcard(mQuery) ? false : mRequest.savable;
  }

  public String getOverrideTitle() {
    return mOverrideTitle;
  }

  public boolean hasNextPageToken() {
    return mNextPageToken != null && !mNextPageToken.equals("");
  }

  public String getNextPageToken() {
    return mNextPageToken;
  }

  public boolean hasSubResults() {
    return mSubResults != null && mSubResults.length > 0;
  }

  private boolean hasExtraFeatures() {
    // Used by isSimpleResult: true when the request selected any features.
    return (mRequest.requestHeaders != null && mRequest.requestHeaders.size() > 0);
  }

  private boolean hasExtraOptions() {
    // Used by isSimpleResult: true when the request added any other features.
    return (mRequest.addedFields != null && !mRequest.addedFields
        .isEmpty());
  }

  public Place[] getSubResults() {
    return mSubResults;
  }

  private int mDisplayIndex;

  public void setDisplayIndex(int index) {
    mDisplayIndex = index;
  }

  public int getDisplayIndex() {
    return mDisplayIndex;
  }

  public boolean isFiltered() {
    return mIsFiltered;
  }

  public String getLabel() {
    return mLabel;
  }

  public String getSublabel() {
    return mSublabel;
  }

  public void setLoaded(boolean isLoaded) {
    mIsLoaded = isLoaded;
  }

  public boolean isLoaded() {
    return mIsLoaded;
  }

  /**
   * Returns the location of the response, or the center of the context if
   * the response has none.
   */
  public GeoPoint getRequestLocation() {
    // A non-null mContext is needed here while no response location has been parsed.
    return (mLocation == null) ? mContext.getCenter() : mLocation;
  }

  /**
   * Returns the current request options.
   */
  public RequestOptions getRequestLayer() {
    return mRequest.options;
  }

  /**
   * Returns the display sub-title.
   */
  public String getSubtitle() {
    return mSubtitle;
  }

  /**
   * Returns the attribution string.
   */
  public String getAttribution() {
    return mAttribution;
  }

  @Override
  public int getRequestType() {
    // The same value is passed to ClientInfoBuilder in writeTo.
    return 46;
  }

  public int getTileX() {
    return mTileX;
  }

  public int getTileY() {
    return mTileY;
  }

  public RouteRequest getContext() {
    return mContext;
  }

  public RouteRequest getAltContext() {
    return mRequest.sortOrderFallback;
  }

  public int getSourceId() {
    return mSourceId;
  }

  public String getSource() {
    return mSource;
  }

  @Override
  public boolean isImmediate() {
    return true;
  }

  /**
   * Counts places whose layer details are non-null and caches the number until refreshDerivedData
   * resets it to -1.
   */
  public int countNonNullResults() {
    if (mCachedSize == -1) {
      mCachedSize = 0;
      for (int i = 0; i < mResults.length; ++i) {
        if (mResults[i].getLayerDetails() != null) {
          mCachedSize++;
        }
      }
    }
    return mCachedSize;
  }

  @Override
  public final void beforeSend() {
    // Final, so the listener's onStart call cannot be skipped by an override.
    if (mListener != null) {
      mListener.onStart(this);
    }
  }

  @Override
  public void onFailure() {
    // The base handling runs before the listener learns of the error.
    super.onFailure();
    if (mListener != null) {
      mListener.onError(this);
    }
  }

  @Override
  public boolean isCancelable() {
    return true;
  }

  /**
   * Writes this search request.
   */
  @Override
  public void writeTo(DataOutput out) throws IOException {
    // Fields are set in a fixed order: query in 2, search type in 1, offset in 4, and page size in
    // 5. The page size depends on isLocal and the static learned size.
    ProtoBuf search = new ProtoBuf(SearchProtoTypes.SEARCH_REQUEST);
    search.setString(2, mQuery);
    search.setInt(1, mSearchType);
    search.setInt(4, mOffset);
    search.setInt(5, getPageSize());
    // Needs a non-null mContext, whose center, zoom and the tile offsets form the location.
    if (mRequest.includeLocation) {
      search.setProtoBuf(3, PointCodec.writePointWithAccuracy(mContext.getCenter(), mTileX,
          mTileY, mContext.getZoom().getLevel()));
    }
    // sExtendedFields is public and static, so one change affects every later request.
    if (sExtendedFields) {
      search.setBool(7, true);
      search.setBool(18, true);
      search.setBool(46, true);
      search.setBool(51, true);
      search.setBool(52, true);
    }
    // Fixed flags sent with every request. Field 18 is also set again below whether or not the
    // extended fields are on.
    search.setBool(8, true);
    search.setBool(17, true);
    search.setBool(36, true);
    search.setBool(6, false);
    search.setBool(19, true);
    search.setBool(20, false);
    search.setBool(24, false);
    search.setBool(14, true);

    // render info
    if (mSearchType != 7 && TextFormatter.isAvailable()) {
      // Render options are skipped for search type 7 or when no formatter is available. They carry
      // the formatter width and height minus 20 and a memory budget in KB. For example, 3,000,000
      // free bytes give 2929 KB, a third of that is 976, and the cap makes it 200.
      ProtoBuf pb = new ProtoBuf(RenderProtoTypes.RENDER_OPTIONS);
      TextFormatter format = TextFormatter.getInstance();
      pb.setInt(1, format.getWidth() - 20);
      pb.setInt(2, format.getHeight(false) - 20);
      pb.setBool(18, false);
      pb.addInt(16, 0);
      pb.addInt(16, 2);
      // a third of the free memory in KB, at most 200
      pb.setInt(3, Math.min(
          (int) Runtime.getRuntime().freeMemory()
          / 1024 / 3, 200));
      search.setProtoBuf(12, pb);
    }

    // The source id goes in field 16, and field 22 is always 256.
    search.setInt(16, getSourceId());
    search.setBool(26, true);
    search.setBool(18, true);
    search.setInt(22, 256);
    search.setBool(25, true);
    search.setBool(32, false);
    search.setBool(33, true);
    // Field 50 is sent only while needsRefresh is set.
    if (needsRefresh()) {
      search.setBool(50, true);
    }

    // With request options present, a layer request carrying the serialized options key in group 3
    // is appended to repeated field 28.
    if (getRequestLayer() != null) {
      ProtoBuf layerRequest = new ProtoBuf(LayerProtoTypes.LAYER_REQUEST);
      layerRequest.setInt(1, 2);
      ProtoBuf opts = layerRequest.createGroup(3);
      opts.setBytes(6, RequestOptions.toProto(getRequestLayer().getKey()));
      opts.setInt(4, 1);
      layerRequest.setProtoBuf(3, opts);
      search.addProtoBuf(27, layerRequest);
    }

    search.setBool(23, false);

    // The request's point, when present, is sent as a point request in repeated field 28.
    if (getRequestPlace() != null) {
      ProtoBuf view = new ProtoBuf(LayerProtoTypes.POINT_REQUEST);
      view.setProtoBuf(1, getRequestPlace().toProto());
      search.addProtoBuf(28, view);
    }

    search.setBool(30, mIsLocationBased);
    // The special flag sets bool 31 and adds a parameter with the special value in field 35.
    if (hasSpecialFlag()) {
      search.setBool(31, true);
      ProtoBuf bit = new ProtoBuf(SearchParamProtoTypes.SPECIAL_PARAM);
      bit.setInt(1, getSpecialValue());
      search.setProtoBuf(35, bit);
    }
    search.setBool(47, true);

    if (mRequest.detailsSearch) {
      search.setBool(49, true);
    }
    
    // extra proto
    if (mRequest.requestProto != null) {
      search.setProtoBuf(55, mRequest.requestProto);
    }

    // Optional settings
    addOptionalSettings(search);

    search.setBool(38, true);
    // Each extra proto of the request is appended to repeated field 39, in array order.
    if (mRequest.protoBufs != null) {
      for (int i = 0; i < mRequest.protoBufs.length; i++) {
        search.addProtoBuf(39, mRequest.protoBufs[i]);
      }
    }
    ClientInfoBuilder.addClientInfo(getRequestType(), search, true);
    // A prefetchable request adds 31 to repeated int field 41.
    if (mRequest.prefetchable) {
      search.addInt(41, 31);
    }

    search.setBool(43, true);
    search.setBool(53, true);
    search.setBool(54, true);

    if (sIncludeFeatureTypes) {
      // feature types
      Iterator types = sFeatureTypes.iterator();
      while (types.hasNext()) {
        int type = ((Integer) types.next()).intValue();
        // Entries equal to -1 are skipped and are not sent.
        if (type == -1) {
          continue;
        }
        ProtoBuf feature = new ProtoBuf(SearchProtoTypes.FEATURE_TYPE);
        feature.setInt(1, type);
        search.addProtoBuf(44, feature);
      }

      // The map values must be WizardRequest and their options WizardOption, or the casts throw.
      // Each option sends its id and value (field 3).
      Map features = getFeatureMap();
      if ((features != null) && (features.size() > 0)) {
        WizardRequest entry;
        for (Iterator iter = features.values().iterator(); iter.hasNext();) {
          entry = (WizardRequest) iter.next();
          ProtoBuf feature = new ProtoBuf(SearchProtoTypes.FEATURE_TYPE);
          feature.setInt(1, entry.getId());
          if (entry.getOptions() != null) {
            for (int i = 0; i < entry.getOptions().size(); i++) {
              ProtoBuf filter = new ProtoBuf(SearchProtoTypes.FEATURE_OPTION);
              filter.setInt(1, ((WizardOption) entry.getOptions().get(i)).getId());
              filter.setString(3,
                  ((WizardOption) entry.getOptions().get(i)).getValue());
              feature.addProtoBuf(3, filter);
            }
          }
          search.addProtoBuf(45, feature);
        }
      }
    }

    // Other features send only their id, in repeated field 57.
    Set featureSet = getOtherFeatureSet();
    if (featureSet != null) {
      Iterator it = featureSet.iterator();
      while (it.hasNext()) {
        OtherFeature feature = (OtherFeature) it.next();
        ProtoBuf featureProto = new ProtoBuf(SearchProtoTypes.OTHER_FEATURE_TYPE);
        featureProto.setInt(1, feature.getId());
        search.addProtoBuf(57, featureProto);
      }
    }

    // api savable
    search.setBool(42, isSavable() && !isCopy());

    // A detail request is sent only when it reports itself as remote.
    if (mRequest.detailRequest != null && mRequest.detailRequest.isRemote()) {
      search.addProtoBuf(58, mRequest.detailRequest.toProto());
    }
    if (mRequest.altFlag) {
      search.setBool(60, true);
    }
    if (mRequest.host != null) {
      search.setString(61, mRequest.host);
    }

    // The cast requires the DataOutput to also be an OutputStream, or it throws
    // ClassCastException.
    search.outputWithSizeTo((OutputStream) out);
  }

  /**
   * canLog starts true and turns false as soon as any option is set. The options group (field 37)
   * is therefore attached only when debug mode, a locked request or a nonzero core type applies.
   */
  private void addOptionalSettings(ProtoBuf search) {
    ProtoBuf opts = new ProtoBuf(SearchOptionProtoTypes.SEARCH_OPTIONS);
    boolean canLog = true;
    if (AppConfig.isDebugMode()) {
      opts.setBool(5, true);
      canLog = false;
    }

    if (mRequest.locked) {
      opts.setBool(1, true);
      canLog = false;
    }
    if (mRequest.coreType != 0) {
      ProtoBuf pb = new ProtoBuf(CoreProtoTypes.CORE_TYPE_MASK);
      pb.setInt(7, mRequest.coreType);
      opts.setProtoBuf(4, pb);
      canLog = false;
    }
    // Only add the options if any of them is set
    if (!canLog) {
      search.setProtoBuf(37, opts);
    }
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    // Returns what applyResponse returns, which is true.
    return applyResponse(ProtoBufUtil.readProtoBuf(
        SearchResponseProtoTypes.SEARCH_RESPONSE_WITH_PAYLOAD, in));
  }

  public boolean applyResponse(ProtoBuf responsePayload) {
    // The timestamp is stamped before parsing, so even error responses record their arrival time.
    setTimestamp(Config.getInstance().getClock().currentTimeMillis());
    ProtoBuf search = responsePayload.getProtoBuf(1);
    mResultType = search.getInt(1);
    errorMessage = search.getString(2);
    switch (mResultType) {
      // Type 3 clears the message and falls through to the success parsing, so isNoResults stays
      // true only if the response still carried places.
      case 3:
        errorMessage = "";
        // falls through
      // An offers answer is parsed like a success too: its places are the offers.
      case 6:
      case 0: {
        parseCoreFields(search);
        parseLayers(responsePayload);
        // An empty result list turns any of these types into an error. For source 10, a total
        // count (field 13) of 0 does as well.
        if (!hasResults()) {
          mResultType = 1;
          errorMessage = StringResources.getString(1543);
        } else if (getSourceId() == 10
            && search.getInt(13) == 0) {
          mResultType = 1;
          errorMessage = StringResources.getString(443);
        }
        break;
      }

      case 1: {
        // Error responses still yield the next page token, override title and sub-results. A
        // wildcard query gets a different message.
        parseSecondaryFields(search);
        if (isWildcard(getQuery())) {
          errorMessage = StringResources.getString(443);
        }
        break;
      }

      case 7: {
        // Keeps field 4 of the outer payload for getExtraProto, and no places are parsed.
        mExtraProto = responsePayload.getProtoBuf(4);
        break;
      }

      default:
        break;
    }
    // For every type this marks the instance parsed, stops the timer, logs stats and notifies the
    // listener. The listener is told whether the type is 6.
    mParsed = true;
    sSearchTimer.stop();
    logStats();
    if (mListener != null) {
      mListener.onResult(this, isSpecialResult());
    }
    // Runs after the listener call, so the listener still sees the previous flag. A missing field
    // 23 enables the flag, and a present one enables it only when it is false.
    if (search.has(23)) {
      AppConfig.getInstance().setFlagEnabled(!search.getBool(23));
    } else {
      AppConfig.getInstance().setFlagEnabled(true);
    }
    return true;
  }

  private void logStats() {
    // Logs only when pending timings exist. Both strings are cut to 16 characters, so a
    // 20-character value keeps its first 16.
    Pair timings = AnimationDelegate.getPendingTimings();
    if (timings != null) {
      String network = (String) timings.first;
      network = (network.length() > 16) ? network.substring(0, 16) : network;
      String search = (String) timings.second;
      search = (search.length() > 16) ? search.substring(0, 16) : search;
      String details = UserEventReporter.joinFields(new String[] {
          "s=l", "nt=" + network, "st=" + search, "e=" + mResultType,
          "t=" + sSearchTimer.getLast(),
      });
      UserEventReporter.logEventWithDetail(2,
          "stat", details);
    }
  }

  /**
   * Order matters here. The viewport (field 7 with its point in 1) must be present. The fallback
   * title, subtitle and request id are set before parseResults so the places can inherit them, and
   * the page size check needs the parsed places.
   */
  private void parseCoreFields(ProtoBuf results) {
    if (results.has(3)) {
      mQuery = results.getString(3);
    }

    mLabel = ProtoBufUtil.getString(results, 14);
    mSublabel = ProtoBufUtil.getString(results, 15);

    mDetailProto = results.getProtoBuf(7);
    mLocation = PointCodec.readLatLng(mDetailProto.getProtoBuf(1));
    mTileX = mDetailProto.getInt(2);
    mTileY = mDetailProto.getInt(3);

    ProtoBuf data = ProtoBufUtil.getProtoBuf(results, 9);
    // Reset first, so local data from an earlier response does not carry over.
    mIsLocal = false;
    if (data != null) {
      mIsLocal = true;
      mSubtitle = ProtoBufUtil.getString(data, 2);
      mAttribution = ProtoBufUtil.getString(data, 7);
      if (!StringUtil.isEmpty(mQuery)) {
        mFallbackTitle = mQuery;
      }
      mSecondaryName = ProtoBufUtil.getString(data, 8);
    }

    // A page starting before the previous offset is logged as old/new, for example "20/0".
    int oldOffset = mOffset;
    // start position of this page
    mOffset = ProtoBufUtil.getInt(results, 11, 0);
    if (mOffset < oldOffset) {
      UserEventReporter.logMessage("offset", oldOffset + "/" + mOffset);
    }

    mTotalCount = ProtoBufUtil.getInt(results, 13, -1);

    mHasMore = ProtoBufUtil.getBool(results, 24, true);

    // request ID
    mRequestId = results.getString(22);

    parseResults(results);
    // Learned once per process, and only from a local first page (offset 0) with fewer places than
    // the total. For example, 8 of 45 sets the size to 8, and later local searches then request 8
    // per page. An unknown total (-1) never qualifies.
    if (sCachedPageSize == -1) {
      if (isLocal()) {
        if ((mOffset == 0) && (getFeatureCount() < mTotalCount)) {
          sCachedPageSize = getFeatureCount();
        }
      }
    }
    parseSecondaryFields(results);
    parseStrings(results);
    parseFeatures(results);
    parseOtherFeatures(results);
    parseAttributes(results);
  }

  /**
   * Each place comes from repeated field 8, marked as needing a fetch and given the request's
   * result type.
   */
  private void parseResults(ProtoBuf results) {
    Place tempPlace;
    int n = results.getCount(8);
    mResults = new Place[n];

    try {
      for (int i = 0; i < n; i++) {
        ProtoBuf subProto = results.getProtoBuf(8, i);
        // The request id is written into field 159 only when the place lacks it and the id is
        // non-empty.
        if (!subProto.has(159) && !StringUtil.isEmpty(mRequestId)) {
          subProto.setString(159, mRequestId);
        }
        tempPlace = Place.fromProto(subProto);
        tempPlace.setFetchState(FetchState.NEED_TO_FETCH);
        tempPlace.setResultType(mRequest.resultType);
        // For places that inherit search data, the query and title line are always set, while
        // attribution and secondary name fill in only when empty.
        if (tempPlace.inheritsSearchData()) {
          tempPlace.setSearchQuery(mFallbackTitle);
          tempPlace.setTitleLine(mSubtitle);
          if (StringUtil.isEmpty(tempPlace.getAttribution())) {
            tempPlace.setAttribution(mAttribution);
          }
          if (StringUtil.isEmpty(tempPlace.getSecondaryName())) {
            tempPlace.setSecondaryName(mSecondaryName);
          }
        }
        mResults[i] = tempPlace;
      }
    } catch (OutOfMemoryError ex) {
      PreferenceReader.clearCache();
      mResults = new Place[0];
    }

    // With the experiment on, a special first place swaps with the second, so [S, A, B] becomes
    // [A, S, B].
    if (ExperimentFlags.instance.isEnabled() && mResults.length > 1
        && mResults[0].isSpecialType()) {
      Place tmp = mResults[1];
      mResults[1] = mResults[0];
      mResults[0] = tmp;
    }

    refreshDerivedData();
  }

  /**
   * For example, places [A, S, B] with S special give the map [0, -1, 1].
   */
  private int[] computeIndexMap() {
    int nonNull = 0;
    int[] map = new int[mResults.length];
    for (int i = 0; i < mResults.length; i++) {
      if (mResults[i].isSpecialType()) {
        map[i] = -1;
      } else {
        map[i] = nonNull++;
      }
    }
    return map;
  }

  /**
   * Places of type 0 are left out of the id set.
   */
  private void rebuildResultKeys() {
    mSavedResultKeys.clear();
    for (int i = 0; i < mResults.length; i++) {
      Place place = mResults[i];
      if (place.getType() != 0) {
        mSavedResultKeys.add(place.getId());
      }
    }
  }

  /**
   * Adds the id whatever the place type, unlike rebuildResultKeys.
   */
  public void addResultKey(Place place) {
    mSavedResultKeys.add(place.getId());
  }

  /**
   * The filtered flag keeps its old value when field 5 is absent. The token, the title and the
   * sub-results are replaced on every call.
   */
  private void parseSecondaryFields(ProtoBuf results) {
    if (results.has(5)) {
      mIsFiltered = results.getBool(5);
    }
    mNextPageToken = ProtoBufUtil.getString(results, 6);
    mOverrideTitle = ProtoBufUtil.getString(results, 4);
    int subResultsCount = results.getCount(16);
    mSubResults = new Place[subResultsCount];
    for (int i = 0; i < subResultsCount; i++) {
      ProtoBuf subResultProto = results.getProtoBuf(16, i);
      Place subPlace = Place.fromProto(subResultProto);
      mSubResults[i] = subPlace;
    }
  }

  private void parseStrings(ProtoBuf search) {
    int n = search.getCount(17);
    mStrings = new String[n];
    for (int i = 0; i < n; i++) {
      mStrings[i] = search.getString(17, i);
    }
  }

  /**
   * Ids are read as longs and narrowed to int. Each option takes fields 1, 2 and 3, and field 4
   * marks the feature as mandatory.
   */
  private void parseFeatures(ProtoBuf search) {
    mFeatures = new WizardRequest[search.getCount(18)];
    for (int i = 0; i < mFeatures.length; i++) {

      // Parse feature
      ProtoBuf proto = search.getProtoBuf(18, i);
      int id = (int) ProtoBufUtil.getLong(proto, 1);
      String name = ProtoBufUtil.getString(proto, 2);

      // Parse options
      int n = proto.getCount(3);
      Vector options = new Vector(n);
      for (int j = 0; j < n; j++) {
        ProtoBuf feature = proto.getProtoBuf(3, j);
        options.addElement(new WizardOption(ProtoBufUtil.getInt(feature, 1),
            ProtoBufUtil.getString(feature, 2), ProtoBufUtil.getString(feature, 3)));
      }

      mFeatures[i] = new WizardRequest(id, name, options, ProtoBufUtil.getBool(proto, 4));
    }
  }

  /**
   * Reads id, label and value from fields 1, 2 and 4.
   */
  private void parseOtherFeatures(ProtoBuf search) {
    mExtras = new OtherFeature[search.getCount(21)];
    for (int i = 0; i < mExtras.length; i++) {
      ProtoBuf extra = search.getProtoBuf(21, i);
      int id = (int) ProtoBufUtil.getLong(extra, 1);
      String label = ProtoBufUtil.getString(extra, 2);
      String value = ProtoBufUtil.getString(extra, 4);
      mExtras[i] = new OtherFeature(id, label, value);
    }
  }

  private void parseAttributes(ProtoBuf search) {
    int n = search.getCount(20);
    mAttributes = new SearchSuggestion[n];
    for (int i = 0; i < n; i++) {
      ProtoBuf handlerProto = search.getProtoBuf(20, i);
      // Each refinement is built with a null second argument.
      mAttributes[i] = SearchSuggestion.fromProto(handlerProto, null);
    }
  }

  /**
   * Reads the outer payload, not the inner result: field 2 is the layer spec and field 3 the layer
   * info.
   */
  private void parseLayers(ProtoBuf search) {
    if (search.has(2)) {
      mLayerSpec = new LayerSpec(search.getProtoBuf(2));
    } else {
      mLayerSpec = LayerSpec.DEFAULT;
    }
    if (search.has(3)) {
      ProtoBuf layerInfo = search.getProtoBuf(3);
      ProtoBuf dataLayerProto = layerInfo.getProtoBuf(3);
      LayerSpec layerSpec = new LayerSpec(dataLayerProto);
      mLayerInfo = new LayerInfo(layerInfo.getString(2), layerSpec,
          (1000 * (layerInfo.getInt(1))));
    }
  }

  public LayerInfo getLayerInfo() {
    return mLayerInfo;
  }

  public boolean hasResults() {
    return mResults != null && mResults.length > 0;
  }

  public LayerSpec getLayerDetails() {
    return mLayerSpec;
  }

  public boolean hasSingleTypeTenResult() {
    // True only for exactly one place of type 10.
    return getFeatureCount() == 1
    && getFeature(0).getType() == 10;
  }

  public boolean hasSingleResultWithFlag() {
    return getFeatureCount() == 1 && ((Place) getFeature(0)).isDirectMatch();
  }

  public boolean isCopy() {
    if (mIsCopy) {}
    return mIsCopy;
  }

  /**
   * On an empty list only the cached count is reset, and the sort order, index map and id set keep
   * their previous values.
   */
  private void refreshDerivedData() {
    mCachedSize = -1;
    if (hasResults()) {
      computeSortOrder();
      mIndexMap = computeIndexMap();
      rebuildResultKeys();
    }
  }

  /**
   * Orders indices so sort keys descend. Keys [2, 1, 3] give [2, 0, 1]. A place without a location
   * triggers no shift, so place i with none goes after all earlier ones. The work grows with the
   * square of the count.
   */
  private void computeSortOrder() {
    // Insertion sort of the result indices by the rank of their locations.
    int n = mResults.length;
    mSortOrder = new int[n];
    for (int i = 0; i < n; i++) {
      int next = i;
      for (int j = 0; j <= i; j++) {
        GeoPoint geoJ = mResults[mSortOrder[j]].getLocation();
        GeoPoint geoNext = mResults[i].getLocation();
        if (j == i ||
            (geoJ != null && geoNext != null) &&
            geoJ.getSortKey() < geoNext.getSortKey()) {
          int tmp = next;
          next = mSortOrder[j];
          mSortOrder[j] = tmp;
        }
      }
    }
  }

  /**
   * Returns null without a fallback title. A URL title gives way to the secondary name when one
   * exists.
   */
  public String getDisplayFallback() {
    if (StringUtil.isEmpty(mFallbackTitle)) {
      return null;
    } else if (Place.isUrl(mFallbackTitle)
        && !StringUtil.isEmpty(mSecondaryName)) {
      return mSecondaryName;
    } else {
      return mFallbackTitle;
    }
  }

  public void writeResponse(DataOutput out) throws IOException {
    // Writes the saved-search form that readFromStream reads back.
    ProtoBufUtil.writeProtoBuf(out, buildResponseProto());
  }

  /**
   * Field 1 holds the wrapped response, 2 the center with tile offsets and zoom, 3 the search
   * type, and 4 and 5 the optional description and source. A non-null mContext is required.
   */
  private ProtoBuf buildResponseProto() {
    ProtoBuf search = buildSearchProto();
    search = wrapProto(search);

    ProtoBuf r = new ProtoBuf(SavedSearchProtoTypes.SAVED_SEARCH);
    r.setProtoBuf(1, search);
    r.setProtoBuf(2, PointCodec.writePointWithAccuracy(mContext.getCenter(), mTileX, mTileY, mContext
        .getZoom( ).getLevel( )));
    r.setInt(3, mSearchType);

    if (!StringUtil.isEmpty(mDescription)) {
      r.setString(4, mDescription);
    }
    if (mSource != null) {
      r.setString(5, mSource);
    }
    return r;
  }

  /**
   * Mirrors the fields that parseCoreFields reads so applyResponse can rebuild the instance. Total
   * count, more-pages flag, request id, extras, refinements and sub-results are not written, so a
   * reloaded search has an unknown total and assumes more pages.
   */
  public ProtoBuf buildSearchProto() {
    ProtoBuf search = new ProtoBuf(SearchProtoTypes.SEARCH_RESULT);
    search.setInt(1, getResultType());

    if (!StringUtil.isEmpty(getErrorMessage())) {
      search.setString(2, getErrorMessage());
    }
    search.setString(3, getQuery());

    if (!StringUtil.isEmpty(mLabel)) {
      search.setString(14, mLabel);
    }
    if (!StringUtil.isEmpty(mSublabel)) {
      search.setString(15, mSublabel);
    }

    if (!StringUtil.isEmpty(mNextPageToken)) {
      search.setString(6, mNextPageToken);
    }

    // The filtered flag is always written as false, and the viewport zoom as -1.
    search.setBool(5, false);

    search.setProtoBuf(7, PointCodec.writePointWithAccuracy(
        getRequestLocation(), mTileX, mTileY,
        -1));

    search.setInt(11, mOffset);
    addResultProtos(search);

    boolean wroteData = false;
    ProtoBuf data = new ProtoBuf(SearchProtoTypes.RESULT_DATA);

    if (!StringUtil.isEmpty(mSubtitle)) {
      data.setString(2, mSubtitle);
      wroteData = true;
    }

    if (!StringUtil.isEmpty(mAttribution)) {
      data.setString(7, mAttribution);
      wroteData = true;
    }

    String fallbackTitle = getDisplayFallback();
    if (!StringUtil.isEmpty(fallbackTitle)) {
      // The display fallback is stored in field 8, which parseCoreFields reads back as the
      // secondary name.
      data.setString(8, fallbackTitle);
      wroteData = true;
    }

    if (wroteData) {
      search.setProtoBuf(9, data);
    }

    if (mLayerSpec != null) {
      // Field 12 is set to 1 whenever a layer spec is present.
      search.setInt(12, 1);
    }

    if (mStrings != null) {
      for (int i = 0; i < mStrings.length; i++) {
        search.addString(17, mStrings[i]);
      }
    }

    if (mFeatures != null) {
      for (int i = 0; i < mFeatures.length; i++) {
        WizardRequest feature = mFeatures[i];
        ProtoBuf wizardRequest = new ProtoBuf(SearchProtoTypes.FEATURE_TYPE);
        wizardRequest.setInt(1, feature.getId());
        wizardRequest.setString(2, feature.getName());
        if (feature.isMandatory()) {
          wizardRequest.setBool(4, true);
        }

        if (feature.getOptions() != null) {
          for (int j = 0; j < feature.getOptions().size(); j++) {
            ProtoBuf enumValue = new ProtoBuf(SearchProtoTypes.FEATURE_OPTION);
            WizardOption option = (WizardOption)feature.getOptions().get(j);
            enumValue.setInt(1, option.getId());
            // Options keep their text in field 2 here, while writeTo sends their value in field 3.
            enumValue.setString(2, option.getText());
            wizardRequest.addProtoBuf(3, enumValue);
          }
        }
        search.addProtoBuf(18, wizardRequest);
      }
    }

    return search;
  }

  public ProtoBuf wrapProto(ProtoBuf search) {
    // The layer spec goes into field 2 of the outer payload, where parseLayers reads it back.
    ProtoBuf outer = new ProtoBuf(
        SearchResponseProtoTypes.SEARCH_RESPONSE_WITH_PAYLOAD);
    outer.setProtoBuf(1, search);

    if (mLayerSpec != null) {
      outer.setProtoBuf(2, mLayerSpec.toProto());
    }
    return outer;
  }

  private void addResultProtos(ProtoBuf search) {
    for (int i = 0; i < mResults.length; i++) {
      search.addProtoBuf(8, mResults[i].toProto());
    }
  }

  /**
   * Validates before parsing. applyResponse runs before mContext is set, so it must not need the
   * context. It also stamps the time, stops the shared timer, logs stats and sets the config flag.
   */
  public static SearchResult readFromStream(DataInput in)
  throws IOException {
    ProtoBuf data = ProtoBufUtil.readProtoBuf(SavedSearchProtoTypes.SAVED_SEARCH, in);
    validateProto(data);

    SearchResult result = new SearchResult();
    // First apply the search results.
    result.applyResponse(data.getProtoBuf(1));

    // A missing search type defaults to 2. The context is rebuilt from the saved center and zoom
    // (field 4), with 0 as its third argument.
    result.mSearchType = ProtoBufUtil.getInt(data, 3, 2);
    result.mIsLoaded = true;

    if (data.has(4)) {
      result.mDescription = data.getString(4);
    }
    String source = ProtoBufUtil.getString(data, 5);
    if (source != null) {
      result.mSource = source;
    }
    result.mParsed = true;

    ProtoBuf origin = data.getProtoBuf(2);

    ProtoBuf center = origin.getProtoBuf(1);
    result.mContext = new RouteRequest(
        PointCodec.readLatLng(center),
        ZoomLevel.of(origin.getInt(4)), 0);
    return result;
  }

  /**
   * Checks that the outer field 1 and the inner field 1 are set and non-null. Debug builds log the
   * whole proto as text, and then an IOException with the message is thrown.
   */
  private static void validateProto(ProtoBuf data)
  throws IOException {
    String error = null;
    if (!data.hasFieldSet(1)) {
      error = "Missing SEARCH_RESPONSE_WITH_PAYLOAD";
    } else {
      ProtoBuf inner = data.getProtoBuf(1);
      if (inner == null) {
        error = "Null SEARCH_RESPONSE_WITH_PAYLOAD";
      } else if (!inner.hasFieldSet(1)) {
        error = "Missing RESPONSE";
      } else if (inner.getProtoBuf(1) == null) {
        error = "null RESPONSE";
      }
    }

    if (error != null) {
      if (BuildInfo.isDebugBuild()) {
        StringWriter buf = new StringWriter();
        buf.write(error);
        buf.write(" proto:\n");
        data.toTextFormat(buf);

        UserEventReporter.logMessage(
            "Search.assertCorrectProtoBuf",
            buf.toString());
      }

      throw new IOException(error);
    }
  }

  /**
   * Request options come first when present. The scan stops at the first place without a geo
   * result and keeps expanded results of type 2 or 3. Null is returned when nothing was collected.
   */
  public ResultCard[] getTypedResults() {
    Vector v = new Vector();
    if (getRequestLayer() != null) {
      v.addElement(getRequestLayer());
    }
    ResultCard tmp;
    GeoResult r;
    int rt;
    for (int i = 0; i < mResults.length; i++) {
      r = mResults[i].getGeoResult();
      if (r == null) {
        break;
      }
      rt = r.getType();
      if (((rt == 2) || (rt == 3))
          && (tmp = (ResultCard) r).isExpanded()) {
        v.addElement(tmp);
      }
    }
    if (v.size() == 0) {
      return null;
    }
    Object[] results = new ResultCard[v.size()];
    v.copyInto(results);
    return (ResultCard[]) results;
  }

  public int getOffset() {
    return mOffset;
  }

  public int getTotalCount() {
    return mTotalCount;
  }

  /**
   * The number of places up to the end of the loaded pages, which is where the next page starts.
   */
  public int getLoadedCount() {
    // For example, offset 20 with 10 loaded places gives 30.
    return mOffset + getFeatureCount();
  }

  public int getPageSize() {
    // Local searches use the learned page size once set. Otherwise sources "27" and "28" get 20
    // and all others 10.
    if (isLocal() && sCachedPageSize != -1) {
      return sCachedPageSize;
    }
    return isSpecialQuery() ? 20 : 10;
  }

  /**
   * Returns 0 unless a full page is loaded and more pages exist. For example, at offset 20 with 10
   * places, total 35 and page size 10, it returns min(5, 10) = 5. A total of 0 or -1 is treated as
   * unknown, so the page size is returned.
   */
  public int getNextPageSize() {
    if ((getFeatureCount( ) >= getPageSize( )) && mHasMore) {
      int availableCount = Integer.MAX_VALUE;
      if (getTotalCount() > 0) {
        availableCount = getTotalCount()
        - (getOffset() + getFeatureCount( ));
      }

      return Math.min(availableCount, getPageSize());
    }
    return 0;
  }

  public String getRequestId() {
    return mRequestId;
  }

  public boolean isLocal() {
    return mIsLocal;
  }

  public int getIndexMapping(int index) {
    // Out-of-range indexes map to -1, the same value as special places.
    return (index < 0) || (index >= mIndexMap.length) ?
    -1 : mIndexMap[index];
  }

  public int getFirstNonEmptyIndex() {
    // Get first non-empty
    for (int i = 0; i < mResults.length; i++) {
      if (!mResults[i].isSpecialType()) {
        return i;
      }
    }
    return -1;
  }

  public int countNonEmpty() {
    int n = 0;
    for (int i = 0; i < mResults.length; i++) {
      if (!mResults[i].isSpecialType()) {
        n++;
      }
    }
    return n;
  }

  public boolean isSpecialType() {
    return (mSearchType == 9);
  }

  public boolean isPlainSearch() {
    return (mSearchType == 2) && !isLocal();
  }

  public boolean hasOptionalFeature() {
    Map map = getFeatureMap();
    // True when the request's feature map has key 4.
    return (map != null) ? map.containsKey(Integer.valueOf(4)) : false;
  }

  public boolean isSpecialQuery() {
    return "27".equals(getSource()) ||
    "28".equals(getSource());
  }

  public boolean containsResultKey(String key) {
    return mSavedResultKeys.contains(key);
  }

  public boolean hasSpecialFlag() {
    return mRequest.specialFlag;
  }

  public int getSpecialValue() {
    return mRequest.specialValue;
  }

  public boolean isSimpleResult() {
    // True only for a simple-flagged request whose response has no sub-results and no next page,
    // and for which no extra features or options were requested.
    return mRequest.simpleFlag && !hasSubResults()
        && !hasNextPageToken() && !hasExtraFeatures()
        && !hasExtraOptions();
  }

  public long getTimestamp() {
    return mTimestamp;
  }

  public void setTimestamp(long timestamp) {
    mTimestamp = timestamp;
  }

  @Override
  public void setSelectedIndex(int index) {
    // Logs only when the index changes: event 18 in state 1, 5 in state 2, nothing in state 0. A
    // negative index resets the state to 0, and a non-negative one raises 0 to 1 but leaves 2. For
    // example, from state 0, selecting 3 logs nothing and moves to 1, then selecting 4 logs event
    // 18 with "4".
    mPreviousState = getSelectedIndex();
    if (index != mCurrentIndex) {
      if (mFetchState == 2) {
        UserEventReporter.logEventWithDetail(5, "1",
            String.valueOf(index));
      } else if (mFetchState == 1) {
        UserEventReporter.logEventWithDetail(18, "1",
            String.valueOf(index));
      }
    }
    mCurrentIndex = index;
    if (index < 0) {
      mFetchState = 0;
    } else {
      if (mFetchState == 0) {
        mFetchState = 1;
      }
    }
  }

  @Override
  public int getSelectedIndex() {
    return mCurrentIndex;
  }

  @Override
  public byte getFetchState() {
    return mFetchState;
  }

  @Override
  public Feature getFeature(int index) {
    // Out-of-range indexes give null instead of throwing.
    return (index < 0) || (index >= mResults.length) ? null : mResults[index];
  }

  @Override
  public Feature getSelectedFeature() {
    return getFeature(getSelectedIndex());
  }

  @Override
  public void setFetchState(byte state) {
    mFetchState = state;
  }

  @Override
  public int getFeatureCount() {
    return mResults.length;
  }

  @Override
  public int getOrderedIndex(int index) {
    // The index must lie within the results, because the permutation is read directly.
    return getSortedIndex(index);
  }

  public boolean isSuppressed() {
    return mIsSuppressed;
  }

  public boolean isLocationBased() {
    return mIsLocationBased;
  }

  public boolean isPrefetchable() {
    return mRequest.prefetchable;
  }

  public GeoPoint getRequestPlace() {
    return mRequest.format;
  }

  public boolean isExpandable() {
    return mRequest.expandable;
  }

  public void setSuppressed(boolean hidden) {
    mIsSuppressed = hidden;
  }

  /**
   * Counting stops at the first score of 0 or less, so scores [3, 1, 0, 2] give 2.
   */
  public int countLeadingScoredResults() {
    int count = 0;
    for (int i = 0; i < getFeatureCount()
    && mResults[i].getScore() > 0; i++) {
      count++;
    }
    return count;
  }

  /**
   * The number of leading results that carry offers; counting stops at the first place without
   * one.
   */
  public int getOfferCount() {
    // For example, detail counts [2, 1, 0, 4] give 2.
    int count = 0;
    for (int i = 0; i < getFeatureCount()
    && mResults[i].getDetailCount() > 0; i++) {
      count++;
    }
    return count;
  }

  /**
   * Return the array of results held by this {@code SearchResult}.
   *
   * @return array of results contained by this {@code SearchResult}
   */
  public Place[] getResults() {
    return mResults;
  }

  /**
   * Appends given {@code SearchResult} to this instance.
   * Results will be appended after existing results.
   *
   * @param searchResult
   *          place results to append to this {@code SearchResult}
   */
  public void appendResults(SearchResult searchResult) {
    // The appended places are the other instance's own objects. Their display state is reset,
    // their event log cleared, they take this request's result type and their ids are added. The
    // total and more-pages flag come from the appended page, and the offset stays as it was.
    Place[] newResults = new Place[getFeatureCount( )
        + searchResult.getFeatureCount( )];

    // Append old results
    for (int i = 0; i < getFeatureCount(); ++i) {
      newResults[i] = mResults[i];
    }

    // Append new results
    for (int i = 0; i < searchResult.getFeatureCount(); ++i) {
      Place result = searchResult.getResults()[i];
      result.setDisplayState((byte) 0);
      result.clearEventLog();
      result.setResultType(mRequest.resultType);
      newResults[getFeatureCount() + i] = result;

      addResultKey(result);
    }

    mResults = newResults;
    this.mTotalCount = searchResult.mTotalCount;
    this.mHasMore = searchResult.mHasMore;
    refreshDerivedData();
  }

  /**
   * Writes a changed place back into the results, in the place of the one with the same id.
   */
  public void update(Place place) {
    // Matches by identity or by equal non-null id. Only the first match is replaced, and nothing
    // changes when none matches.
    for (int i = 0; i < mResults.length; i++) {
      if (mResults[i] == place
          || (place.getId() != null && place.getId().equals(mResults[i].getId()))) {
        mResults[i] = place;
        refreshDerivedData();
        return;
      }
    }
  }

  /**
   * Merges the given array of search results with the results
   * currently held by this {@code SearchResult}. Promoted results
   * are inserted at the front, in their given order; all other
   * results are appended.
   *
   * @param searchResults
   *          array of results to merge with the results already
   *          present in this {@code SearchResult}
   */
  public void mergeResults(Place[] searchResults) {
    // Promoted places are inserted at the front in arrival order, and the rest are appended.
    // Existing [A, B] merged with [P1, C, P2] gives [P1, P2, A, B, C]. The total and more-pages
    // flag are unchanged.
    if (searchResults == null) {
      return;
    }

    ArrayList results = new ArrayList();

    // Copy old results
    for (int i = 0; i < getFeatureCount(); ++i) {
      results.add(mResults[i]);
    }

    // Merge new results
    int baseIndex = 0;

    for (int j = 0; j < searchResults.length; ++j) {
      Place newResult = searchResults[j];
      if (newResult.isPromoted()) {
        results.add(baseIndex, newResult);
        baseIndex++;
      } else {
        // Original order
        results.add(newResult);
      }
    }

    mResults = new Place[results.size()];
    results.toArray(mResults);
    refreshDerivedData();
  }

  /**
   * Keeps only the first 10 results in this instance's list.
   */
  public void truncateResults() {
    // Indexes are rebuilt only when places were actually cut.
    if (mResults.length > 10) {
      Place[] results = new Place[10];
      for (int i = 0; i < 10; i++) {
        results[i] = mResults[i];
      }
      mResults = results;
      refreshDerivedData();
    }
  }

  /**
   * The refinements of this search (field 20), each a query that the user can pick.
   */
  public SearchSuggestion[] getRefinements() {
    return mAttributes;
  }

  public String[] getPayloadStrings() {
    return mStrings;
  }

  public WizardRequest[] getFeatures() {
    return mFeatures;
  }

  public OtherFeature[] getExtras() {
    return mExtras;
  }

  /**
   * Returns the first feature with the id, or null when none matches or none were parsed.
   */
  public WizardRequest findFeatureById(int id) {
    WizardRequest feature = null;
    if (mFeatures != null) {
      for (int i = 0; i < mFeatures.length; i++) {
        if (mFeatures[i].getId() == id) {
          feature = mFeatures[i];
          break;
        }
      }
    }
    return feature;
  }

  /**
   * Keys are Integer and values WizardRequest, as writeTo and hasOptionalFeature use them.
   */
  public Map getFeatureMap() {
    return mRequest.requestHeaders;
  }

  public Set getOtherFeatureSet() {
    return mRequest.addedFields;
  }

  public String getSourceVersion() {
    return mRequest.versionFallback;
  }

  public ProtoBuf getDetailProto() {
    return mDetailProto;
  }

  public boolean needsRefresh() {
    return mNeedsRefresh;
  }

  public void setNeedsRefresh(boolean need) {
    mNeedsRefresh = need;
  }

  public boolean isInternalOnly() {
    return mRequest.internalOnly;
  }

  /**
   * For example, name "q" with feature ids 4 and 7 gives "q=ft:4,ft:7". A null or empty collection
   * gives null.
   */
  public static String formatFeatureTypes(String queryName, Collection features)
  {
    if (features == null || features.isEmpty()) {
      // Don't return anything if no features are selected
      return null;
    }

    StringBuffer sb = new StringBuffer();
    sb.append(queryName);
    sb.append('=');

    boolean first = true;
    for (Iterator i = features.iterator(); i.hasNext(); ) {
      WizardRequest feature = (WizardRequest)i.next();
      if (!first) {
        sb.append(',');
      }
      sb.append("ft");
      sb.append(':');
      sb.append(feature.getId());

      first = false;
    }
    return sb.toString();
  }

  /**
   * Same shape as formatFeatureTypes with the "ot" prefix, so ids 2 and 5 give "q=ot:2,ot:5".
   */
  public static String formatExtraTypes(String
      queryName, Collection extras) {
    if (extras == null || extras.isEmpty()) {
      // Don't return anything if no features are selected
      return null;
    }

    StringBuffer sb = new StringBuffer();
    sb.append(queryName);
    sb.append('=');

    boolean first = true;
    for (Iterator i = extras.iterator(); i.hasNext(); ) {
      OtherFeature feature = (OtherFeature)i.next();
      if (!first) {
        sb.append(',');
      }
      sb.append("ot");
      sb.append(':');
      sb.append(feature.getId());

      first = false;
    }
    return sb.toString();
  }

}
