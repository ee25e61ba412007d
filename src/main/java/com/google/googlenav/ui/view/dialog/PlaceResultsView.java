/*
 * Shows a search result as a list dialog with an action-bar search field. createContentView
 * inflates the layout and adds a summary header for local results. Other results get an optional
 * location header plus a chip flow header; setupList then adds the loading footer and adapter.
 * Each place becomes a card through buildItemRange and createItem, and appendResults feeds later
 * pages through the same path with an index offset. The view fields stay null until
 * createContentView runs, and the refresh and update methods check data.isReady() or those fields
 * before touching views.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import app.cards.CardItem;
import experiments.ExperimentFlags;
import graphics.GlyphSet;
import image.BitmapSource;
import app.layer.SearchLayer;
import app.placepage.StatusRow;
import app.places.ItemStore;
import app.places.PlaceItem;
import util.StringUtil;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Container;
import com.google.googlenav.OtherFeature;
import com.google.googlenav.Place;
import com.google.googlenav.SearchResult;
import com.google.googlenav.StringResources;
import com.google.googlenav.WizardRequest;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.android.FlowLayout;
import com.google.googlenav.ui.android.LastElementStyle;
import com.google.googlenav.ui.android.LoadingFooterView;
import com.google.googlenav.ui.android.StationViewAttributes;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.android.ListItemBuilder;
import com.google.googlenav.ui.view.android.PlaceEntryItem;
import com.google.googlenav.ui.view.android.PlaceListItem;

import geo.GeoPoint;
import log.UserEventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlaceResultsView extends BaseOfferListDialog {

  /**
   * Viewport settings handed to the loading footer, together with the controller's info view,
   * whenever updateFooter shows the footer. Being static, one instance serves every view.
   */
  private static final ValueItem footerSize = new ValueItem(
      709, -1);

  private LoadingFooterView loadingFooter;
  private TextView summaryView;
  private TextView locationView;
  private StatusRow hintController;
  private ViewGroup extrasContainer;
  private FlowLayout flowLayout;

  protected final SearchLayer controller;
  protected final TextFormatter manager;
  protected ListView listView;

  /**
   * Ids of the four attribute chips in the flow header, filled in order by fillLabelChips. Its
   * slot counter stops at 4, so it never indexes past this array.
   */
  private static final int[] attributeIds = { R.id.f_at,
    R.id.s_at, R.id.t_at, R.id.fo_at };

  /**
   * Ids of the four text chips filled by fillTextChips. Slot 3 is the last one and also takes the
   * chip that stands for more labels.
   */
  private static final int[] locationIds = { R.id.f_loc,
    R.id.s_loc, R.id.t_loc, R.id.fo_loc };

  public PlaceResultsView(SearchLayer controller) {
    super(controller, R.style.Mic2Theme);
    this.controller = controller;
    // The shared TextFormatter, used by getIcon for the default glyph set.
    this.manager = TextFormatter.getInstance();

    loadingFooter = null;
    summaryView = null;
  }

  @Override
  public String getTitleText() {
    // The title follows the controller's current result, so it changes when that result is
    // replaced.
    return controller.getDefaultTitle(controller.getResult());
  }

  @Override
  protected android.view.View createContentView() {
    // Inflate the layout and fill in the parts.
    LayoutInflater inflater = getLayoutInflater();
    View view = inflater.inflate(R.layout.search_results, null, false);

    listView = (ListView) view.findViewById(R.id.result_list);
    // The extras row above the list, hidden until updateExtras gives it a message to show.
    extrasContainer = (ViewGroup) view.findViewById(R.id.key_search);
    // The status row is built once here; updateHeaderState later writes messages into it through
    // this binding.
    hintController = new StatusRow(null);
    hintController.bindView(extrasContainer);

    // setupViews needs listView already set, because the summary header is added to it.
    setupViews(view);

    SearchResult result = controller.getResult();
    boolean isLocal = result.isLocal();
    // Only non-local results get the chip flow header, in place of the summary header that
    // setupViews adds for local ones. Headers go in before setupList sets the adapter, since older
    // ListView versions refuse header views added afterwards.
    if (!isLocal) {
      addFlowHeader(inflater, listView, result);
    }

    setupList(view);

    view.findViewById(R.id.progress).setVisibility(View.GONE);

    return view;
  }

  protected void setupViews(View x) {
    // Get things from the controller.
    LayoutInflater inflater = getLayoutInflater();
    SearchResult result = controller.getResult();
    boolean isLocal = result.isLocal();
    boolean isRemote = !isLocal;
    // The location header needs a non-local result and an app config that does not hide search
    // headers.
    boolean showOnebox = isRemote
        && !AppConfig.getInstance().isSearchHeaderHidden();

    // Start adding content.
    if (isLocal) {
      addSummaryHeader(inflater, listView, result);
    } else if (showOnebox) {
      // This header goes into the root view at index 0, above the list, not into the list as a
      // header row.
      addLocationHeader(inflater, x, result.getQuery());
    }

    String title = getTitleText();
    // An empty title leaves the dialog's existing title unchanged.
    if (!StringUtil.isEmpty(title)) {
      setTitle(title);
    }
  }

  protected void setupList(View x) {
    // The footer is added before setAdapter, like the headers; updateFooter inside it decides
    // whether the footer starts visible.
    addLoadingFooter(getLayoutInflater(), listView);

    createAdapter(getContext(), 3);

    // Match up the adapter with the list.
    // Set the current selected item if there is one.
    listView.setAdapter(adapter);
    // Restores the result's selected row. ListView counts header rows in this position too.
    listView.setSelection(controller.getResult().getSelectedIndex());

    // Let items take focus and make type to search work.
    listView.setItemsCanFocus(true);
    listView.setTextFilterEnabled(true);
  }

  @Override
  protected void configureActionBar(ActionBar actionBar) {
    // Checks controller for null first; only results whose source is "19" get the other action bar
    // icon.
    if (controller != null && "19".equals(controller.getResult().getSource())) {
      actionBar.setIcon(R.drawable.ic_oan);
    }
  }

  @Override
  public boolean usesActionBar() {
    return true;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // When the search menu is off this returns false, and Android then shows no options menu for
    // the dialog.
    if (AppConfig.getInstance().isSearchMenuEnabled()) {
      mapsActivity.getMenuInflater().inflate(R.menu.actionbar_search, menu);

      MenuItem featureItem = menu.findItem(R.id.menu_feature);
      String featureText = StringResources.getString(728);
      featureItem.setTitle(featureText);

      MenuItem searchItem = menu.findItem(R.id.action_search);
      SearchView searchView = (SearchView) searchItem.getActionView();
      // A new ActionBarSearchHandler is bound each time the menu is created, so suggestions and
      // picks from the search field go through this view.
      ActionBarController.getInstance().bindSearchView(searchView,
          searchItem, new ActionBarSearchHandler(this));
      return true;
    }
    return false;
  }

  /** As the list goes, the map's menu is built again, which binds the bar to the map's field. */
  @Override
  protected void onDismissing() {
    mapsActivity.invalidateOptionsMenu();
  }

  public boolean expandSearchMenu(Menu menu) {
    if (AppConfig.getInstance().isSearchMenuEnabled()) {
      // Expects a menu already filled by onCreateOptionsMenu; findItem returns null when the
      // action_search item is absent.
      menu.findItem(R.id.action_search).expandActionView();

      // Set query in action bar
      String query = controller.getResult().getQuery();
      // The action bar shows the same normalized query text as the location header.
      query = SearchResult.normalizeQuery(query);
      ActionBarController.getInstance().setQuery(query);
      return true;
    }
    return false;
  }

  @Override
  protected boolean handleMenuItem(int featureId, MenuItem item) {
    // The feature item posts the same event as the location header's back button.
    if (AppConfig.getInstance().isSearchMenuEnabled()
        && item.getItemId() == R.id.menu_feature) {
      data.handle(1, -1, null);
      return true;
    }

    return false;
  }

  @Override
  protected boolean hasSearch() {
    return true;
  }

  /** Scrolls the list back to its first item, as a new result shows from its top. */
  public void resetScroll() {
    if (listView != null) {
      listView.setSelection(0);
    }
  }

  public void refreshResults() {
    // Skips the refresh until the data is ready and setupList has created the adapter.
    if (data.isReady() && adapter != null) {
      adapter.refresh();
    }
  }

  /**
   * Photos asked for by the results have arrived; the shown items are refreshed.
   */
  @Override
  public void onChanged() {
    refreshResults();
  }


  @Override
  protected List buildItems(Container result) {
    // The whole result is built with base index 0, so card indices match feature positions.
    return buildItemRange(result, 0, result.getFeatureCount(), 0);
  }

  protected List buildItemRange(Container results, int min, int max, int baseIndex) {
    List items = new ArrayList();

    // Get the item store if we need to look up the status of personal places
    ItemStore itemStore = uiController.getSyncHost().getStore();

    for (int i = min; i < max; i++) {
      Place place = (Place) results.getFeature(i);

      boolean isStarred = false;

      // Mark the place item as starred or not
      String id = place.getId();
      if (id != null) {
        PlaceItem item = itemStore.getItem(id);
        isStarred = item != null && item.isStarred();
      }

      // The card index is the feature position plus baseIndex. For example, appendResults with 10
      // results already shown gives the first new place index 10.
      CardItem entry = createItem(place, i + baseIndex, isStarred, controller.getResult());
      if (entry != null) { // Skip null values.

        // With the experiment on, a promoted place at loop position 1 moves to the front of this
        // batch, ahead of the place at position 0; every other card keeps its order.
        if (ExperimentFlags.instance.isEnabled() && (i == 1) &&
            (place.isPromoted())) {
          items.add(0, entry);
        } else {
          items.add(entry);
        }
      }
    }

    return items;
  }

  @Override
  public void refreshAudiences() {
    // Once the list exists, the summary counts, footer and selected row are brought in line with
    // the current result after the base refresh.
    super.refreshAudiences();
    if (listView != null) {
      SearchResult result = controller.getResult();
      if (result.isLocal()) {
        updateSummary(result);
      }
      updateFooter();
      listView.setSelection(controller.getResult().getSelectedIndex());
    }
  }

  public void appendResults(SearchResult result, int currentResultsNum) {
    if (data.isReady() && adapter != null) {
      // New cards are numbered after the currentResultsNum already shown, added one at a time,
      // with one notifyDataSetChanged at the end.
      List items = buildItemRange(result, 0, result.getFeatureCount(),
          currentResultsNum);

      for (Iterator it = items.iterator(); it.hasNext();) {
        CardItem next = (CardItem) it.next();
        adapter.add(next);
      }
      // The summary is recomputed from the controller's current result, not from the page passed
      // in.
      SearchResult curResult = controller.getResult();
      if (curResult.isLocal()) {
        updateSummary(curResult);
      }

      updateFooter();
      adapter.notifyDataSetChanged();
    }
  }

  public void updateLocationText() {
    SearchResult result = controller.getResult();
    // locationView exists only when the location header was added, so this does nothing for local
    // results or when headers are hidden.
    if (data.isReady() && locationView != null) {
      String where = result.getQuery();
      where = SearchResult.normalizeQuery(where);
      TextFormatter.setStyledText(locationView, where,
          StyleType.STYLE_136);
    }
  }

  public void refreshFlowLayout() {
    // Refills both chip sets with updateVisibility on, so chips left over from an earlier fill are
    // hidden.
    if (data.isReady() && flowLayout != null) {
      SearchResult results = controller.getResult();
      fillLabelChips(flowLayout, results, true);
      fillTextChips(flowLayout, results, true);
    }
  }

  public void updateExtras(String extraMessage) {
    if (data.isReady()) {
      // Before the data is ready the message is dropped, not kept for later.
      updateHeaderState(extraMessage);
    }
  }

  /**
   * Adds a header for showing the location that search results belong to.
   */
  private void addLocationHeader(LayoutInflater inflater, View x, String text) {
    LinearLayout header = (LinearLayout) inflater.inflate(
        R.layout.result_list_location_header, (ViewGroup) x, false);

    LinearLayout pane = (LinearLayout) header.findViewById(R.id.location_pane);
    // Tapping the location pane posts event 751 through HeaderClickListener; the back button below
    // posts event 1 through BackClickListener.
    InviteDialog.setClickListener(pane, new HeaderClickListener(this));

    locationView = (TextView) pane.findViewById(R.id.location_view);
    text = SearchResult.normalizeQuery(text);
    TextFormatter.setStyledText(locationView, text,
        StyleType.STYLE_136);
    // Long queries are cut to one line ending in an ellipsis.
    locationView.setSingleLine();
    locationView.setEllipsize(TextUtils.TruncateAt.END);

    View backButton = header.findViewById(R.id.location_back_button);
    InviteDialog.setClickListener((ImageView) backButton,
        new BackClickListener(this));

    ((ViewGroup) x).addView(header, 0);
  }

  /**
   * Adds a header for showing searches result summary.
   */
  private void addSummaryHeader(LayoutInflater inflater, ListView list, SearchResult result) {
    LinearLayout header = (LinearLayout) inflater.inflate(
        R.layout.result_list_header, list, false);

    // Query display.
    TextView query = (TextView) header.findViewById(R.id.query_view);
    // The header repeats the dialog's default title for this result.
    String queryLink = controller.getDefaultTitle(result);
    TextFormatter.setStyledText(query, queryLink,
        StyleType.STYLE_91);
    query.setVisibility(View.VISIBLE);

    // Summary display.
    summaryView = (TextView) header.findViewById(R.id.summary_view);
    updateSummary(result);
    summaryView.setVisibility(View.VISIBLE);

    // Added as a non-selectable header row with no data object.
    list.addHeaderView(header, null, false);
  }

  private void updateSummary(SearchResult result) {
    // summaryView is set only by addSummaryHeader, so non-local results skip this.
    if (summaryView != null) {
      // Gather details.
      StringBuilder details = new StringBuilder();
      String attributionText = result.getAttribution();
      if (!StringUtil.isEmpty(attributionText)) {
        // Each optional part ends with a newline: first the attribution (string 522 with the
        // attribution text filled in), then the normalized fallback text.
        String attribution = StringResources.getString(522);
        String template = StringUtil.format(attribution, new String[] {attributionText});
        details.append(template).append("\n");
      }
      String fallback = result.getDisplayFallback();
      if (!StringUtil.isEmpty(fallback)) {
        details.append(StringUtil.normalize(fallback)).append("\n");
      }

      // Get the result count string
      String template = StringResources.getString(1170);
      // append returns the same builder, so the styled text holds the optional lines followed by
      // the count. Example: offset 10, 10 features and total 57 fill the template with 11, 20 and
      // 57.
      StringBuilder resultCountFormat = details.append(
          StringUtil.format(template, new String[] {
          String.valueOf(result.getOffset() + 1),
          String.valueOf(result.getOffset() + result.getFeatureCount()),
          String.valueOf(result.getTotalCount())}));

      // Display details.
      TextFormatter.setStyledText(summaryView, resultCountFormat, StyleType.STYLE_92);
    }
  }

  /**
   * Adds a header for showing the dialog title and a location element within
   * this result set.
   */
  protected void addFlowHeader(LayoutInflater inflater, ListView list, SearchResult result) {
    LinearLayout header = (LinearLayout) inflater.inflate(
        R.layout.flow_header, list, false);

    // Add flow layout container.
    flowLayout = (FlowLayout) header.findViewById(R.id.flow);

    // Place and search attributes.
    fillLabelChips(flowLayout, result, false);
    // Both fills run with updateVisibility off, so unfilled chips keep the visibility the layout
    // gives them, which the loop below inspects.
    fillTextChips(flowLayout, result, false);

    // Is any of the flow flexbox visible?
    boolean show = false;
    for (int j = 0; j < flowLayout.getChildCount(); ++j) {
      if (flowLayout.getChildAt(j).getVisibility() == View.VISIBLE) {
        show = true;
        break;
      }
    }

    // Show the flow flexbox if something is visible.
    if (show) {
      // The flow header joins the list only when at least one chip is visible, again before the
      // adapter is set.
      flowLayout.setVisibility(View.VISIBLE);
      flowLayout.setParams(new StationViewAttributes(2, 1, LastElementStyle.SHOW_ALWAYS));
      list.addHeaderView(header, null, false);
      list.setHeaderDividersEnabled(true);
    }
  }

  private void fillTextChips(FlowLayout flowLayout, SearchResult result,
      boolean updateVisibility) {
    // Fill the location chips: an optional location chip, then label chips,
    // then a "more labels" chip once three chips are used.
    boolean addedTextChip = false;
    // Labels containing " loc:" never get their own chip; one such label is enough to add the
    // single location chip in slot 0.
    String[] labels = result.getPayloadStrings();
    int textChipSetPosition = 0;

    if (labels != null) {
      // Show the location chip if any label carries a location.
      for (String label : labels) {
        if (label.indexOf(" loc:") != -1) {
          setChip(flowLayout, locationIds[textChipSetPosition],
              StringResources.getString(1310), 720, -1, false);
          ++textChipSetPosition;
          break;
        }
      }

      // index counts only label chips actually set and becomes their action value. labelPosition
      // counts every label, including skipped location ones.
      int index = 0;
      int labelPosition = -1;
      for (String s : labels) {
        ++labelPosition;
        // Past three chips, add a "more labels" chip unless this is the last
        // label.
        if (textChipSetPosition >= 3 && labelPosition != labels.length - 1) {
          setChip(flowLayout, locationIds[textChipSetPosition],
              StringResources.getString(1311), 711, -1,
              false);
          ++textChipSetPosition;
          break;
        }

        if (s.indexOf(" loc:") != -1) {
          continue;
        }

        CharSequence slabel = formatLabel(s, result.getLabel());
        setChip(flowLayout, locationIds[textChipSetPosition], slabel, 710, index, false);
        ++index;
        addedTextChip = true;
        ++textChipSetPosition;
      }
    }

    // The first fill leaves unused chips alone; refreshes hide every slot after the last one
    // filled.
    if (updateVisibility) {
      // Turn off any remaining chips.
      while (textChipSetPosition < 4) {
        flowLayout.findViewById(locationIds[textChipSetPosition]).setVisibility(View.GONE);
        ++textChipSetPosition;
      }

      // Turn off the last chip if no label was added.
      if (!addedTextChip) {
        // Slot 3 is hidden whenever no label chip was set, even if the location chip is the only
        // one shown.
        flowLayout.findViewById(locationIds[3]).setVisibility(View.GONE);
      }
    }
  }

  private CharSequence formatLabel(String s, String result) {
    // Strip out extra text and add prefix.
    if (!StringUtil.isEmpty(result)) {
      String shouldReduce = s.toLowerCase();
      String trimmer = result.toLowerCase();
      if (shouldReduce.endsWith(trimmer)) {
        int begin = 0;
        int end = shouldReduce.lastIndexOf(trimmer);
        s = s.substring(begin, end).trim();
      }
    }

    s = TextFormatter.format(TextFormatter.PREFIX) + " " + s;

    // Labels over 23 characters become the first 20 characters, trimmed, plus "...", so the result
    // is at most 23 characters long.
    if (s.length() > 23) {
      int end = 20;
      s = s.substring(0, end).trim() + "...";
    }

    return s;
  }

  private void fillLabelChips(
      FlowLayout flowLayout, SearchResult result, boolean updateVisibility) {
    int featurePosition = 0;
    List handledFeatureTypes = new ArrayList();
    List handledExtraTypes = new ArrayList();

    WizardRequest[] types = result.getFeatures();

    // The override map is keyed by boxed feature ids. A new empty map is used when the result has
    // none, so lookups simply miss.
    Map overrideMap = result.getFeatureMap();
    if (overrideMap == null) {
      overrideMap = new HashMap();
    }

    // Add the feature chips.
    if (types != null) {
      for (WizardRequest t : types) {
        // Get the name to put in the label. An override without options (such as the open-now
        // toggle) keeps the feature's own name.
        WizardRequest override =
            (WizardRequest) overrideMap.get(new Integer(t.getId()));
        String name = override == null || override.isEmpty() ?
            t.getName() : override.getName();
        // Features take slots from 0, at most four.
        if (featurePosition < types.length && featurePosition < 4) {
          // A chip is drawn selected whenever an override exists for its feature, even an empty
          // one. The feature's order value becomes the chip's action type.
          boolean overridden = override != null;

          // Add it.
          setChip(flowLayout, attributeIds[featurePosition], name,
              t.getOrder(), -1, overridden);
          ++featurePosition;
          handledFeatureTypes.add(t);
        }
      }
    }

    // Next add the 'other' chips.
    Set otherFeaturesSet = new HashSet();
    if (result.getOtherFeatureSet() != null) {
      otherFeaturesSet.addAll(result.getOtherFeatureSet());
    }
    // Extras fill the slots the features left. Only ids 0 and 2 get a chip with their icon; other
    // ids hit continue, which moves on to the next extra.
    if (result.getExtras() != null) {
      OtherFeature[] extras = result.getExtras();

      for (OtherFeature extra : extras) {
        final Drawable icon;
        // Once all four slots are used, the remaining extras are skipped. A chip made here is
        // drawn selected when its extra is in the result's other-feature set, and its click passes
        // that extra with action type 726.
        if (featurePosition < 4) {

          // What type is it?
          switch (extra.getId()) {
            case 0:
              icon = getContext().getResources().getDrawable(
                R.drawable.ic_free);
              break;
            case 2:
              icon = getContext().getResources().getDrawable(
                  R.drawable.ic_open);
              break;
            default:
              continue;
          }

          // Add it.
          setChip(flowLayout, attributeIds[featurePosition],
              extra.getTitle(), 726, -1,
              otherFeaturesSet.contains(extra), extra, icon);
          handledExtraTypes.add(extra);
          ++featurePosition;
        }
      }
    }

    // Then last add the overflow if present.
    WizardRequest overflow =
        (WizardRequest) overrideMap.get(new Integer(4));
    // The overflow entry is the override stored under id 4. It gets a chip only if a slot is still
    // free, and it is always drawn selected.
    if (overflow != null && featurePosition < 4) {
      String name = overflow.getName();
      setChip(flowLayout, attributeIds[featurePosition], name,
          overflow.getOrder(), -1, true);
      ++featurePosition;
      handledFeatureTypes.add(overflow);
    }

    // Turn off any remaining chips.
    if (updateVisibility && featurePosition < 4) {
      while (featurePosition < 4) {
        flowLayout.findViewById(attributeIds[featurePosition]).setVisibility(View.GONE);
        ++featurePosition;
      }
    }

    // Log the feature fields.
    String rtf = SearchResult.formatFeatureTypes("df", handledFeatureTypes);
    // The log lists the feature and extra types that got chips and whether this was a refresh
    // (u=1) or the first fill (u=0). It is sent as event 111 with detail key fi.
    String rof = SearchResult.formatExtraTypes("do", handledExtraTypes);
    String overflowFlag = "u" + (updateVisibility ? "=1" : "=0");
    String all = UserEventReporter.joinFields(new String[] {rtf, rof, overflowFlag});
    UserEventReporter.logEventWithDetail(111, "fi", all);
  }

  private void setChip(ViewGroup flowLayout, int id, CharSequence label, int actionType,
      int actionValue, boolean indexValue) {
    // Chips without an extra or icon. The null icon also clears any icon left from an earlier fill
    // of the same view.
    setChip(flowLayout, id, label, actionType, actionValue, indexValue, null, null);
  }

  private void setChip(ViewGroup flowLayout, int id, CharSequence label, int actionType,
      int actionValue, boolean indexValue, OtherFeature item, Drawable icon) {
    TextView chip = (TextView) flowLayout.findViewById(id);
    CharSequence styledLabel = TextFormatter.format(TextFormatter.format(label),
        StyleType.STYLE_68);
    chip.setText(styledLabel);
    // Each call attaches a fresh ChipClickListener, so a refilled chip acts on its newest type,
    // value and extra.
    InviteDialog.setClickListener(
        chip, new ChipClickListener(this, actionType, actionValue, item));
    chip.setSelected(indexValue);
    chip.setVisibility(View.VISIBLE);
    // Icon goes on the left; the 6 dp gap is converted to pixels for the current screen.
    chip.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    chip.setCompoundDrawablePadding(Config.getInstance().dipToPixels(6));
  }

  private void addLoadingFooter(LayoutInflater inflater, ListView list) {
    loadingFooter = (LoadingFooterView) inflater.inflate(
        R.layout.result_list_footer, list, false);

    TextView loading = (TextView) loadingFooter.findViewById(R.id.loading_text);
    TextFormatter.setStyledText(loading, StringResources.getString(638),
        StyleType.STYLE_20);
    // updateFooter runs before addFooterView, so the footer's starting state is set while it is
    // still detached.
    updateFooter();
    list.addFooterView(loadingFooter);
  }

  private void updateFooter() {
    if (loadingFooter != null) {
      // When more results can load, a hidden footer is made visible, padded 15 on each side, and
      // given the info view and footerSize to watch; an already visible one just gets a new layout
      // pass. When nothing more can load, a visible footer stops watching and is hidden.
      if (controller.canLoadMore()) {
        // Make sure if it is not visible we give it something to watch.
        if (loadingFooter.getVisibility() == View.GONE) {
          loadingFooter.setViewportListener(controller.getInfoView(), footerSize);

          // Pad the view so it has a visible size.
          loadingFooter.setPadding(15, 15, 15, 15);
          setVisibilityRecursive(loadingFooter, View.VISIBLE);
        }
        loadingFooter.requestLayout();
      } else if (loadingFooter.getVisibility() == View.VISIBLE) {
        // Make sure we are not watching anything.
        loadingFooter.setViewportListener(null, null);

        // Shrink to a minimal, non-zero size while hidden.
        loadingFooter.setPadding(1, 1, 1, 1);
        setVisibilityRecursive(loadingFooter, View.GONE);
      }
    }
  }

  private void setVisibilityRecursive(ViewGroup vg, int visibility) {
    // Sets the group and its direct children only; grandchildren keep their own visibility.
    vg.setVisibility(visibility);
    for (int i = 0; i < vg.getChildCount(); ++i) {
      View child = vg.getChildAt(i);
      child.setVisibility(visibility);
    }
  }

  private void updateHeaderState(String extraMessage) {
    // Compute the visibility.
    boolean visible = !StringUtil.isEmpty(extraMessage) && controller.shouldShowHeader();

    // Update the GUI.
    int visibility = visible ? View.VISIBLE : View.GONE;
    // The status text is written only when shown; hiding leaves the last message in the row.
    if (extrasContainer != null) {
      if (visible) {
        hintController.updateStatus(extraMessage, true, true);
      }
      setVisibilityRecursive(extrasContainer, visibility);
    }
  }

  public CardItem createItem(Place place, int index, boolean isStarred, SearchResult state) {
    // Plain search with a default card that is neither featured nor named.
    if (state.isPlainSearch() && place.isDefaultCard()
        && !place.isPromoted()
        && !place.hasName()) {
      return createDefaultItem(place, index, isStarred);
    }

    // Next best: Featured items.
    if (place.isPromoted()) {
      return createPlaceItem(place, index, state);
    }

    // Next best: Named places.
    if (place.hasName()) {
      return createNamedItem(place, index, state);
    }

    // Otherwise, return null, which means the search result item does not have
    // an appropriate model and will be filtered.
    return null;
  }

  protected static BitmapSource lookupIcon(String key, GlyphSet glyphs) {
    // A one-character key is used as is; longer keys use their second character, so "ab" gives
    // 'b'. An empty key throws, since charAt(1) is read.
    char c = (key.length() == 1) ? key.charAt(0) : key.charAt(1);
    return (BitmapSource) glyphs.getGlyph(c);
  }

  protected CardItem createDefaultItem(Place place, int index,
      boolean isStarred) {
    return createItemModel(place, index, isStarred,
        700);
  }

  protected CardItem createItemModel(Place place, int index, boolean isStarred,
      int style) {
    ListItemBuilder item = createListItem(place, index, isStarred, style);
    // A null builder gives a null card, which buildItemRange then skips.
    return (item == null) ? null : item.build();
  }

  @Override
  protected ListItemBuilder createListItem(Place place, int index, boolean isStarred,
      int style) {
    ListItemBuilder item = super.createListItem(place, index, isStarred, style);

    // Use the custom item layout with a result icon.
    if (AppConfig.getInstance().useCustomItemLayout()) {
      item.setLayoutId(R.layout.placepage_offer);
      item.setIcon(getIcon(place, index));
    }
    return item;
  }

  protected BitmapSource getIcon(Place place, int index) {
    // A place's own icon wins. Otherwise the style resolver maps rank and list position to a key,
    // and lookupIcon picks one character of it from the default glyph set.
    if (place.hasIcon()) {
      return (BitmapSource) place.getIcon();
    }

    boolean useStyle = true;
    int resultIndex = index;
    // Unranked places pass -1 instead of their position.
    if (place.isUnranked()) {
      resultIndex = -1;
    }
    return lookupIcon(
        String.valueOf(data.getStyleResolver().resolve(useStyle, place.getRank(), resultIndex)),
        manager.getDefaultIcon());
  }

  private CardItem createPlaceItem(Place place, int index, SearchResult state) {
    // Only the first card of a run of promoted places gets the heading (string 52): the one at
    // index 0, or one whose previous place in the same result is not promoted.
    String headingText = (index == 0) || !getItem(index-1, state).isPromoted()
      ? StringResources.getString(52) : null;

    int contentIndex = index;
    return PlaceListItem.fromPlace(place, headingText, contentIndex,
      controller, 1, false);
  }

  private CardItem createNamedItem(Place place, int index,
      SearchResult state) {
    // Title (required).
    String title = place.getTitle();
    // Without a title the place gets no card and is dropped.
    if (StringUtil.isEmpty(title)) {
      return null;
    }

    // Subtitle, or the detail text for special result types.
    String subtitle = place.getSubtitle();
    String detail;
    // For special result types, non-empty details replace the subtitle. The assignment inside the
    // condition runs only once isSpecialType is true.
    if (state.isSpecialType() && !StringUtil.isEmpty(detail = place.getDetails())) {
      subtitle = detail;
    }

    // Metadata, if enabled.
    String metadata =
      controller.shouldShowHeader() ? StringResources.getString(527) : null;

    // Icon, if the place has one.
    BitmapSource icon = null;
    if (place.hasIcon()) {
      icon = (BitmapSource) place.getIcon();
    }

    // Location
    GeoPoint gp = place.getLocation();

    // Metadata is string 527 only when the controller shows headers. The icon is null for places
    // without one.
    return new PlaceEntryItem(title, subtitle, metadata, icon, gp, index,
      controller);
  }

  private Place getItem(int index, SearchResult state) {
    return (Place)state.getFeature(index);
  }

}
