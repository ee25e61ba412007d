/*
 * Builds a search dialog with start and end suggest inputs, a row of sort-order tabs, pin buttons
 * and submit or clear controls, choosing phone, tablet or action-bar variants from AppConfig. The
 * CategoryPanel passed in is the shared state: typed text is parsed into its waypoints by
 * syncInputsFromState and written back to the fields by setSuggestText, and its sortOrder drives
 * both the checked tab and the options shown. Availability flags come from the last location fix
 * in refreshSuggestState and are narrowed to the end waypoint in refreshEnabledState; they decide
 * whether the clear control or its menu item appears. Small listener classes call the
 * package-level methods here, and validateAndSaveQueries gates the extra steps of the search
 * actions.
 */
package com.google.googlenav.ui.view.android;

import android.app.ActionBar;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.AppConfig;
import com.google.googlenav.AvailabilityTracker;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.android.MapsIntentHandler;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.suggest.android.SuggestView;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.PlaceLabels;
import com.google.googlenav.ui.ProtoViewHelper;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.android.ToastNotifier;
import com.google.googlenav.ui.android.ViewClickHandler;
import com.google.googlenav.ui.view.CategoryPanel;

import indoor.tiles.IndoorBuildingStore;
import directions.SortOptionsModel;
import directions.Waypoint;
import geo.GeoPoint;
import geometry.Bounds;
import model.Event;
import location2.CompositeLocationProvider;
import location2.LocationFix;
import location2.LocationProvider;
import util.StringUtil;
import suggest.SuggestManager;
import directions2.TravelModeNames;

public class SearchDialog extends PanelDialog {

  /**
   * Shared search state: its category holds the start and end waypoints, and the tab listeners
   * write sortOrder into it directly.
   */
  final CategoryPanel searchState;

  // Primary input field.
  SuggestView primaryInput;

  // Secondary input field.
  private SuggestView secondaryInput;

  // View wrapping the options panel
  private View optionsPanel;

  // Group for the sort order radio buttons.
  private RadioGroup modeGroup;

  /**
   * True while setSuggestText writes into a field, so syncInputsFromState returns at once instead
   * of re-reading text the dialog has just set.
   */
  private boolean updatingText;

  /**
   * Availability at the current location fix, set only by refreshSuggestState on non-phone
   * layouts; on phones these and the flags below stay false.
   */
  private boolean hasPrimaryResult;
  private boolean hasModeZeroResult;
  private boolean hasModeThreeResult;
  /**
   * Per-sort-order flags read by hasActiveResult: two for order 2, zero for 0, three for 3; order
   * 1 has no flag, so it never shows the clear control.
   */
  private boolean modeTwoEnabled;
  private boolean modeZeroEnabled;
  private boolean modeThreeEnabled;
  /**
   * Bounds and point of the last location fix; both are null when there is no provider or fix,
   * which also skips the same-place check in refreshModeTwo.
   */
  private Bounds lastKey;
  private GeoPoint currentQuery;
  /**
   * Fetched lazily from the activity and kept; while it is null, every availability check is
   * skipped and the flags stay false.
   */
  private AvailabilityTracker suggestOptions;

  /**
   * One shared task, posted by SearchEditorActionListener to close an open suggestion drop-down.
   */
  final Runnable dismissPopupTask = new DismissPopupRunnable(this);

  public SearchDialog(EventHandler eventHandler, CategoryPanel searchState) {
    // Action-bar builds get the light theme with a title bar; the others get the no-title variant,
    // which matches the title handling in configureWindow.
    super(eventHandler, AppConfig.getInstance().usesActionBar() ? R.style.Theme_Maps_Light : R.style.Theme_Maps_Light_NoTitleBar, searchState);
    this.searchState = searchState;
  }

  @Override
  protected void configureWindow() {
    Window window = getWindow();
    // With an action bar, the bar splits when the screen is narrow; otherwise the title bar is
    // dropped, and on phones the window pans rather than resizing when the keyboard opens.
    if (AppConfig.getInstance().usesActionBar()) {
      window.setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
    } else {
      if (AppConfig.getInstance().usesPhoneLayout()) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
      }
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }

  @Override
  protected void configureActionBar(ActionBar actionBar) {
    actionBar.setTitle(StringResources.getString(246));
  }

  /**
   * Sets accessibility descriptions on the four sort tabs; the given view must contain all four
   * ids, or the findViewById result is null and the call throws.
   */
  public static void setContentDescriptions(View view) {
    view.findViewById(R.id.relevance).setContentDescription(
        StringResources.getString(259));
    view.findViewById(R.id.traffic).setContentDescription(
        StringResources.getString(1565));
    view.findViewById(R.id.distance).setContentDescription(
        StringResources.getString(1504));
    view.findViewById(R.id.gas).setContentDescription(
        StringResources.getString(90));
  }

  /**
   * The chosen layout must provide every id that createContentView and bindViewState look up for
   * that layout type.
   */
  protected int getLayoutResId() {
    return AppConfig.getInstance().usesPhoneLayout() ? R.layout.search_dialog_phone : R.layout.search_dialog_tablet;
  }

  /**
   * Resets all six flags to false first, so a missing tracker, provider or fix leaves every mode
   * disabled. Example: with a fix at point P, hasPrimaryResult is isAvailable(3, P) and
   * hasModeZeroResult is isAvailable(1, P); mode three also needs TravelModeNames.isSupported().
   */
  public void refreshSuggestState() {
    if (!AppConfig.getInstance().usesPhoneLayout()) {
      hasPrimaryResult = false;
      hasModeZeroResult = false;
      hasModeThreeResult = false;
      modeTwoEnabled = false;
      modeZeroEnabled = false;
      modeThreeEnabled = false;
      // If the delegate is not available yet, the lookup is retried on the next call.
      if (suggestOptions == null) {
        AndroidGmmApplicationDelegate appDelegate = AndroidGmmApplicationDelegate.getInstance();
        if (appDelegate != null) {
          suggestOptions = appDelegate.getAppController().getActivity().getAvailabilityTracker();
        }
      }
      LocationProvider provider = CompositeLocationProvider.getInstance();
      LocationFix fix = provider == null ? null : provider.getLastFix();
      lastKey = fix == null ? null : fix.getBounds();
      currentQuery = fix == null ? null : fix.getPoint();
      if (suggestOptions != null && currentQuery != null) {
        hasPrimaryResult = suggestOptions.isAvailable(3, currentQuery, false);
        modeTwoEnabled = hasPrimaryResult;
        hasModeZeroResult = suggestOptions.isAvailable(1, currentQuery, false);
        modeZeroEnabled = hasModeZeroResult;
        hasModeThreeResult = TravelModeNames.isSupported()
            && suggestOptions.isAvailable(1, currentQuery, false);
        modeThreeEnabled = hasModeThreeResult;
      }
    }
  }

  @Override
  protected void applyWindowStyle() {
    Window window = getWindow();
    // Non-phone layouts fill the screen, anchored at the top; without an action bar, a bitmap
    // background is drawn behind the dialog.
    if (!AppConfig.getInstance().usesPhoneLayout()) {
      window.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
    }
    if (!AppConfig.getInstance().usesActionBar()) {
      window.setBackgroundDrawableResource(R.drawable.search_dialog_background_bitmap);
    }
  }

  @Override
  protected View createContentView() {
    View view = getLayoutInflater().inflate(getLayoutResId(), null);

    // Suggest async state.
    refreshSuggestState();

    // From
    primaryInput = (SuggestView) view.findViewById(R.id.start_input);
    primaryInput.setHint(StringResources.getString(1437));
    primaryInput.setEnoughToFilter(true);
    // Each field gets its own movement method, because manual focus is tracked per field and read
    // back through getSuggestMovement.
    primaryInput.setMovementMethod(new SuggestMovementMethod(this));
    primaryInput.setSelectAllOnFocus(true);
    // The input indexes 0 and 1 match the field numbers that focusField and clearField accept.
    primaryInput.setInputIndex(0);
    primaryInput.setOnEditorActionListener(new SearchEditorActionListener(this));

    // To
    secondaryInput = (SuggestView) view.findViewById(R.id.end_input);
    secondaryInput.setHint(StringResources.getString(273));
    secondaryInput.setEnoughToFilter(true);
    secondaryInput.setMovementMethod(new SuggestMovementMethod(this));
    secondaryInput.setSelectAllOnFocus(true);
    secondaryInput.setInputIndex(1);
    // The end field has no editor-action listener; SearchKeyListener sends action 214 when Enter
    // is pressed down.
    secondaryInput.setOnKeyListener(new SearchKeyListener(this));

    SearchTextWatcher watcher = new SearchTextWatcher(this);
    // Both fields share one watcher instance.
    primaryInput.addTextChangedListener(watcher);
    secondaryInput.addTextChangedListener(watcher);

    // Sort orders
    optionsPanel = view.findViewById(R.id.options);
    modeGroup = (RadioGroup) view.findViewById(R.id.options_modes);
    // The sort tabs sit inside modeGroup, so the lookups in setContentDescriptions find them
    // there.
    setContentDescriptions(modeGroup);

    // Only show the gas option if it's a supported feature
    RadioButton gasMode = (RadioButton)view.findViewById(R.id.gas);
    gasMode.setVisibility(AppConfig.isGasPricesEnabled() ? View.VISIBLE : View.GONE);

    // Pin buttons
    View pinTo = view.findViewById(R.id.pin_to);
    pinTo.setContentDescription(StringResources.getString(197));
    // The pin buttons dispatch fixed actions: 212 for the to-pin and 213 for the from-pin.
    pinTo.setOnClickListener(new ActionIdClickListener(this, 212));
    View pinFrom = view.findViewById(R.id.pin_from);
    pinFrom.setContentDescription(StringResources.getString(195));
    pinFrom.setOnClickListener(new ActionIdClickListener(this, 213));

    // View state.
    bindViewState(view);

    // Phone-only controls: the back button dispatches 228, the voice button is added through
    // menuHelper, and the tab labels and title are set from string resources.
    if(AppConfig.getInstance().usesPhoneLayout()) {
      ImageButton back_button = (ImageButton)view.findViewById(R.id.back_button);
      back_button.setContentDescription(StringResources.getString(1465));
      back_button.setOnClickListener(new ActionIdClickListener(this, 228));
  
      menuHelper.addButton(R.id.voice_button, StringResources.getString(107), new VoiceClickListener(this), view);
  
      setTextFor(view, R.id.relevance, 260);
      setTextFor(view, R.id.distance, 1516);
      setTextFor(view, R.id.traffic, 1525);
      setTextFor(view, R.id.gas, 597);
      setTextFor(view, R.id.title, 246);
    }

    // Tab codes are relevance 0, distance 1, traffic 2 and gas 3, the same codes bindViewState
    // uses to check a tab.
    view.findViewById(R.id.relevance).setOnClickListener(
        createTabListener(0));
    view.findViewById(R.id.traffic).setOnClickListener(
        createTabListener(2));
    view.findViewById(R.id.gas).setOnClickListener(
        createTabListener(3));
    view.findViewById(R.id.distance).setOnClickListener(
        createTabListener(1));

    return view;
  }

  /**
   * Closes at most one drop-down and checks the end field first; the null checks allow a call
   * before the fields exist.
   */
  final void dismissSuggestPopup() {
    if (secondaryInput != null && secondaryInput.isPopupShowing()) {
      secondaryInput.dismissDropDown();
    } else if (primaryInput != null && primaryInput.isPopupShowing()) {
      primaryInput.dismissDropDown();
    }
  }

  private void setTextFor(View view, int id, int stringId) {
    TextView text = (TextView)view.findViewById(id);
    text.setText(StringResources.getString(stringId));
  }

  /**
   * A null default-input-method setting also counts as not LatinIME, because equals(null) is
   * false.
   */
  private static boolean isNotLatinIme() {
    return !LATIN_IME.equals(Settings.Secure.getString(
        mapsActivity.getContentResolver(),
        Settings.Secure.DEFAULT_INPUT_METHOD));
  }

  @Override
  protected void onShown() {
    super.onShown();

    // Only Ice Cream Sandwich releases before MR1 pass this check.
    boolean isAndroidVersionWithOptionsPanelFocus
      = AndroidVersions.isIceCreamSandwichOrLater()
      && !AndroidVersions.isIceCreamSandwichMr1OrLater();

    // Focus goes to the options panel on that version when the keyboard is not LatinIME; otherwise
    // it goes to the first empty field, start then end, and to the options panel when both fields
    // are filled.
    if (isAndroidVersionWithOptionsPanelFocus
        && isNotLatinIme()) {
      // Keep focus off the inputs when LatinIME is not the default input method.
      optionsPanel.requestFocus();
    } else if (!searchState.hasPrimary()) {
      primaryInput.requestFocus();
      primaryInput.setSelection(0);
    } else if (!searchState.hasSecondary()) {
      secondaryInput.requestFocus();
      secondaryInput.setSelection(0);
    } else {
      optionsPanel.requestFocus();
    }

    // Suggest logging runs only while the dialog is shown; onDismissing and pauseSuggestService
    // stop it.
    SuggestManager.getInstance().startLogging();
  }

  @Override
  protected void onDismissing() {
    SuggestManager.getInstance().stopLogging();

    super.onDismissing();
  }

  /**
   * Stops logging without dismissing the dialog; the next onShown starts it again.
   */
  final void pauseSuggestService() {
    SuggestManager.getInstance().stopLogging();
  }

  /**
   * Pushes the shared state into the views: it rewrites both fields, checks the tab for sortOrder,
   * attaches the submit and clear controls for the layout, and fills the options panel. It runs
   * from createContentView and from every refreshContent, so the click listeners are set again on
   * each call.
   */
  private void bindViewState(View view) {
    refreshPrimary(true);
    refreshSecondary(true, view);
    // A sortOrder outside 0 to 3 leaves every tab as it was.
    switch (searchState.sortOrder) {
      case 0:
        ((RadioButton) view.findViewById(R.id.relevance)).setChecked(true);
        break;
      case 2:
        ((RadioButton) view.findViewById(R.id.traffic)).setChecked(true);
        break;
      case 3:
        ((RadioButton) view.findViewById(R.id.gas)).setChecked(true);
        break;
      case 1:
        ((RadioButton) view.findViewById(R.id.distance)).setChecked(true);
        break;
    }


    // With an action bar, the inline suggest options are hidden and the clear state goes through
    // the options menu, so no view is needed.
    if (AppConfig.getInstance().usesActionBar()) {
      View suggestView = view.findViewById(R.id.options_suggest);
      if (suggestView != null) {
        suggestView.setVisibility(View.GONE);
      }
      updateOptionsVisibility(null);
    } else {
      // On a tablet without an action bar, the Go panel and the clear button are wired here. On a
      // phone, the submit button is added through menuHelper.
      if (!AppConfig.getInstance().usesPhoneLayout()) {
        View goButton = view.findViewById(R.id.submit_panel);
        goButton.setOnClickListener(new DoneClickListener(this));
        ((TextView) goButton.findViewById(R.id.submit_button)).setText(
            StringResources.getString(452));
  
        view.findViewById(R.id.options_clear).setOnClickListener(
            new ClearClickListener(this));
      } else {
        menuHelper.addButton(R.id.submit_panel, StyledString.plain(StringResources.getString(469), StyleType.STYLE_15), new SearchSubmitClickListener(this), view);
      }

      updateOptionsVisibility(view);
    }
    updateOptions(view);
  }

  /**
   * Rebinds the existing content view, so the field text and the tab selection follow any change
   * to searchState.
   */
  @Override
  protected void refreshContent() {
    bindViewState(contentView);
  }

  /**
   * Assumes createContentView has run; otherwise both input fields are still null.
   */
  @Override
  public void onStop() {
    super.onStop();
    primaryInput.clearCursor();
    secondaryInput.clearCursor();
  }

  /**
   * Syncs the typed text first, then checks the start before the end. A missing start shows a
   * toast, focuses the start field and returns false without checking the end. A missing end saves
   * the start to history if it is rememberable, then shows a toast and focuses the end field. Only
   * when both are present does it return true, after saving the display label and raw typed text
   * of each rememberable waypoint.
   */
  final boolean validateAndSaveQueries() {
    boolean valid = false;

    // Parsing typed inputs.
    syncInputsFromState();

    if (!searchState.hasPrimary()) {
      ToastNotifier.showToast(mapsActivity,
          StringResources.getString(987));
      findViewById(R.id.start_input).requestFocus();
    } else {
      if (searchState.getPrimary().isRememberable()) {
        String formattedLabel = formatSuggestion(searchState.getPrimary());
        String input = primaryInput.getText().toString();
        ((MapsActivity) mapsActivity).saveQueryToHistory(formattedLabel,
            input, null);
      }

      if (!searchState.hasSecondary()) {
        ToastNotifier.showToast(mapsActivity,
            StringResources.getString(986));
        findViewById(R.id.end_input).requestFocus();
      } else {
        if (searchState.getSecondary().isRememberable()) {
          String formattedLabel = formatSuggestion(searchState.getSecondary());
          String input = secondaryInput.getText().toString();
          ((MapsActivity) mapsActivity).saveQueryToHistory(formattedLabel,
              input, null);
        }

        valid = true;
      }
    }
    return valid;
  }

  protected void hideKeyboard() {
    InputMethodManager mgr = (InputMethodManager) mapsActivity.
        getSystemService(Context.INPUT_METHOD_SERVICE);
    // The window token comes from the focused view, so nothing happens when no view has focus.
    if (mgr != null && getCurrentFocus() != null) {
      mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
  }

  /**
   * The finally block always clears updatingText. A null waypoint gives an empty, suggest-enabled
   * field. A suggestable waypoint's text is rewritten, with the cursor at the end, only when
   * requestFocus is true; otherwise a field left in manual focus just leaves that mode. A
   * non-suggestable waypoint is shown in another style and fully selected, with manual focus on,
   * so SuggestMovementMethod can lock the field.
   */
  private void setSuggestText(boolean requestFocus, Waypoint p, SuggestView view) {
    updatingText = true;
    try {
      if (p == null) {
        view.setSuggestEnabled(true);
        getSuggestMovement(view).setManualFocus(false);
        view.setText("");
      } else {
        String label = formatSuggestion(p);
        view.setSuggestEnabled(p.isSuggestable());
        if (p.isSuggestable()) {
          if (requestFocus) {
            getSuggestMovement(view).setManualFocus(false);
            setSuggestQuery(view, label);
          } else if (getSuggestMovement(view).isManualFocus()) {
            getSuggestMovement(view).setManualFocus(false);
            TextFormatter.format(view.getText(), StyleType.STYLE_82);
          }
        } else {
          getSuggestMovement(view).setManualFocus(true);
          view.setText(TextFormatter.format(StyledString.plain(label, StyleType.STYLE_83)));
          view.setSelection(0, view.length());
        }
      }
    } finally {
      updatingText = false;
    }
  }

  /**
   * Returns true if the suggested place and the current query are the same place.
   */
  private boolean isSameSuggestedPlace(Waypoint p1, Waypoint p2) {
    boolean isSamePlace = false;

    Bounds k1 = p1.getBounds();
    Bounds k2 = p2.getBounds();

    // Both waypoints need bounds whose ids resolve to stored Events; any null along the way leaves
    // the result false.
    if (k1 != null && k2 != null) {
      IndoorBuildingStore store = IndoorBuildingStore.getInstance();
      if (store != null) {
        Event pb1 = store.getValidData(k1.getId());
        Event pb2 = store.getValidData(k2.getId());

        if (pb1 != null && pb2 != null) {
          isSamePlace = pb1.getId().equals(pb2.getId());
        }
      }
    }

    return isSamePlace;
  }

  /**
   * Called only from refreshEnabledState after its null check on suggestOptions, which the next
   * line depends on.
   */
  private boolean refreshModeTwo(GeoPoint geo) {
    // Needs availability at both the fix and the end point. It is then turned off when the end
    // waypoint is the same stored place as a waypoint built from the fix. Example: the fix and the
    // end resolve to Events with equal ids, so the result is false even though both checks passed.
    modeTwoEnabled = hasPrimaryResult && suggestOptions.isAvailable(3, geo, false);
    if (modeTwoEnabled
        && currentQuery != null
        && lastKey != null
        && isSameSuggestedPlace(Waypoint.fromLocation(currentQuery, lastKey),
            searchState.getSecondary())) {
      modeTwoEnabled = false;
    }
    return modeTwoEnabled;
  }

  /**
   * Returns true only when it recalculated the flags, on a non-phone layout with both an end point
   * and a tracker; otherwise it changes nothing, and refreshSecondary then skips the visibility
   * update.
   */
  public boolean refreshEnabledState() {
    if (!AppConfig.getInstance().usesPhoneLayout()) {
        GeoPoint geo = searchState.getSecondary() == null ? null : searchState.getSecondary().getPoint();
      if (geo != null && suggestOptions != null) {
        modeTwoEnabled = refreshModeTwo(geo);
        modeZeroEnabled = hasModeZeroResult && suggestOptions.isAvailable(1, geo, false);
        modeThreeEnabled = hasModeThreeResult && suggestOptions.isAvailable(1, geo, false);
        return true;
      }
    }
    return false;
  }

  private void refreshPrimary(boolean requiresSetText) {
    setSuggestText(requiresSetText, searchState.getPrimary(), primaryInput);
  }

  private void refreshSecondary(boolean requiresSetText, View view) {
    setSuggestText(requiresSetText, searchState.getSecondary(), secondaryInput);

    // Enabled state depends on the end point, so it is recomputed each time the end field is
    // refreshed.
    if (refreshEnabledState()) {
      updateOptionsVisibility(view);
    }
  }

  /**
   * Clears and appends into the field's own Editable, then places the cursor after the last
   * character.
   */
  private void setSuggestQuery(SuggestView view, String label) {
    StyledString text = StyledString.plain(label, StyleType.STYLE_82);
    Editable textView = view.getText();
    textView.clear();
    textView.append(TextFormatter.format(text));
    view.setSelection(view.length());
  }

  /**
   * Sets search input {@link Waypoint}s and their labels from inputs' text.
   */
  final void syncInputsFromState() {
    // Guards against reentry while setSuggestText is writing the fields.
    if (updatingText) {
      return;
    }

    // A field replaces its waypoint only when its stripped text differs from the current display
    // label. Example: state label "Cafe" and typed "Cafe" leave the waypoint unchanged; typed
    // "Cafe 2" becomes Waypoint.fromQuery of the normalized text, and blank text sets the waypoint
    // to null.
    String currentText = formatSuggestion(searchState.getPrimary());
    String newText = MapsIntentHandler.stripCidParam(primaryInput.getQueryText());
    if (!newText.equals(currentText)) {
      newText = StringUtil.normalize(newText, true, true, false);
      searchState.category.setStart(StringUtil.isBlank(newText) ? null
          : Waypoint.fromQuery(newText));
      // With false, a suggestable field's text is not rewritten, so the typing stays in place.
      refreshPrimary(false);
    }

    currentText = formatSuggestion(searchState.getSecondary());
    newText = MapsIntentHandler.stripCidParam(secondaryInput.getQueryText());
    if (!newText.equals(currentText)) {
      newText = StringUtil.normalize(newText, true, true, false);
      searchState.category.setEnd(StringUtil.isBlank(newText) ? null
          : Waypoint.fromQuery(newText));
      // Refreshing the end field also recomputes mode availability for the new end point.
      refreshSecondary(false, contentView);
    }
  }

  /**
   * A trimmed label, used both to show a waypoint and to compare with typed text in
   * syncInputsFromState.
   */
  private String formatSuggestion(Waypoint point) {
    return StringUtil.emptyIfNull(PlaceLabels.getDisplayLabel(point)).trim();
  }

  private ViewClickHandler createTabListener(int sortOrder) {
    return new TabClickListener(this, sortOrder);
  }

  /**
   * While the sort options are loading, filling the panel waits for a PopupReadyCallback;
   * otherwise it happens now.
   */
  void updateOptions(View view) {
    SortOptionsModel model = SortOptionsModel.getInstance();
    if (model.isLoading()) {
      model.addListener(new PopupReadyCallback(this, view));
    } else {
      showSuggestPanel(view);
    }
  }

  /**
   * The panel stays cleared until searchState is ready; after that it binds the options for the
   * current sortOrder.
   */
  void showSuggestPanel(View view) {
    if (!searchState.isReady()) {
      ProtoViewHelper.clearView(view);
    } else {
      ProtoViewHelper.bindView(this, view,
          ProtoViewHelper.populateState(
              getSearchState(),
              SortOptionsModel.getInstance().getOptions(searchState.sortOrder),
              new ProtoBuf[] {}));
    }
  }

  /**
   * Phone layouts return false, so Android shows no options menu. Other layouts inflate the menu
   * and title the voice item, and with an action bar they also title two more items.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (!AppConfig.getInstance().usesPhoneLayout()) {
      mapsActivity.getMenuInflater().inflate(R.menu.search_dialog_menu, menu);

      if (AppConfig.getInstance().usesActionBar()) {
        MenuItem item = menu.findItem(2131756223);
        item.setTitle(com.google.googlenav.StringResources.getString(792));

        item = menu.findItem(2131756224);
        item.setTitle(com.google.googlenav.StringResources.getString(453));
      }

      MenuItem voiceItem = menu.findItem(R.id.voice_search_menu_item);
      voiceItem.setTitle(StringResources.getString(1465));

      return true;
    }
    return false;
  }

  /**
   * The item that dispatches 236, like the clear button, is shown only while hasActiveResult
   * holds; the menu itself is always reported visible.
   */
  @Override
  protected boolean hasVisibleMenu(Menu menu) {
    if (AppConfig.getInstance().usesActionBar()) {
      MenuItem item = menu.findItem(2131756223);
      if (item != null) {
        item.setVisible(hasActiveResult());
      }
    }
    return true;
  }

  /**
   * Voice maps to 228. The 236 item first validates and pauses logging, and the other item maps to
   * 214. An unknown item sends -1 to the listener.
   */
  @Override
  protected boolean handleMenuItem(int featureId, MenuItem item) {
    int actionCode = -1;
    switch (item.getItemId()) {
      case R.id.voice_search_menu_item:
        actionCode = 228;
        break;
      case 2131756223:
        actionCode = 236;
        if (validateAndSaveQueries()) {
          pauseSuggestService();
        }
        break;
      case 2131756224:
        actionCode = 214;
        break;
    }
    return listener.handle(actionCode, -1, null);
  }

  /**
   * Does nothing on phones. With an action bar, it invalidates the options menu so the menu is
   * rebuilt; otherwise it shows or hides the clear control, which needs a non-null view.
   */
  void updateOptionsVisibility(View view) {
    if (!AppConfig.getInstance().usesPhoneLayout()) {
      if (AppConfig.getInstance().usesActionBar()) {
        invalidateOptionsMenu();
      } else if (view != null) {
        view.findViewById(R.id.options_clear).setVisibility(
            hasActiveResult() ? View.VISIBLE : View.GONE);
      }
    }
  }

  /**
   * True only when the flag for the current sort order is set. Example: sortOrder 2 with
   * modeTwoEnabled gives true, while sortOrder 1 always gives false.
   */
  private boolean hasActiveResult() {
    return ((searchState.sortOrder == 2 && modeTwoEnabled)
        || (searchState.sortOrder == 0 && modeZeroEnabled)
        || (searchState.sortOrder == 3 && modeThreeEnabled));
  }

  /**
   * Focuses the field passed in.
   */
  public void focusField(int which) {
    // The select-all runs after requestFocusOn has collapsed the selection to 0, so the whole text
    // ends up selected. Values other than 0, 1 and 3 do nothing.
    switch (which) {
      case 0:
        requestFocusOn(R.id.start_input);
        Selection.setSelection(primaryInput.getText(),
            0, primaryInput.getText().length());
        break;
      case 1:
        requestFocusOn(R.id.end_input);
        Selection.setSelection(secondaryInput.getText(),
            0, secondaryInput.getText().length());
        break;
      case 3:
        requestFocusOn(R.id.submit_panel);
        break;
    }
  }

  /**
   * Clears the text from the field passed in.
   */
  public void clearField(int which) {
    // Setting empty text also fires the shared text watcher; values other than 0 and 1 are
    // ignored.
    switch (which) {
      case 0:
        requestFocusOn(R.id.start_input);
        primaryInput.setText("");
        break;
      case 1:
        requestFocusOn(R.id.end_input);
        secondaryInput.setText("");
        break;
    }
  }

  /**
   * A missing view is skipped, but the start and end ids still reset their field's cursor to 0.
   */
  public void requestFocusOn(int id) {
    View v = findViewById(id);
    if (v != null) {
      v.requestFocus();
    }
    if (id == R.id.start_input) {
      primaryInput.setSelection(0);
    } else if (id == R.id.end_input) {
      secondaryInput.setSelection(0);
    }
  }

  /**
   * Any id other than the start field's selects the end field.
   */
  final void selectAllIn(int id) {
    if (id == R.id.start_input) {
      primaryInput.setSelection(0, primaryInput.length());
    } else {
      secondaryInput.setSelection(0, secondaryInput.length());
    }
  }

  /**
   * Relies on createContentView having given each field a SuggestMovementMethod; any other
   * movement method would fail this cast.
   */
  private SuggestMovementMethod getSuggestMovement(SuggestView view) {
    return (SuggestMovementMethod) view.getMovementMethod();
  }

  public CategoryPanel getSearchState() {
    return searchState;
  }

  /**
   * Component name compared with the system's default input method in isNotLatinIme.
   */
  static final String LATIN_IME = "com.google.android.inputmethod.latin/"
      + "com.android.inputmethod.latin.LatinIME";
}
