package app.layer;

import util.StringUtil;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.RowBuilder;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ItemListPanel;
import com.google.googlenav.ui.view.android.BaseAlertDialog;
import com.google.googlenav.ui.view.android.DetailsDialogView;
import com.google.googlenav.ui.view.android.RouteDetailView;
import directions.DirectionsRoute;
import directions.Waypoint;
import directions.LocalizedName;
import directions.PublicTransitRoute;
import directions.RouteItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Builds the item rows, the per-item action dialog, the header, the place hints and the summary
 * for the host layer's current directions result.
 */
public class ListItemFactory {

  /** The top padding of hint texts. */
  private static final int PADDING = Config.getInstance().dipToPixels(-5);
  
  /** The owner. */
  private final DirectionsLayer host;
  
  /**
   * Constructs a item list factory.
   */
  public ListItemFactory(DirectionsLayer host) {
    this.host = host;
  }
  
  public BaseAlertDialog createMainView() {
    return new RouteDetailView(host, getItemSource());
  }

  /**
   * @param value The item index.
   * @return The action view for the item.
   */
  public DetailsDialogView createActionView(int value) {
    // iconId stays -1 unless the row is highlighted. It is reset before the second row so that row
    // does not inherit the first one's value.
    int iconId = -1;

    Vector buttons = new Vector(2);
    RouteItem item = host.getMapState().getItem(value);
    boolean isAvoiding = item.isAvoided();
    String firstText;
    if (isAvoiding) {
      iconId = 229;
      firstText =
        StringResources.getString(1457);
    } else {
      firstText = StringResources.getString(1459);
    }

    Row firstBar =
      new RowBuilder().setItem(
          StyledString.ofStyledText(firstText,
              (isAvoiding ? StyleType.HIGHLIGHTED : StyleType.PLAIN)))
      .setTopOffset(iconId)
      .setStyle(value)
      .build();
    buttons.addElement(firstBar);

    // Creates the second button as an option to mark the item as explored.
    Place target = item.getPlace();
    // In via mode an item is never shown as explored, whatever the host reports.
    boolean isExplored = !host.isViaMode() &&
        host.isExplored(target);
    String secondText = StringResources.getString(1116);
    StyleType style;
    iconId = -1;
    if (isExplored) {
      style = StyleType.HIGHLIGHTED;
      iconId = 1510;
    } else {
      style = StyleType.PLAIN;
    }
    Row secondBar =
      new RowBuilder().setItem(StyledString.ofStyledText(secondText, style))
      .setTopOffset(iconId)
      .setStyle(value)
      .build();
    buttons.addElement(secondBar);
    // Both rows carry the item index through setStyle.
    ItemListPanel actionView =
      new ItemListPanel(
          2,
          StringResources.getString(988),
          null,
          buttons,
          null);

    return new DetailsDialogView(host, actionView);
  }

  /**
   * @param isSelected Whether the rows are shown selected.
   * @return The detail view listing a row for each item of the result.
   */
  public DetailsDialogView createDetailView(boolean isSelected) {
    ItemListPanel detailView =
      new ItemListPanel(
          1,
          host.getTitle(),
          null,
          buildItems(isSelected),
          null);
    return new DetailsDialogView(host, detailView);
  }

  /**
   * @return A collection of item list items to be displayed on the item list
   * panel, one for each directions result.
   */
  Vector buildItems(boolean isSelected) {
    Vector items = new Vector();
    for (int i = 0; i < getItemSource().getItemCount(); i++) {
      // buildItemsAt is called with the icon hidden, so no info row is built and element 0 is the
      // item's only row.
      Vector temp = buildItemsAt(i, false, isSelected);
      items.addElement(temp.elementAt(0));
    }
    return items;
  }

  /**
   * Builds the list item GUI objects for a single route item.
   *
   * @param index The index of the item.
   * @param isIconVisible For insetting for a top level icon.
   * @param isSelected Whether the list item is selected.
   * @return The built result.
   */
  private Vector buildItemsAt(int index, boolean isIconVisible, boolean isSelected) {
    return ItemDescriber.buildListItems(getItemSource(), getFlags(), index, isIconVisible,
        isSelected);
  }

  private int getFlags() {
    return getItemSource().getFlags();
  }

  private DirectionsRoute getItemSource() {
    return host.getMapState();
  }

  /**
   * Results in a collection of {@link StyledString}s which comprise a heading for the result.
   * 
   * @param view The state of the display.
   * @param route The route.
   */
  public static Vector buildHeaderItems(DirectionsLayer view, DirectionsRoute route) {
    Vector styledList = new Vector();

    // Prefix precedence is go, then via, then active, then default. The trailing space separates
    // the prefix from the next entry.
    String label = TextFormatter.format(
        view.isGoMode() ? TextFormatter.PREFIX_GO
            : view.isViaMode() ? TextFormatter.PREFIX_VIA
                : view.isActive() ? TextFormatter.PREFIX_ACTIVE : TextFormatter.PREFIX_DEFAULT)
        + " ";
    styledList.addElement(StyledString.plain(label, StyleType.TITLE));

    // Via mode shows the via name and via origin instead of the origin and destination.
    if (view.isViaMode()) {
      // The intermediate point entry.
      PublicTransitRoute routed = (PublicTransitRoute) route;
      styledList.addElement(StyledString.ofStyledText(
          routed.getViaName(), StyleType.TITLE));
      String origin = view.getViaOriginText();
      if (origin != null) {
        styledList.addElement(StyledString.ofStyledText(origin,
            StyleType.BODY));
      }
    } else {
      // The origin.
      String origin = view.getOriginText();
      if (origin != null) {
        styledList.addElement(StyledString.ofStyledText(origin,
            StyleType.TITLE));
      }

      // The destination.
      String destination = view.getDestinationText();
      if (destination != null) {
        styledList.addElement(StyledString.ofStyledText(destination,
            StyleType.TITLE));
      }
    }

    return styledList;
  }
  
  /**
   * Creates a padded text with the given style.
   */
  private static StyledString createPaddedText(String label, StyleType style) {
    StyledString item = StyledString.ofStyledText(label, style);
    item.setPadding(0, PADDING, 0, 0);
    return item;
  }
  
  /**
   * Creates the hints row for places.
   * 
   * @param query The user query.
   * @param origin The default location, or null, if not available.
   * @return The collection of suggestions, or null.
   */
  public static Vector buildSearchHints(String query, Waypoint origin) {
    // Returns null, not an empty vector, when there is no origin, hints are off, or the origin has
    // no place.
    Vector suggestions = null;
    if (origin != null && 
        DirectionsLayer.isHintsEnabled()) {
      Place target = origin.getPlace();
      if (target != null) {
        suggestions = new Vector();
        // The locality.
        String locality = target.getLocality();
        // Only the hint is lowercased and trimmed, not the query. For example, locality "Paris "
        // is hidden for query "paris france" but shown for "Paris France".
        if (!StringUtil.isEmpty(locality) && query.indexOf(locality.toLowerCase().trim()) == -1) {
          suggestions.addElement(createPaddedText(locality,StyleType.TITLE));
        }
        
        // The region.
        String region = target.getRegion();
        if (!StringUtil.isEmpty(region) && query.indexOf(region.toLowerCase().trim()) == -1) {
          suggestions.addElement(createPaddedText(region, StyleType.TITLE));
        }
      }
    }
    
    return suggestions;
  }

  /**
   * @param route The route.
   * @return A summary paragraph describing the returned route.
   */
  public static CharSequence buildSummary(DirectionsRoute route) {
    List text = new ArrayList();
    List summaries = route.getRoute().getNames();
    for (int i = 0; i < summaries.size(); i++) {
      text.add(StyledString.ofStyledText(
          ((LocalizedName) summaries.get(i)).getName(), StyleType.SUMMARY));
    }

    // Returns null rather than an empty sequence when the route has no summaries.
    return (text.isEmpty()) ? null : TextFormatter.format(text);
  }

}
