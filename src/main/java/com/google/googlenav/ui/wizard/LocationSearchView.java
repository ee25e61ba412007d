/*
 * Dialog activity for finding a place by search: a waiting overlay, a list of check-in results and
 * a search input, with user actions sent to the WizardCallback given to setListener. Before Ice
 * Cream Sandwich the layout carries its own header, EditText, submit and back buttons; later
 * versions use the action bar SearchView and keep the query in searchText. Callers use
 * setSearchText or onTabSelected to show waiting, setResults to fill the list, and
 * enableFirstAudience or showRetry to end waiting. The package's listener classes reach the
 * callback and input views through package-private fields.
 */
package com.google.googlenav.ui.wizard;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.googlenav.CheckinInfo;
import com.google.googlenav.StringResources;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.android.DialogHeaderInfo;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.android.ModalOverlay;
import com.google.googlenav.ui.view.android.ViewState;
import app.layers.LayerMenuController;

import java.util.List;

public class LocationSearchView extends MapsDialogActivity {

  public LocationSearchView() {
    super(2131689496);
    model = null;
  }


  // Whether the optional menu item is shown
  private boolean showSearchMenu;

  /**
   * Receives every user action; it must be set through setListener before any click, search, menu
   * action or refreshAudiences, because those call it without a null check.
   */
  WizardCallback listener;
  /**
   * Holds CheckinInfo entries; setResults replaces them and ResultItemClickListener reads them by
   * position.
   */
  ArrayAdapter adapter;
  /**
   * Query for Ice Cream Sandwich and later; setSearchText never leaves it null, and hasVisibleMenu
   * pushes it back into the action bar each time the menu is prepared.
   */
  String searchText;
  /**
   * Assigned only before Ice Cream Sandwich and null on later versions, so every use of it here
   * and in the listeners is behind a version check.
   */
  EditText searchEditText;
  LayoutInflater layoutInflater;
  InputMethodManager inputMethodManager;
  private View searchContainer;
  private View listContainer;
  private TextView titleView;
  private ImageButton submitButton;
  private ImageView backButton;
  private View waitingIndicator;
  private ListView listView;
  private View helpView;
  private TextView footerTextView;
  private View footerView;
  private ModalOverlay overlay;
  
  /**
   * Supplies the title, icon, layer id and title-bar data; OverlayStateListener compares the
   * selected layer with its layer id.
   */
  final DialogHeaderInfo model;
  
  private Dialog dialog;

  @Override
  protected void configureWindow() {
    // Keeps the soft keyboard in whatever state it already had when the window opens instead of
    // forcing it shown or hidden.
    getWindow()
        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
   }

  @Override
  protected void onDismissing() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  public LocationSearchView(EventHandler mapsActivity, DialogHeaderInfo model, boolean showSearchMenu) {
    super(mapsActivity, 2131689496);
    this.model = model;
    this.showSearchMenu = showSearchMenu;
    // The basic title bar is set up at construction; initView adds the layer title bar only when
    // the model reports one.
    setupTitleBar(getTitleText(), 2131755045, model.getIconResId());
  }

  @Override
  public String getTitleText() {
    return model.getTitle();
  }

  @Override
  public void initView() {
    if (model.hasTitleBar()) {
      setupTitleBar(true, model.getIconResId(), model.getTitleBarData(), model.getLayerId());
    }
  }


  @Override
  protected View createContentView() {
    // Inflater and input manager are cached because setupViews, enableSecondAudience and
    // setSearchText use them later.
    layoutInflater = getLayoutInflater();
    inputMethodManager = (InputMethodManager) getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    View mainContentLayout = layoutInflater.inflate(2130968607, null);

    // Older versions build their own header inside the layout; newer ones only set the window
    // title and rely on the action bar.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      setupHeader(mainContentLayout);
    } else {
      getWindow().setTitle(model.getTitle());
    }
    setupViews(mainContentLayout);
    overlay = (ModalOverlay)mainContentLayout.findViewById(2131755138);
    // The overlay starts in the waiting state with retry type 1291, so content stays covered until
    // enableFirstAudience hides it.
    overlay.setState(ViewState.WAITING, 1291);
    return mainContentLayout;
  }

  private void setupHeader(View mainContenctLayout) {
    View appbar = mainContenctLayout.findViewById(2131755422);
    ImageView searchIcon = (ImageView) appbar.findViewById(2131755423);
    searchIcon.setImageResource(model.getIconResId());
    // Selecting a different layer from the header's layer menu closes the wizard through
    // OverlayStateListener.
    LayerMenuController.getInstance().bindView(appbar, new OverlayStateListener(this));

    titleView = (TextView) mainContenctLayout.findViewById(2131755065);
    titleView.setText(model.getTitle());
    searchContainer = mainContenctLayout.findViewById(2131755166);
    backButton = (ImageView) mainContenctLayout.findViewById(2131755169);
    waitingIndicator = mainContenctLayout.findViewById(2131755168);

    backButton.setOnClickListener(new HeaderBackClickListener(this));
    
  }

  private void setupViews(View mainContentLayout) {
    listContainer = mainContentLayout.findViewById(2131755181);
    // On older versions the Enter key, the keyboard search or done action and the submit button
    // all lead to listener.onSearch with the field's text.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      searchEditText = (EditText) mainContentLayout.findViewById(2131756016);
      searchEditText.setHint(com.google.googlenav.StringResources.getString(1301));
      searchEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

      searchEditText.setOnKeyListener(new SearchKeyListener(this));
      searchEditText.setOnEditorActionListener(new LocationSearchActionListener(this));

      submitButton = (ImageButton) mainContentLayout.findViewById(2131756017);
      submitButton.setOnClickListener(new SearchButtonClickListener(this));
    }

    listView = (ListView) mainContentLayout.findViewById(2131755062);
    footerTextView = (TextView) mainContentLayout
        .findViewById(2131755182);

    // Order matters: enableSecondAudience inflates the footer view that showContent adds, and the
    // footer is added before setAdapter as ListView requires on older platforms.
    enableSecondAudience();
    showContent();

    adapter = new ItemListAdapter(this, getContext());
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new ResultItemClickListener(this));
    // The List view only configure this property as item can focus.
    listView.setItemsCanFocus(true);
  }

  private void enableSecondAudience() {
    helpView = layoutInflater.inflate(2130968586, listView, false);

    ((TextView) helpView.findViewById(2131755060)).setText(StringResources
        .getString(37));
    // The help row starts disabled; setHelpEnabled(true) turns it on, and a click then reports the
    // search text through FooterClickListener.
    helpView.setEnabled(false);
    helpView.setOnClickListener(new FooterClickListener(this));

    // A stock two-line list row serves as the footer; setFooterText writes into footerTextView and
    // sizes this row from it.
    footerView = layoutInflater.inflate(android.R.layout.simple_list_item_2,
        listView, false);
  }

  private void showContent() {
    // Added as not selectable, and with no header views its position equals adapter.getCount(),
    // which ResultItemClickListener also filters out.
    listView.addFooterView(footerView, null, false);
  }

  public void setListener(WizardCallback listener) {
    this.listener = listener;
  }


  public void setSearchText(String searchText) {
    // A null argument becomes the empty string; the overlay then switches to waiting with retry
    // type 1291, and on older versions the keyboard is hidden.
    this.searchText = searchText == null ? "" : searchText;
    onTabSelected(1291);

    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      inputMethodManager.hideSoftInputFromWindow(
          searchEditText.getWindowToken(), 0);
    }
  }

  public void setResults(List checkins)  {
    // Null leaves the current rows untouched; otherwise every element must be a ProtoBuf, wrapped
    // in a CheckinInfo in order, e.g. three ProtoBufs give three rows.
    if (checkins != null) {
      adapter.clear();
      for (int i = 0; i < checkins.size(); i++) {
        CheckinInfo checkinInfo = new CheckinInfo((ProtoBuf) checkins.get(i));
        adapter.add(checkinInfo);
      }
      adapter.notifyDataSetChanged();
    }
  }

  public void setFooterText(String text) {
    footerTextView.setText(text);
    // The footer height is copied from footerTextView's measured height as of the latest measure
    // pass, not measured again for the new text.
    footerView.getLayoutParams().height = footerTextView.getMeasuredHeight();
  }

  /**
   * Shows the search and list areas again and asks the callback to retry.
   */
  public void refreshAudiences() {
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      searchContainer.setVisibility(View.VISIBLE);
    }
    listContainer.setVisibility(View.VISIBLE);
    listener.onRetry();
  }

  public boolean disableFirstAudience() {
    // True while the overlay is visible, during waiting or retry; false when the content view has
    // not yet been built and there is no overlay.
    return (overlay != null) && (overlay.getVisibility() == View.VISIBLE);
  }

  /**
   * Hides the overlay and, on older versions, swaps the spinner for an enabled back button;
   * onTabSelected does the reverse.
   */
  public void enableFirstAudience() {
    overlay.setHidden();
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      waitingIndicator.setVisibility(View.GONE);
      backButton.setVisibility(View.VISIBLE);
      backButton.setEnabled(true);
    }
  }

  public void onTabSelected(int retryType) {
    overlay.setState(ViewState.WAITING, retryType);

    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      waitingIndicator.setVisibility(View.VISIBLE);
      backButton.setVisibility(View.GONE);
      backButton.setEnabled(false);
    }
  }

  /**
   * Like onTabSelected the overlay stays in WAITING with the given retry type, but on older
   * versions the back button is shown instead of the spinner.
   */
  public void showRetry(int retryType) {
    overlay.setState(ViewState.WAITING, retryType);
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      waitingIndicator.setVisibility(View.GONE);
      backButton.setVisibility(View.VISIBLE);
      backButton.setEnabled(true);
    }
  }

  public void setHelpEnabled(boolean enable) {
    helpView.setEnabled(enable);
  }

  public boolean disableSecondAudience() {
    // True when the result list area is showing.
    return (listContainer.getVisibility() == View.VISIBLE);
  }

  @Override
  public boolean onCreateOptionsMenu(android.view.Menu menu) {
    // The menu is inflated through the host activity's inflater rather than this dialog's.
    mapsActivity.getMenuInflater().inflate(2131820546, menu);
    MenuItem item = menu.findItem(2131755476);
    if (item != null) {
      item.setTitle(StringResources.getString(1104));
    }
    item = menu.findItem(2131756205);
    // The optional item gets its title only when showSearchMenu is true and is hidden otherwise.
    if (showSearchMenu) {
      if (item != null) {
        item.setTitle(StringResources.getString(621));
      }
    } else {
      item.setVisible(false);
    }
    item = menu.findItem(2131756206);
    if (item != null) {
      setupSearchView(item);
    }

    return true;
  }

  private void setupSearchView(MenuItem item) {
    SearchView searchView = (SearchView) item.getActionView();
    ActionBarController.getInstance().bindSearchView(searchView,
        item, new SearchQueryListener(this));   
  }

  @Override
  protected boolean hasVisibleMenu(android.view.Menu menu) {
  
    // Each time the menu is prepared, the action bar query is set back to searchText, e.g. after
    // searching "cafe" the SearchView shows "cafe" again.
    MenuItem item = menu.findItem(2131756206);
    if (item != null) {
      // Sets the state of SearchView to the latest.
      ActionBarController.getInstance().setQuery(searchText);
    }
    return true;
  }


  @Override
  protected boolean handleMenuItem(int featureId,
      android.view.MenuItem item) {
    boolean handled = false;
    // item is the menu item
    int itemId = item.getItemId();
    // Only this item is handled; any other item returns false so default menu handling runs.
    if (itemId == 2131755476) {
      // reset the saved search query.
      ActionBarController.getInstance().setQuery("");
      listener.onNext();
      handled = true;
    }

    return handled;
  }

  @Override
  protected boolean hasSearch() {
    // Always reports that this dialog supports search.
    return true;
  }
}
