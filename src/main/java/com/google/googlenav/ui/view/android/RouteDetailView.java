/*
 * Shows the details of one directions route in a maps dialog. The content is a list whose header
 * holds the start and destination rows, an action panel on non-tablet layouts and, for routes that
 * are neither transit nor shown by a DirectionsController, note, time and distance fields. The
 * list rows depend on the listener type and on whether the route is transit, and transit routes
 * shown by a DirectionsLayer also get a schematic footer. Header rows, list rows, menu items and
 * the action panel all report back through listener.handle with fixed event codes.
 */
package com.google.googlenav.ui.view.android;

import android.app.ActionBar;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.cards.BlankItem;
import app.cards.ClickableTextItem;
import app.cards.HeaderItem;
import app.cards.HighlightTextItem;
import app.cards.SubtitleItem;
import app.cards.PlainTextItem;
import app.layer.DirectionsLayer;
import app.layer.ItemDescriber;
import app.layer.ListItemFactory;
import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.DistanceFormatter;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.PlaceLabels;
import com.google.googlenav.ui.ProtoViewHelper;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.StyledStringUtil;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.TimeUtil;
import com.google.googlenav.ui.view.android.rideabout.DirectionsLineSchematicView;
import com.google.googlenav.ui.wizard.DirectionsController;
import com.google.googlenav.ui.wizard.WizardItems;
import directions.DirectionsRoute;
import directions.PublicTransitRoute;
import directions.DrivingRoute;
import geo.GeoPoint;
import transit.route.RouteBuilder;
import transit.route.TransitRoute;
import util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class RouteDetailView extends MapsDialogActivity {
    /**
     * Stays null on tablet layouts, where bindHeader builds no panel; refreshAudiences checks for
     * that.
     */
    private RouteActionPanel actionPanel;
    /**
     * Only set when setupFooter runs; onTabSelected uses it to adjust the scroll offset.
     */
    private DirectionsLineSchematicView schematicView;

    /**
     * A third of the shorter screen side in pixels, shared by all instances and computed by the
     * first constructor; -1 means not yet computed.
     */
    protected static int screenThird = -1;

    private final DirectionsRoute item;
    /**
     * Schematic model built from the transit route in setupFooter and passed to the schematic
     * view.
     */
    private TransitRoute schematicData;

    public RouteDetailView(EventHandler listener, DirectionsRoute item) {
        super(listener, defaultTheme());
        this.item = item;
        // Example: a 480 by 800 pixel display gives min 480 and screenThird 160. Once set, the
        // value is not computed again by later instances.
        if (screenThird == -1) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            display.getMetrics(displaymetrics);
            int min = Math.min(displaymetrics.heightPixels, displaymetrics.widthPixels);
            screenThird = min / 3;
        }
    }

    /**
     * Inflates the wizard list layout and sets up its list for this route.
     */
    @Override
    protected View createContentView() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.wizard_list, null);

        setupListView(view);
        return view;
    }

    private void setupListView(View view) {
        // The header and footer are added before setAdapter, an order older ListView versions
        // require.
        ListView list = (ListView)view.findViewById(R.id.entries);
        list.setItemsCanFocus(true);
        list.setOnItemClickListener(new ItemClickListener(this));
        list.setOnItemLongClickListener(new ItemLongClickListener(this));
        list.addHeaderView(createHeaderView(getLayoutInflater()));
        // The footer casts the route to PublicTransitRoute, so it is only built for compact routes shown
        // by a DirectionsLayer.
        if ((listener instanceof DirectionsLayer) && item.isTransit()) {
            setupFooter(list);
        }
        // 8 is passed through createAdapter as the adapter's input mode.
        ListItemAdapter adapter = createAdapter(
                getContext(), 8, buildItemList());
        list.setAdapter(adapter);
        // hide tabs
        view.findViewById(R.id.cards_wizard_tabs).setVisibility(View.GONE);
    }
    
    @Override
    protected void configureWindow() {
        // Tablet layouts split the action bar when the window is narrow.
        if (AppConfig.getInstance().isTabletLayout()) {
            getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
        }

    }

    /**
     * A subclass can override this to supply its own adapter for the built items.
     */
    protected ListItemAdapter createAdapter(Context context, int inputMode, List items) {
        return new ListItemAdapter(context, listener, items, inputMode);
    }

    /**
     * Picks rows in one of three ways: for a DirectionsController, base items only for a transit
     * route with a saved count of 0, else nothing; for another listener and a transit route, one
     * item for the current route index plus the traffic row; otherwise the traffic row followed by
     * one info window item per step.
     */
    private List buildItemList() {
        ArrayList itemList = new ArrayList();
        if (listener instanceof DirectionsController) {
            if (item.isTransit() && (item.getSavedCount() == 0)) {
                RouteDetailView.addBaseItems(item, listener, itemList);
            }
        } else if (item.isTransit()) {
            // addOptionalItem casts the listener to DirectionsLayer, so this branch and the next
            // need one.
            int primaryIndex = item.getRouteIndex();
            itemList.add(WizardItems.createItem(item,
                    TextFormatter.getInstance(), primaryIndex,
                    -1, 0));
            addOptionalItem(itemList);
        } else {
            addOptionalItem(itemList);
            // Example: a non-transit route with 4 steps and traffic info gives the traffic row, a
            // blank row and 4 step items.
            for (int i = 0; i < item.getStepCount(); i++) {
                itemList.add(ItemDescriber.buildInfoWindow(item, i,
                        3,
                        listener, false));
            }
        }
        return itemList;
    }

    /**
     * Appends, in order: an origin note with action 215 when the route has an origin, the route
     * title when it is not empty, a fixed section header, one item per route item with action 217,
     * and, when time info exists, a time header, the departure time with action 216 and two header
     * rows with actions 219 and 218. Example: an origin, an empty title, 3 items and no time info
     * add 5 rows.
     */
    public static void addBaseItems(DirectionsRoute item, EventHandler listener,
            ArrayList itemList) {
        if (item.hasOrigin()) {
            StyledString infoMessage = StyledString.plain(
                    StringResources.getString(1100),
                    StyleType.STYLE_20);
            HighlightTextItem infoItem = new HighlightTextItem(TextFormatter.format(infoMessage),
                    4, 215);
            itemList.add(infoItem);
        }

        // getRoute is read here without a null check, so the route must be present.
        String additionalInfo = item.getRoute().getTitle();
        if (!StringUtil.isEmpty(additionalInfo)) {
            HighlightTextItem infoItem = new HighlightTextItem(TextFormatter.format(
                    StyledString.plain(additionalInfo, StyleType.STYLE_9)),
                    4, -1);
            itemList.add(infoItem);
        }

        itemList.add(new PlainTextItem(TextFormatter.format(
                StyledString.plain(
                        StringResources.getString(1248),
                        StyleType.STYLE_142)), 5));

        for (int i = 0; i < item.getItemCount(); i++) {
            itemList.add(WizardItems.createItem(
                    item, TextFormatter.getInstance(),
                    i, 217, 0));
        }


        if (item.getTimeInfo() != null) {
            StyledString header = StyledString.plain(
                    StringResources.getString(1490),
                StyleType.STYLE_142);
            itemList.add(new PlainTextItem(TextFormatter.format(header), 5));

            StyledString departMsg = StyledString.plain(DirectionsController.formatTimeDescription(
                    item.getTimeInfo()),
                    StyleType.STYLE_20);
            itemList.add(new SubtitleItem(TextFormatter.format(departMsg),
                    6, 216));

            StyledString stopsMsg = StyledString.plain(
                    StringResources.getString(1532),
                    StyleType.STYLE_20);
            itemList.add(new HeaderItem(TextFormatter.format(stopsMsg),
                      7, 219));

            StyledString delayMsg = StyledString.plain(
                    StringResources.getString(1531),
                    StyleType.STYLE_20);
            itemList.add(new HeaderItem(TextFormatter.format(delayMsg),
                    7, 218));
        }
    }

    /**
     * The traffic row sends action 202 when tapped; nothing is added when the layer has no traffic
     * info.
     */
    private void addOptionalItem(ArrayList itemList) {
        if (((DirectionsLayer)listener).hasTrafficInfo()) {
            StyledString trafficMsg = StyledString.plain(
                    StringResources.getString(1305),
                    StyleType.STYLE_31);
            ClickableTextItem trafficItem = new ClickableTextItem(TextFormatter.format(trafficMsg),
                    1, 202);
            itemList.add(trafficItem);
            
            // add blank line if we have an expanded view of the list
            if (!item.isTransit()) {
                itemList.add(new BlankItem(2));
            }
        }
    }
 
    private View createHeaderView(LayoutInflater inflater) {
        // The new or old header layout is picked by the layout flag; no root is given, so the list
        // supplies the header's layout parameters.
        ViewGroup header = (ViewGroup)inflater.inflate(
                AppConfig.getInstance().useNewLayout() ? R.layout.new_routedetail_header
                        : R.layout.routedetail_header, null /* root */);
        bindHeader(header);
        return header;
    }

    /**
     * The start row gets the reverse action 238 and the destination row the cancel action 239.
     * Header items are built only for a DirectionsLayer and stay null otherwise. The action panel
     * is built only off tablet layouts, with the start row shown only when a DirectionsLayer
     * supports the route and the edit row only for a DirectionsLayer.
     */
    private void bindHeader(ViewGroup container) {
        CharSequence titleText = formatTitle(item);
        String reverseText = StringResources.getString(439);
        int reverseAction = 238;
        setHeaderRow(container, R.id.start, titleText,
                reverseText, reverseAction);

        Vector<StyledString> headerItems =
                (listener instanceof DirectionsLayer)
                ? ListItemFactory.buildHeaderItems((DirectionsLayer) listener, item)
                : null;
        CharSequence detailsText = formatDetails(item, headerItems);
        String cancelText = StringResources.getString(1493);
        int cancelAction = 239;
        setHeaderRow(container, R.id.destination, detailsText,
                cancelText, cancelAction);
        container.setVisibility(View.VISIBLE);
        if (!AppConfig.getInstance().isTabletLayout()) {
            boolean isDirectionsLayer = listener instanceof DirectionsLayer;
            boolean isSupported = isDirectionsLayer &&
                    ((DirectionsLayer)listener).isRouteSupported(item);
            View container1 = container.findViewById(R.id.actions);
            actionPanel = new RouteActionPanel(container1, listener,
                    isSupported, isDirectionsLayer, item.getMode(), item.getTravelMode());
        }
        bindDetails(container);
    }

    /**
     * Opens or closes the action panel's mode dialog; does nothing on tablet layouts, where no
     * panel exists.
     */
    public void refreshAudiences() {
        if (actionPanel != null) {
            actionPanel.toggleDialog();
        }
    }

    /**
     * On tablets only the main text takes clicks; elsewhere the whole row does. Either way a click
     * sends action to the listener with -1 and null.
     */
    private void setHeaderRow(View owner, int containerId,
            CharSequence mainText, String extraText, int action) {
        View container = owner.findViewById(containerId);

        TextView extra = (TextView)container.findViewById(R.id.extra_info);
        extra.setText(extraText);

        TextView main = (TextView)container.findViewById(R.id.main_text);
        main.setText(mainText);

        if (AppConfig.getInstance().isTabletLayout()) {
            main.setOnClickListener(new ActionTextClickListener(this, action));
        } else {
            container.setClickable(true);
            container.setOnClickListener(new ActionRowClickListener(this, action));
        }
    }

    /**
     * The start label in style 23 comes first, followed by search hints built from the lowercased
     * label and the start waypoint.
     */
    private static CharSequence formatTitle(DirectionsRoute item) {
        Vector<StyledString> parts = new Vector<StyledString>();
        String label = PlaceLabels.getDisplayLabel(item.getStart());
        StyledStringUtil.appendAll(parts, StyledStringUtil.singletonVector(
                StyledString.ofStyledText(label, StyleType.STYLE_23)));
        StyledStringUtil.appendAll(parts, ListItemFactory.buildSearchHints(
                label.toLowerCase(), item.getStart()));
        return TextFormatter.format(parts);
    }

    /**
     * Same shape as formatTitle for the end waypoint; the header items are appended only when
     * reverse is not supported.
     */
    private static CharSequence formatDetails(DirectionsRoute item,
            Vector<StyledString> headerItems) {
        Vector<StyledString> parts = new Vector<StyledString>();
        String label = PlaceLabels.getDisplayLabel(item.getEnd());
        StyledStringUtil.appendItem(parts, StyledString.ofStyledText(
                label, StyleType.STYLE_23));
        StyledStringUtil.appendAll(parts, ListItemFactory.buildSearchHints(
                label.toLowerCase(), item.getEnd()));
        if (!DirectionsLayer.supportsReverse()) {
            StyledStringUtil.appendAll(parts, headerItems);
        }
        return TextFormatter.format(parts);
    }

    /**
     * A DirectionsController hides the whole details block. A transit route only hides the time
     * box and leaves the details visibility as it is. Every other route fills the note, distance,
     * time, delay note and summary.
     */
    private void bindDetails(View container) {
        View details = container.findViewById(R.id.details);
        if (listener instanceof DirectionsController) {
            details.setVisibility(View.GONE);
        } else {
            if (item.isTransit()) {
                container.findViewById(R.id.time_box).setVisibility(View.GONE);
            } else {
                details.setVisibility(View.VISIBLE);

                TextView note = (TextView)container.findViewById(R.id.note);
                // The note is shown only when the route exists and has non-empty notes.
                if (item.getRoute() != null && !StringUtil.isEmpty(item.getRoute().getNotes())) {
                    note.setVisibility(View.VISIBLE);
                    note.setText(item.getRoute().getNotes());
                } else {
                    note.setVisibility(View.GONE);
                }

                // Without a route, time and distance count as 0.
                int time = item.getRoute() == null ? 0 : item.getRoute().getBaseTime();
                String extraTime = null;
                // For selection 0, wait time is added to the shown duration, and the route must be
                // a DrivingRoute. A delay note takes precedence over the wait note, which needs
                // more than 60 seconds. Example: base 900 s plus wait 120 s shows 1020 s with the
                // wait note.
                if (item.getTravelMode() == 0) {
                    int waitTime = ((DrivingRoute) item).getWaitSeconds();
                    if (item.getRoute() != null && item.getRoute().getDelayValue() > 0) {
                        extraTime = StringResources.getString(639);
                    } else if (waitTime > 60) {
                        extraTime = StringResources.getString(517);
                    }
                    time += waitTime;
                }

                int distance = item.getRoute() == null ? 0 : item.getDistance();

                TextView distText = (TextView)container.findViewById(R.id.distance);
                // A zero distance, which includes the no-route case, hides the distance text.
                if (distance == 0) {
                    distText.setVisibility(View.GONE);
                } else {
                    // Distance is formatted in the route's display units, then styled with the
                    // list item keyline resources.
                    String dist = DistanceFormatter.formatDistance(distance, item.getDisplayUnits());
                    distText.setText(TextFormatter.getInstance().formatWithResources(
                            dist, R.string.android_list_item_keyline, R.string.gmm_ListItem));
                }

                TextView baseTimeText = (TextView)container.findViewById(R.id.base_time);
                TextView delayText = (TextView)container.findViewById(R.id.delay);
                // time here already includes any wait seconds added above.
                String activeTime = TimeUtil.formatDuration(time);
                baseTimeText.setText(TextFormatter.getInstance().formatWithResources(
                        activeTime, R.string.android_list_item_keyline, R.string.gmm_ListItem));

                // The delay text is shown only when a delay or wait note was chosen.
                if (!StringUtil.isEmpty(extraTime)) {
                    delayText.setText(extraTime);
                    delayText.setVisibility(View.VISIBLE);
                } else {
                    delayText.setVisibility(View.GONE);
                }

                // Without a route the summary is null and the summary text is shown empty.
                CharSequence summary =
                        item.getRoute() == null ? null : ListItemFactory.buildSummary(item);
                TextView summaryText = (TextView)container.findViewById(R.id.summary);
                summaryText.setVisibility(View.VISIBLE);
                summaryText.setText(summary);
            }
        }
    }

    /**
     * Removes list dividers and appends the schematic built from the route. The route must be a
     * PublicTransitRoute.
     */
    private void setupFooter(ListView list) {
        // A null divider removes the lines between rows, so the schematic footer joins the list.
        list.setDivider(null);
        PublicTransitRoute routeData = (PublicTransitRoute) item;
        RouteBuilder rb = new RouteBuilder(routeData);
        schematicData = rb.build();
        schematicView = new DirectionsLineSchematicView(
                getContext(), routeData, schematicData, listener,
                TextFormatter.getInstance().getIconCache(), false);

        list.addFooterView(schematicView);
        list.setItemsCanFocus(true);
    }

    /**
     * A DirectionsController gets the sharing menu, where only the route details item is set up,
     * shown when the directions have items. Any other listener must be a DirectionsLayer and gets
     * the route detail menu; the reverse and current items are null-checked, while the other items
     * are used without a check, so the menu must contain them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int menuId = R.menu.routedetail_options;

        boolean isNewDirectionsLayout = false;
        DirectionsRoute directions = null;
        if (listener instanceof DirectionsController) {
            isNewDirectionsLayout = true;
            final DirectionsController controller = (DirectionsController)listener;
            directions = controller.getDirections();
            menuId = R.menu.directions_sharing;
        }
        mapsActivity.getMenuInflater().inflate(menuId, menu);

        if (isNewDirectionsLayout) {
          MenuItem item1 = menu.findItem(R.id.menu_map_route_details);
          item1.setTitle(StringResources.getString(1267));
          item1.setVisible(ProtoViewHelper.hasItems(directions));
        } else {
      
          final DirectionsLayer controller = (DirectionsLayer)listener;
          final DirectionsRoute info = controller.getMapState();
      
          MenuItem reverseDir = menu.findItem(R.id.menu_map_reverse);
          if (reverseDir != null) {
            reverseDir.setTitle(StringResources.getString(1309));
          }
          MenuItem currentDir = menu.findItem(R.id.menu_map_current);
          if (currentDir != null) {
            currentDir.setTitle(StringResources.getString(792));
            currentDir.setVisible(controller.isCurrentSupported());
          }
          MenuItem editDir = menu.findItem(R.id.menu_map_directions);
          editDir.setTitle(StringResources.getString(455));
          MenuItem myLoc = menu.findItem(R.id.menu_map_set_mylocation);
          myLoc.setTitle(StringResources.getString(1548));
          // My location is offered only when the layer has a location and the route starts at the
          // current location.
          boolean hasLocation = controller.hasLocation()
              && info.getStart().isCurrentLocation();
          myLoc.setVisible(hasLocation);
          MenuItem item2 = menu.findItem(R.id.menu_map_route_details);
          // handleMenuItem compares this title with string 1267 to choose between events 220 and
          // 230, so the two must stay in step.
          item2.setTitle(controller.isTransitRoute()
              ? StringResources.getString(1267)
              : StringResources.getString(244));
          item2.setVisible(ProtoViewHelper.hasItems(info));
          MenuItem saveDirectionsMenu = menu.findItem(R.id.menu_map_save_directions);
          saveDirectionsMenu.setTitle(StringResources.getString(55));
          // Saving is offered only for a complete route.
          saveDirectionsMenu.setVisible(info.isComplete());
          MenuItem nearby = menu.findItem(R.id.menu_map_nearby_places);
          nearby.setTitle(StringResources.getString(1107));

          // Nearby search uses the start waypoint's point when there is one, otherwise the
          // route's start point; compact routes never offer it.
          GeoPoint groundPoint = (info.getStart() == null || info.getStart().getPoint() == null)
              ? info.getRoute().getStartPoint() : info.getStart().getPoint();
          final boolean pointSupported =
              info.isTransit() ? false : controller.isPointSupported(groundPoint);
          nearby.setVisible(pointSupported);
        }

        return true;
    }

    /**
     * Maps the chosen menu item to an event code and sends it to the listener with -1 and null; an
     * unmapped id sends -1. The route details item sends 220 when its title is string 1267, else
     * 230.
     */
    @Override
    protected boolean handleMenuItem(int id, MenuItem item) {
        int eventType = -1;
        switch (item.getItemId()) {
            case R.id.menu_map_current:
                eventType = 236;
                break;
            case R.id.menu_map_directions:
                eventType = 203;
                break;
            case R.id.menu_map_set_mylocation:
                eventType = 204;
                break;
            case R.id.menu_map_route_details:
                boolean isDetails = item.getTitle().equals(
                        StringResources.getString(1267));
                eventType = isDetails ? 220
                        : 230;
                break;
            case R.id.menu_map_save_directions:
                eventType = 201;
                break;
            case R.id.menu_map_nearby_places:
                eventType = 1510;
                break;
            case R.id.menu_map_reverse:
                eventType = 1;
                break;
        }
        return listener.handle(eventType, -1, null);
    }

    /**
     * Scrolls so that row position sits screenThird pixels below the top, less the schematic's
     * selected index when a schematic is shown. Example: screenThird 160 and selected index 40 put
     * the row 120 pixels down. Does nothing when no list view is found.
     */
    public void onTabSelected(int position) {
        ListView list = getListView();
        if (list != null) {
            if (schematicView != null) {
                // the schematic is shown, so the offset is reduced by its value
                int height = schematicView.getSelectedIndex();
                int yDisplay = screenThird - height;
                list.setSelectionFromTop(position, yDisplay);
            } else {
                list.setSelectionFromTop(position, screenThird);
            }
        }   
    }
    
    /**
     * Looks up the list inside the inflated content; null when no view with that id is found.
     */
    private ListView getListView() {
        return (ListView)findViewById(R.id.entries);
    }

    @Override
    public boolean shouldUseTabletDialog() {
        return true;
    }

    /**
     * A title text is given only on the new layout, otherwise null; configureActionBar sets the
     * same string on the action bar regardless.
     */
    @Override
    public String getTitleText() {
        return AppConfig.getInstance().useNewLayout() ? StringResources
                .getString(246) : null;
    }

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        actionBar.setTitle(StringResources.getString(246));
        actionBar.setDisplayShowTitleEnabled(true);
    }

}
