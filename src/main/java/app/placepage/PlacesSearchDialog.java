/*
 * Dialog activity for the places search page. The constructor builds every section from the data
 * it is given, and createContentView binds them to the inflated layout. Later data arrives through
 * updateSearch, setSuggestions, setResults, setPromo and setPlaceStatus, each passing it to its
 * section; after suggestions or results change, refreshAudiences picks the loading view or the
 * results view from whether both lists have arrived. Menu items, the header button and the layer
 * menus send user actions to the wizard or the map state.
 */
package app.placepage;

import android.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.SpicyBowlSetting;
import com.google.googlenav.StringResources;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.wizard.BackState;
import com.google.googlenav.ui.wizard.WizardScreen;

import app.layers.LayerMenuController;

import java.util.List;

public class PlacesSearchDialog extends MapsDialogActivity implements SearchCallbacks {
  private final ShortcutGrid shortcutGrid;
  private final ItemPagerSection pagerSection;
  private final ResultList resultList;
  private SuggestionList suggestionList;
  private PlaceStatusSection placeStatusSection;
  private final CollapsibleSection summarySection;
  private StatusRow statusRow;

  WizardScreen wizard;
  private String searchText;
  private boolean isSearchMode;
  private boolean isReady;
  private View resultsView;
  private View loadingView;
  private String query;


  @Override
    protected View createContentView() {
        LayoutInflater inflater = getLayoutInflater();

        View container = inflater.inflate(2130968898, null);


        // The card tray is only switched on here; when the config hides it, it keeps the
        // visibility it was inflated with.
        if (!AppConfig.getInstance().isCardTrayHidden()) {
          container.findViewById(R.id.cardTray).setVisibility(View.VISIBLE);
        }

      // refreshAudiences uses these two views, so any update that calls it needs createContentView
      // to have run first.
      resultsView = container.findViewById(R.id.allresults);
      loadingView = container.findViewById(R.id.loadingContainer);

      // set the status text
      TextView statusText = (TextView)loadingView.findViewById(R.id.initial);
      statusText.setText(StringResources.getString(956));

        bindHeader(container);

        // The status row is bound before setSearchState so updateStatus has its views; the summary
        // section is bound further down, so setSearchState only stores values in it until its own
        // bindView applies them.
        statusRow.bindView(container.findViewById(R.id.key_search));
        setSearchState(searchText, isSearchMode);

      shortcutGrid.bindView(wizard, container);
      pagerSection.bindViews(container);
      resultList.bindView(container);
      suggestionList.bindView(container);
      placeStatusSection.bindView(container);

      if (summarySection != null) {
        summarySection.bindView(container);
      }

      return container;
    }

    @Override
    public String getTitleText() {
      if (AppConfig.getInstance().hasDialogTitle()) {
        return StringResources.getString(933);
      }

      return "";
    }



  @Override
  protected boolean shouldUseTabletDialog() {
    return true;
  }

  /**
   * Chooses the promo card. For example, a non-spicy setting whose getGplusName is null gets the
   * first card even when needsMigration would be true, as that check comes first; a null or spicy
   * setting, or one with a name needing no migration, gets none.
   */
  private BaseCard buildPromo(SpicyBowlSetting setting) {
      if (setting == null || setting.spicy) {
        return null;
      }

      if (setting.getGplusName() == null) {
        return new PromoCard(2130838356, 954, 953, 952, 2130838641);
      } else if (setting.needsMigration()) {
        return new PromoCard(2130838355, 951, 950, 949, 2130838628);
      } else {
        return null;
      }
    }

    public PlacesSearchDialog(List shortcuts, String searchText, String query,
      List answers, List landingPageItems, List searchResults,
      boolean isSearchMode, boolean isReady, EventHandler handler, WizardScreen wizard, SpicyBowlSetting spicyBowlSetting) {

      super(handler, 2131689498);

      this.isSearchMode = isSearchMode;
      this.isReady = isReady;
      this.query = query;
      this.searchText = searchText;
      this.wizard = wizard;

      shortcutGrid = new ShortcutGrid(shortcuts);
      pagerSection = new ItemPagerSection(landingPageItems);
      resultList = new ResultList(searchResults, buildPromo(spicyBowlSetting));
      suggestionList = new SuggestionList(answers, wizard);
      placeStatusSection = new PlaceStatusSection(spicyBowlSetting, this);
      summarySection = new CollapsibleSection(isSearchMode, query, wizard);
      statusRow = new StatusRow(wizard);
    }

  /**
   * Clears the query, the suggestions and the results, so refreshAudiences shows the loading view
   * until both lists arrive again; the cleared query also makes setSearchState collapse the
   * summary section.
   */
  public void updateSearch(String location, boolean isReady, boolean isSearchMode) {
    this.isReady = isReady;
    this.searchText = location;
    this.isSearchMode = isSearchMode;
    this.query = null;

    suggestionList.setEntries(null);

    resultList.showItems(null, null);
    setSearchState(this.searchText, isSearchMode);
    refreshAudiences();
  }

  private void bindHeader(View root) {
    TextView titleView = (TextView) root.findViewById(2131755065);
    titleView.setText(StringResources.getString(933));

    root.findViewById(R.id.change).setOnClickListener(new SearchClickListener(this));

    View anchor = root.findViewById(R.id.layer_anchor);
    if (AppConfig.getInstance().isLayersEnabled()) {
      ImageView icon = (ImageView)anchor.findViewById(R.id.layersicon);
      icon.setImageResource(2130838033);
      LayerMenuController.getInstance().bindView(anchor, new ActivityStateListener(this));
    } else {
      root.findViewById(R.id.layerdivider).setVisibility(View.GONE);
      anchor.setVisibility(View.GONE);
    }
  }

  public void setShortcuts(List shortcuts) {
    if (shortcutGrid != null) {
      shortcutGrid.setItems(wizard, shortcuts);
    }
  }

  /**
   * The loading/results choice is refreshed only for a non-null list, so passing null leaves the
   * current visibility as it was.
   */
  public void setSuggestions(String query, List answers) {
    this.query = query;
    if (summarySection != null) {
      summarySection.setContent(isSearchMode, this.query);
    }

    suggestionList.setEntries(answers);

    if (answers != null) {
      refreshAudiences();
    }
  }

  /**
   * The promo card is rebuilt from the given setting on every call.
   */
  public void setResults(List items, SpicyBowlSetting setting) {
    resultList.showItems(items, buildPromo(setting));
    if (items != null) {
     refreshAudiences();
    }
  }

  public void setPromo(SpicyBowlSetting setting) {
      resultList.setSelectedCard(buildPromo(setting));
  }

  public void setPlaceStatus(SpicyBowlSetting setting) {
      placeStatusSection.setInfo(setting);
  }

  /**
   * Either list null shows loading; both present and empty hides both views; otherwise results
   * show. For example, zero suggestions and two results show the results view, while suggestions
   * with null results still show loading.
   */
  private void refreshAudiences() {
    List suggestions = suggestionList.getEntries();
    List results = resultList.getItems();
    if ( (suggestions == null) || (results == null)) {
      loadingView.setVisibility(View.VISIBLE);
      resultsView.setVisibility(View.GONE);
    } else {
      if (suggestions.size() == 0 && results.size() == 0) {
        loadingView.setVisibility(View.GONE);
        resultsView.setVisibility(View.GONE);
      } else {
        loadingView.setVisibility(View.GONE);
        resultsView.setVisibility(View.VISIBLE);
      }
    }

  }

  @Override
  protected void configureActionBar(ActionBar actionBar) {
    actionBar.setDisplayHomeAsUpEnabled(wizard.canGoBack());
    actionBar.setIcon(2130838284);
    actionBar.setTitle(StringResources.getString(933));
    // The action-bar layer menu gets its own listener, which resets the activity's listener on the
    // same layer choices as the header's.
    LayerMenuController.getInstance().attachToActionBar(actionBar, new ActionBarStateListener(this));
  }

  public void setSearchState(String location, boolean isSearchMode) {
    this.isSearchMode = isSearchMode;

    if (statusRow != null) {
      statusRow.updateStatus(location, isSearchMode, isReady);
    }

    if (summarySection != null) {
      summarySection.setContent(isSearchMode, this.query);
    }
  }

  @Override
    protected void configureWindow() {
      if (!AppConfig.getInstance().hasActionBar()) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
      }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        mapsActivity.getMenuInflater().inflate(2131820570, menu);
        // The settings item must exist in the inflated menu, since its title is set without a
        // check; problem and help are optional.
        MenuItem settingsItem = menu.findItem(R.id.settings);
        settingsItem.setTitle(StringResources.getString(33));

        if (menu.findItem(R.id.problem) != null) {
            menu.findItem(R.id.problem).setTitle(StringResources.getString(1340));
        }

        if (menu.findItem(R.id.help) != null) {
            menu.findItem(R.id.help).setTitle(StringResources.getString(483));
        }

      if (AppConfig.getInstance().hasActionBar()) {
        MenuItem searchItem = menu.findItem(R.id.search);
        searchItem.setTitle(StringResources.getString(1293));
        SearchView searchView = (SearchView) searchItem.getActionView();
        ActionBarController.getInstance().bindSearchView(searchView, searchItem, wizard.getActionBar());
      }

        return true;
    }

    @Override
    protected boolean handleMenuItem(int i, MenuItem menuItem) {
        // Help opens the help page URL; problem dismisses wizard dialogs and pushes a back state
        // before bindBugReportService; settings moves the wizard on. Every item is reported as
        // handled, even one matching none of these.
        if (menuItem.getItemId() == R.id.help) {
            mapsActivity.getState().getMapState().openUrl(AppConfig.getHelpPage(), null);
        } else if (menuItem.getItemId() == R.id.problem) {
            mapsActivity.getState().getMapState().getWizardManager().dismissDialogs();
            mapsActivity.getState().getMapState().getBackStack().push(
                    new BackState(16));
            mapsActivity.getState().getMapState().getFeature().bindBugReportService();
        } else if (menuItem.getItemId() == R.id.settings) {
          wizard.goNext();
        }
        return true;
    }

  @Override
  public void onFirstAction() {
    // The first card lists the user's own contributions, and the second opens the user's profile.
    wizard.resetStep();
  }

  @Override
  public void onSecondAction() {
    // Completes the current wizard step, where the first action resets it.
    wizard.finishStep();
  }

  @Override
  protected boolean hasSearch() {
    return true;
  }
}
