/*
 * Text input wizard over a directions route. It tracks one chosen item of the route
 * (selectedIndex, -1 for none) and fills the input state's location and target either from that
 * item or from the route request's center, each followed by a search lookup. The primary view
 * lists six choices, and their action codes come back to handle, which saves answers and moves
 * between steps 1, 2 and 4. At step 4, the options given to init are shown instead. When an item
 * is chosen and state.selectedIndex is neither 0 nor 8, createRequest adds that item's index and
 * name to the request.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.ItemFactory;
import com.google.googlenav.ui.RowBuilder;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.view.ButtonRow;
import com.google.googlenav.ui.view.ItemListPanel;
import com.google.googlenav.ui.view.TemplateItem;

import java.util.Vector;

public class DepartureTimeWizard extends TextInputWizard {

  private directions.DirectionsRoute route;
  /**
   * True once an item is chosen. It decides whether answers return to step 2 or step 4, and
   * whether action 1515 keeps the item's location.
   */
  private boolean hasSelection;
  /**
   * Rows and buttons for the step 4 panel, supplied by init.
   */
  private Vector options;
  /**
   * Index of the chosen route item, or -1 for none. It is separate from state.selectedIndex, which
   * createRequest and reset test against 0 and 8.
   */
  private int selectedIndex;

  public DepartureTimeWizard(WizardManager wizardManager) {
    super(wizardManager);
  }

  public void init(directions.DirectionsRoute route, geo.RouteRequest routeRequestContext,
      int requestType,
      int directionsPanelModeSubmission, Vector options) {
    // Route and options are stored before start is called, because onShowStep reads the route's
    // selection.
    this.route = route;
    this.options = options;
    title = StringResources.getString(1116);
    super.start(routeRequestContext, requestType,
        directionsPanelModeSubmission, null);
  }

  @Override
  protected void onShowStep() {
    // -1 means no stop is selected. In that case location and target are cleared instead of read from
    // the route.
    selectedIndex = route.getSelectedIndex();
    if (selectedIndex != -1) {
      hasSelection = true;
      state.location = route.getItem(selectedIndex).getLocation();
      state.target = host.getSearchService().lookup(state.location);
    } else {
      state.location = null;
      state.target = null;
    }
    state.query = route.getQuery();
    super.onShowStep();
  }

  @Override
  protected void onDismiss() {
    // The route is dropped here, so init must run again before another show.
    route = null;
    selectedIndex = -1;
    hasSelection = false;
    super.onDismiss();
  }

  @Override
  public void reopen() {
    // route, state and step survive the close, so show redisplays the same step.
    refreshPreservingState();
    show();
  }

  /**
   * Closes the wizard and then re-initializes it with the current state.
   */
  private void refreshPreservingState() {
    // Each field is saved before closeWizard and written back after it, so the close does not lose
    // route, selection, input state or step.
    TextInputState localState = state;
    int localStep = step;
    directions.DirectionsRoute localRoute = route;
    boolean localHasSelection = hasSelection;
    int localSelectedIndex = selectedIndex;
    closeWizard();
    route = localRoute;
    hasSelection = localHasSelection;
    selectedIndex = localSelectedIndex;
    state = localState;
    step = localStep;
  }

  @Override
  protected short getRequestCode() {
    return 86;
  }

  @Override
  public boolean handle(int action, int command, Object arg) {
    // Answers from actions 1511 to 1513 return to step 2 when an item is chosen, and otherwise to
    // step 4, the options panel.
    int backStep = hasSelection ? 2 : 4;

    boolean result = true;
    switch (action) {
      // command is the stop index. Location and target are taken from that stop before moving to step
      // 2.
      case 1516:
        selectedIndex = command;
        hasSelection = true;
        state.location = route.getItem(selectedIndex).getLocation();
        state.target = host.getSearchService().lookup(state.location);
        setStep(2);
        break;

      // Drops the item choice and shows the options panel. Location and target keep whatever
      // values they last had.
      case 1517:
        hasSelection = false;
        setStep(4);
        break;

      // Without a selection, the location comes from the route request and its target from a lookup.
      // With a selection, the stop's values are kept.
      case 1515:
        if (!hasSelection) {
          state.location = state.routeRequest.getCenter();
          state.target = host.getSearchService().lookup(state.location);
        }
        host.showDirections(state.location, state.target, null, state.query,
            state.routeRequest, state.selectedCount, state.pageIndex, this,
            false);
        // The wizard is closed after the directions hand-off, but route, selection, state and step
        // are kept for a later reopen.
        refreshPreservingState();
        break;

      // Codes 1505 and 1514 both take the location from the route request and always return to step
      // 2.
      case 1505:
        state.location = state.routeRequest.getCenter();
        state.target = host.getSearchService().lookup(state.location);
        saveAnswer(StringResources.getString(1156),
            0, 2);
        break;

      case 1514:
        state.location = state.routeRequest.getCenter();
        state.target = host.getSearchService().lookup(state.location);
        saveAnswer(StringResources.getString(1148),
            8, 2);
        break;

      // Actions 1511 to 1513 keep the current location and target; only the answer text and type
      // differ.
      case 1513:
        saveAnswer(StringResources.getString(
            1146),
            7, backStep);
        break;

      case 1512:
        saveAnswer(StringResources.getString(
            1145),
            6,
            backStep);
        break;

      case 1511:
        saveAnswer(StringResources.getString(
            1144),
            5,
            backStep);
        break;

      // Any other action goes to the base wizard, and its result is returned.
      default:
        result = super.handle(action, command, arg);
    }
    return result;
  }

  @Override
  public void reset() {
    // From step 2, reset goes to step 1 when state.selectedIndex is 0 or 8 or an item is chosen;
    // otherwise it goes to step 4. For example, step 2 with no item and state.selectedIndex 5 goes
    // to step 4. Step 4 always goes to step 1, and other steps use the base reset.
    switch (step) {
      case 2:
        if (state.selectedIndex == 0
            || state.selectedIndex == 8
            || hasSelection) {
          setStep(1);
        } else {
          setStep(4);
        }
        break;

      case 4:
        setStep(1);
        break;

      default:
        super.reset();
        break;
    }
  }

  @Override
  protected ItemListPanel buildView() {
    // Step 4 shows the options panel; every other step uses the base view.
    if (step == 4) {
      return confirmOrSubmit();
    } else {
      return super.buildView();
    }
  }

  private ItemListPanel confirmOrSubmit() {
    TemplateItem title = new TemplateItem(
        new RowBuilder()
        .setItem(
            StyledString.plain(
                StringResources.getString(1117),
                StyleType.STYLE_91))
        .build(), null);

    // options is used both as the panel's row list and as the source of its button row.
    ButtonRow buttons = ItemFactory.createPanel(options, null);

    ItemListPanel panel = new ItemListPanel(
        0, null, title, options, buttons);
    return panel;
  }

  @Override
  protected ItemListPanel buildPrimaryView() {
    // Six rows at positions 0 to 5. Each row's action code matches a case in handle: 1511 to 1515,
    // then 1505.
    Vector rows = new Vector(6);
    addItem(StringResources.getString(1144),
        1511, rows, 0);
    addItem(StringResources.getString(1145),
        1512, rows, 1);
    addItem(StringResources.getString(1146),
        1513, rows, 2);
    addItem(StringResources.getString(1148),
        1514, rows, 3);
    addItem(StringResources.getString(1147),
        1515, rows, 4);
    addItem(StringResources.getString(1156),
        1505, rows, 5);

    TemplateItem title = null;
    // Before Ice Cream Sandwich, the heading is a template row inside the panel and this.title
    // keeps the string set in init. Later versions put the heading into this.title and pass no
    // template.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      title = new TemplateItem(
        new RowBuilder()
        .setItem(
            StyledString.plain(
                StringResources.getString(1168),
                StyleType.STYLE_91))
        .build(), null);
    } else {
      this.title = StringResources.getString(1168);
    }
    return new ItemListPanel(getLayoutMode(), this.title, title, rows, null);
  }

  @Override
  protected void addExtraItems(Vector rows) {
    // The extra row is added only when state.selectedIndex is neither 0 nor 8. It carries 1517,
    // the code handle treats as dropping the item choice.
    if (state.selectedIndex != 0
        && state.selectedIndex != 8) {
      RowBuilder builder = new RowBuilder()
      .setTopOffset(1517)
      .setLayout(15);
      if (selectedIndex == -1) {
        // No stop is currently selected.
        builder.setItem(
            StyledString.plain(
                StringResources.getString(1117),
                StyleType.STYLE_20));
      } else {
        String choice;
        directions.RouteItem stop = route.getItem(selectedIndex);
        // Items of type 4 are labelled by their line name; all other items are labelled by their
        // name.
        if (stop.getType() == 4) {
          choice = stop.getLineName();
        } else {
          choice = stop.getName();
        }
        // Show the currently selected stop.
        builder.setItems(
            new StyledString[] {
                StyledString.ofStyledText(
                    StringResources.getString(1118),
                    StyleType.STYLE_20),
                StyledString.ofStyledText(choice, StyleType.STYLE_35)});
      }
      rows.add(builder.build());
    }
  }

  @Override
  protected app.sync.MapRequest createRequest(app.sync.ResultListener resultListener) {
    // Any value other than 0 or 8 needs a valid selectedIndex, because that index is passed to
    // route.getItem; with no stop selected (-1) the base request is sent.
    if (state.selectedIndex == 0
        || state.selectedIndex == 8
        || selectedIndex == -1) {
      return super.createRequest(resultListener);
    }

    // Uses the same naming rule as addExtraItems: the line name for type 4 items, otherwise the
    // item's name.
    String parentId = route.getItem(selectedIndex).getType() == 4
        ? route.getItem(selectedIndex).getLineName()
        : route.getItem(selectedIndex).getName();

    // Besides the state's fields, the request carries the chosen item's index, the route's item
    // count and the item's name.
    app.sync.MapRequest mapRequest = new app.sync.MapRequest(state.selectedIndex,
        state.subtitle, null,
        state.location, state.target, state.accountToggle.isFlag(), 0,
        state.routeRequest, state.selectedCount, state.pageIndex, selectedIndex,
        route.getItemCount(), parentId, state.query, resultListener);
    return mapRequest;
  }

}
