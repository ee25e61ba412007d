/*
 * Dialog screen for picking a friend and sending a check-in. A list panel shows search results,
 * and a search panel shows the chosen friend with a message field, option boxes and a submit
 * button. createContentView builds every view: before Ice Cream Sandwich it uses an in-layout
 * header and search field, and on later versions it uses action bar search. Small listener classes
 * keep a reference to this screen and forward taps, keys and menu actions to the CheckInCallbacks
 * given to setListener. Callers move the screen between states through applyQuery, setFriends,
 * showFriend and the waiting and retry methods.
 */
package com.google.googlenav.ui.wizard;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import app.layers.LayerMenuController;
import com.google.android.apps.circles.people.AudienceView;
import com.google.android.apps.mapt.R;
import com.google.android.apps.plusone.widgets.ActionButton;
import com.google.googlenav.AppConfig;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.ProtoStringResolver;
import com.google.googlenav.StringResources;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendSettings;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.android.ModalOverlay;
import com.google.googlenav.ui.view.android.ViewState;
import log.UserEventReporter;

import java.util.List;

/** Activity for picking a person. */
public class FriendSearchActivity extends MapsDialogActivity {

  private ActionButton submitButton;
  private ModalOverlay overlay;

  private View searchPanel;
  private TextView nameText;
  private TextView detailText;
  private EditText messageInput;
  private CheckBox firstOptionBox;
  private CheckBox secondOptionBox;

  /**
   * Read by the key, editor and click listeners. It is assigned only before Ice Cream Sandwich, so
   * on later versions it stays null.
   */
  EditText searchEdit;
  private ImageButton clearButton;
  private ListView listView;
  private TextView headerText;
  LayoutInflater inflater;
  ArrayAdapter adapter;
  InputMethodManager inputMethodManager;
  /**
   * Receives every forwarded user action. It is null until setListener is called, and most
   * listeners call it without a null check.
   */
  CheckInCallbacks listener;

  private TextView titleText;
  private View footerView;
  private View emptyItemView;

  private View bannerView;
  private ImageView retryButton;
  private View retryPanel;
  private View listPanel;
  /**
   * Null unless the screen was built with confirmation on. SubmitClickListener checks it for null,
   * and ConfirmChoiceListener hides it after an answer.
   */
  View confirmView;

  private Boolean showConfirmation;
  private Dialog dialog;
  private AudienceView audienceView;
  private ViewGroup audienceContainer;
  private View divider;

  /**
   * When false, the audience container takes no taps and the divider is hidden.
   */
  private boolean interactive;

  public FriendSearchActivity(EventHandler eventHandler, boolean bShowConfirm,
      boolean bInteractive) {
    super(eventHandler, R.style.DialogTitleTheme);
    showConfirmation = bShowConfirm;
    interactive = bInteractive;
  }

  /**
   * Defaults to no confirmation strip and an interactive audience picker.
   */
  public FriendSearchActivity() {
    super(R.style.DialogTitleTheme);
    showConfirmation = false;
    interactive = true;
  }

  @Override
  protected void configureWindow() {
    // Leaves the soft keyboard in whatever state it had when the window opened.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
  }

  @Override
  protected void onDismissing() {
    // Closes a dialog supplied through setDialog if it is still showing, so it is not left open
    // after this screen goes away.
    if (dialog != null && dialog.isShowing()) dialog.dismiss();
  }

  @Override
  protected View createContentView() {
    // The inflater must be set before initSearch runs, because initFooter inflates the footers
    // with it.
    inflater = getLayoutInflater();
    inputMethodManager = (InputMethodManager) getContext().
        getSystemService(Context.INPUT_METHOD_SERVICE);
    View view = inflater.inflate(R.layout.friend_search, null);

    // The confirmation strip is built only when requested; otherwise confirmView stays null.
    if (showConfirmation) {
      initConfirmStub(view);
    }
    // Only versions before Ice Cream Sandwich get the in-layout header. On later versions
    // bannerView, retryButton and retryPanel stay null, which is why every later use is guarded by
    // the same version check.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      initHeader(view);
    } else {
      getWindow().setTitle(StringResources.getString(142));
    }

    initSearch(view);
    initAudienceAndOptions(view);

    // The overlay starts in the waiting state, so the screen shows progress until
    // disableSecondAudience hides it.
    overlay = (ModalOverlay) view.findViewById(R.id.modal_overlay);
    overlay.setState(ViewState.WAITING, 1291);
    return view;
  }

  private void initHeader(View view) {
    View headerView = view.findViewById(R.id.header);
    ((ImageView) headerView.findViewById(R.id.back_button)).setImageResource(R.drawable.icn_back);
    // Through ModalStateCallback, picking any layer other than the check-in layer calls
    // listener.onShowLocations.
    LayerMenuController.getInstance().bindView(headerView, new ModalStateCallback(this));
    titleText = (TextView) view.findViewById(R.id.title_text);
    titleText.setText(StringResources.getString(142));

    bannerView = view.findViewById(R.id.banner);
    retryButton = (ImageView) view.findViewById(R.id.retry_button);
    retryPanel = view.findViewById(R.id.progress_panel);
    // Tapping the retry button calls the listener's onSearchCleared.
    retryButton.setOnClickListener(new FriendSearchRetryListener(this));
  }

  private void initSearch(View view) {
    listPanel = view.findViewById(R.id.content_panel);
    // Enter, the IME Done or Search action, and the button next to the field all send the field
    // text to listener.onSearch.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      searchEdit = (EditText) view.findViewById(R.id.search_primary);
      searchEdit.setHint(StringResources.getString(1301));
      searchEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
      searchEdit.setOnKeyListener(new EnterKeyListener(this));
      searchEdit.setOnEditorActionListener(new EditorActionListener(this));

      clearButton = (ImageButton) view.findViewById(R.id.search_none);
      clearButton.setOnClickListener(new SearchClickListener(this));
    }

    // initFooter must run before addFooters, which adds the views it inflates. Footers are added
    // before setAdapter, which older ListView versions require.
    listView = (ListView) view.findViewById(R.id.list);
    headerText = (TextView) view.findViewById(R.id.error);
    initFooter();
    addFooters();
    adapter = new FriendListAdapter(this, getContext());

    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new FriendItemClickListener(this));
    // Lets focusable views inside rows take focus.
    listView.setItemsCanFocus(true);
  }

  private void initAudienceAndOptions(View view) {
    audienceView = (AudienceView) view.findViewById(R.id.audience_view);
    audienceView.setOnClickListener(new AudienceClickListener(this));
    audienceContainer = (ViewGroup) view.findViewById(R.id.audience_picker);
    // A non-interactive screen leaves the container unclickable and without a listener, so
    // ContainerClickListener never fires.
    audienceContainer.setClickable(interactive);
    audienceContainer.setFocusable(interactive);
    if (interactive) {
      audienceContainer.setOnClickListener(new ContainerClickListener(this));
    }
    divider = view.findViewById(R.id.divider);
    divider.setVisibility(interactive ? View.VISIBLE : View.GONE);

    searchPanel = view.findViewById(R.id.search_panel);
    nameText = (TextView) view.findViewById(R.id.name_text);
    detailText = (TextView) view.findViewById(R.id.detail_text);
    messageInput = (EditText) view.findViewById(R.id.message_input);
    messageInput.setHint(StringResources.getString(189));
    firstOptionBox = (CheckBox) view.findViewById(R.id.location_option);
    secondOptionBox = (CheckBox) view.findViewById(R.id.traffic_option);
    TextView optionsLabel;
    // The options label and both checkboxes get text, listeners and visibility only when the
    // config does not hide friend options.
    if (!AppConfig.areFriendOptionsHidden()) {
      optionsLabel = (TextView) view.findViewById(R.id.options_label);
      optionsLabel.setText(StringResources.getString(160));
      optionsLabel.setVisibility(View.VISIBLE);

      firstOptionBox.setOnClickListener(new ReloadClickListener(this));
      firstOptionBox.setText(StringResources.getString(184));
      firstOptionBox.setVisibility(View.VISIBLE);

      secondOptionBox.setOnClickListener(new SecondOptionClickListener(this));
      secondOptionBox.setText(StringResources.getString(185));
      secondOptionBox.setVisibility(View.VISIBLE);
    }

    submitButton = (ActionButton) view.findViewById(R.id.submit);
    submitButton.setText(StringResources.getString(155));
    submitButton.setOnClickListener(new SubmitClickListener(this));
  }

  private void initConfirmStub(View view) {
    ViewStub stub = (ViewStub) view.findViewById(R.id.confirm_stub);
    // Inflating the stub replaces it in the view tree, so the label and buttons are then looked up
    // from the parent view.
    confirmView = stub.inflate();

    logEvent("d");

    TextView label = (TextView) view.findViewById(R.id.confirm_label);
    label.setText(StringResources.getString(161));

    Button okButton = (Button) view.findViewById(R.id.confirm_button);
    Button noThanksButton = (Button) view.findViewById(R.id.no_thanks_button);

    okButton.setText(StringResources.getString(163));
    noThanksButton.setText(StringResources.getString(162));
    // One listener serves both buttons and tells them apart by view id.
    ConfirmChoiceListener confirmListener = new ConfirmChoiceListener(this);
    okButton.setOnClickListener(confirmListener);
    noThanksButton.setOnClickListener(confirmListener);
  }

  /** Log UED. */
  public static void logEvent(String value) {
    // Every call reports event 92 with key cno and the detail s= followed by the value; for
    // example, logEvent("d") sends s=d.
    UserEventReporter.logEventWithDetail(
        92,
        "cno",
        "s=" + value);
  }

  private void initFooter() {
    emptyItemView = inflater.inflate(R.layout.suggest_empty_row, listView, false);
    TextView text = (TextView) emptyItemView.findViewById(R.id.text);
    text.setText(StringResources.getString(37));
    // The selectable footer starts disabled. Once setFooterEnabled turns it on, a tap sends the
    // current query to onSearchRequested.
    emptyItemView.setEnabled(false);
    emptyItemView.setOnClickListener(new SendQueryClickListener(this));
    // A second footer that serves only as a spacer; setHeaderText sets its height.
    footerView = inflater.inflate(android.R.layout.simple_list_item_2, listView, false);
  }

  private void addFooters() {
    // The selectable footer is added only when the config enables the search footer. The spacer is
    // always added and cannot be selected.
    if (AppConfig.getInstance().isSearchFooterEnabled()) listView.addFooterView(emptyItemView);
    listView.addFooterView(footerView, null, false);
  }

  public void setListener(CheckInCallbacks listener) {
    this.listener = listener;
  }

  /**
   * Fills the search panel with the friend's name and joined address lines and clears the message.
   * The option boxes take the friend's flags but can be changed only when settings is non-null. A
   * null friend clears everything and disables both boxes. In both cases submit is enabled and the
   * search panel replaces the list.
   */
  public void showFriend(CheckinInfo friend, FriendSettings settings) {
    if (friend != null) {
      nameText.setText(friend.getName());
      detailText.setText(ProtoStringResolver.joinNonEmpty(friend.getAddressLine1(),
          friend.getAddressLine2()));
      messageInput.setText(null);
      submitButton.setEnabled(true);
      firstOptionBox.setChecked(friend.isFirstChecked());
      firstOptionBox.setEnabled(settings != null);
      secondOptionBox.setChecked(friend.isSecondChecked());
      secondOptionBox.setEnabled(settings != null);
    } else {
      nameText.setText(null);
      detailText.setText(null);
      messageInput.setText(null);
      submitButton.setEnabled(true);
      firstOptionBox.setChecked(false);
      firstOptionBox.setEnabled(false);
      secondOptionBox.setChecked(false);
      secondOptionBox.setEnabled(false);
    }
    // Switches from the list panel to the search panel and refreshes the menu.
    disableFirstAudience();
  }

  /**
   * The query shown in the action bar search on later versions. It is set by applyQuery and by
   * SearchActionListener.hasResult, and read by the container and footer listeners and by
   * hasVisibleMenu.
   */
  String currentQuery;

  public void applyQuery(String query) {
    // A null query becomes the empty string; the screen then enters the waiting state with message
    // 1291.
    currentQuery = query == null ? "" : query;
    onTabSelected(1291);

    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }
  }

  /**
   * Replaces the rows by wrapping each proto in a CheckinInfo. A null list keeps the current rows,
   * while an empty list clears them. Each element must be a ProtoBuf, or the cast fails.
   */
  public void setFriends(List friends) {
    if (friends != null) {
      adapter.clear();
      for (int i = 0; i < friends.size(); i++) {
        CheckinInfo friend = new CheckinInfo((ProtoBuf) friends.get(i));
        adapter.add(friend);
      }
      adapter.notifyDataSetChanged();
    }
  }

  public void setHeaderText(String header) {
    headerText.setText(header);
    // Size the footer spacer to the measured height of the text.
    footerView.getLayoutParams().height = headerText.getMeasuredHeight();
  }

  /**
   * Shows the list panel, plus the banner before Ice Cream Sandwich, in place of the search panel;
   * disableFirstAudience does the reverse. Both call onMenuRefresh because onCreateOptionsMenu and
   * hasVisibleMenu depend on which panel is showing.
   */
  public void refreshAudiences() {
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      bannerView.setVisibility(View.VISIBLE);
    }
    listPanel.setVisibility(View.VISIBLE);
    searchPanel.setVisibility(View.GONE);
    listener.onMenuRefresh();
  }

  public void disableFirstAudience() {
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      bannerView.setVisibility(View.GONE);
    }
    listPanel.setVisibility(View.GONE);
    searchPanel.setVisibility(View.VISIBLE);
    listener.onMenuRefresh();
  }

  public void setAudience(List audience) {
    audienceView.setAudience(audience);
  }

  /**
   * True while the overlay exists and is visible, which is the case during waiting or retry.
   */
  public boolean enableFirstAudience() {
    return overlay != null && overlay.getVisibility() == View.VISIBLE;
  }

  /**
   * Ends waiting by hiding the overlay and enabling submit. Before Ice Cream Sandwich it also
   * swaps the progress panel for an enabled retry button.
   */
  public void disableSecondAudience() {
    overlay.setHidden();
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      retryPanel.setVisibility(View.GONE);
      retryButton.setVisibility(View.VISIBLE);
      retryButton.setEnabled(true);
    }
    submitButton.setEnabled(true);
  }

  /**
   * Enters waiting with the given message id and disables submit. Before Ice Cream Sandwich it
   * also shows the progress panel and hides and disables retry.
   */
  public void onTabSelected(int resId) {
    overlay.setState(ViewState.WAITING, resId);
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      retryPanel.setVisibility(View.VISIBLE);
      retryButton.setVisibility(View.GONE);
      retryButton.setEnabled(false);
    }
    submitButton.setEnabled(false);
  }

  /**
   * Like onTabSelected, but before Ice Cream Sandwich it offers retry: the progress panel is
   * hidden and the retry button enabled. Submit stays disabled.
   */
  public void showRetry(int resId) {
    overlay.setState(ViewState.WAITING, resId);
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      retryPanel.setVisibility(View.GONE);
      retryButton.setVisibility(View.VISIBLE);
      retryButton.setEnabled(true);
    }
    submitButton.setEnabled(false);
  }

  public void setFirstChecked(boolean checked) {
    firstOptionBox.setChecked(checked);
  }

  public void setFooterEnabled(boolean enable) {
    emptyItemView.setEnabled(enable);
  }

  /**
   * True when the list panel is showing.
   */
  public boolean enableSecondAudience() {
    return listPanel.getVisibility() == View.VISIBLE;
  }

  /**
   * True when the search panel is showing; the menus below stay empty while it is.
   */
  public boolean showContent() {
    return searchPanel.getVisibility() == View.VISIBLE;
  }

  public boolean isFirstChecked() {
    return firstOptionBox.isChecked();
  }

  public void setSecondChecked(boolean checked) {
    secondOptionBox.setChecked(checked);
  }

  public boolean isSecondChecked() {
    return secondOptionBox.isChecked();
  }

  /**
   * Returns the message typed in the search panel, not the search query.
   */
  public String getQueryText() {
    return messageInput.getText().toString();
  }

  public void setDialog(Dialog dialog2) {
    dialog = dialog2;
  }

  /**
   * setDialog must be called first; until then, dialog is null.
   */
  public void showDialog() {
    dialog.show();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // No items are inflated while the search panel is showing.
    if (showContent()) return true;
    mapsActivity.getMenuInflater().inflate(R.menu.ab_search, menu);
    MenuItem item = menu.findItem(R.id.ab_save);
    if (item != null) item.setTitle(StringResources.getString(1104));
    item = menu.findItem(R.id.ab_cancel);
    if (item != null) item.setTitle(StringResources.getString(621));
    item = menu.findItem(R.id.ab_search);
    // The search view is wired up only when the menu resource has the search item.
    if (item != null) bindSearchMenuItem(item);
    return true;
  }

  private void bindSearchMenuItem(final MenuItem item) {
    final SearchView searchView = (SearchView) item.getActionView();
    final ActionBarController actionBarController = ActionBarController.getInstance();
    // Submitted action bar queries reach SearchActionListener.hasResult, which runs the search and
    // stores currentQuery.
    actionBarController.bindSearchView(searchView, item, new SearchActionListener(this));
  }

  @Override
  protected boolean hasVisibleMenu(Menu menu) {
    if (showContent()) return false;
    if (menu.findItem(R.id.ab_search) != null) {
      // Each time the menu is shown, currentQuery is put back into the action bar search.
      ActionBarController.getInstance().setQuery(currentQuery);
    }
    return true;
  }

  @Override
  protected boolean handleMenuItem(int featureId, MenuItem item) {
    // Save clears the action bar query and reports onSearchCleared, and cancel reports onCancel.
    // Returning false leaves any other item to the caller.
    if (item.getItemId() == R.id.ab_save) {
      ActionBarController.getInstance().setQuery("");
      listener.onSearchCleared();
      return true;
    }
    if (item.getItemId() == R.id.ab_cancel) {
      listener.onCancel();
      return true;
    }
    return false;
  }

  @Override
  protected boolean hasSearch() {
    return true;
  }
}
