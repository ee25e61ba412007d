package app.layer;

import com.google.googlenav.StringResources;
import com.google.googlenav.Stop;
import com.google.googlenav.TipList;
import com.google.googlenav.TransitRoute;
import com.google.googlenav.ui.IconGlyph;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.RowBuilder;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.ViewOverlay;
import labs.RouteLab;
import util.StringUtil;

import java.util.List;
import java.util.Vector;

/**
 * Shows the tip list of the current stop as a single row overlay, with optional bookmark actions.
 */
public class ResultListLayer extends AbstractLayer {

  private final TextFormatter resources = TextFormatter.getInstance();

  public ResultListLayer(TransitListController controller) {
    super(controller);
  }

  @Override
  public ViewOverlay createView() {
    // The current item must be a Stop. A stop with no tips yields null, which means no view is
    // displayed.
    final Stop stop = (Stop) layer.getCurrentItem();
    if (((TipList) stop.getView()).getTipCount() == 0) {
      return null;
    } else {
      Row row = buildItem((TipList) stop.getView());
      return InviteDialog.getInstance().showRow(row, layer, false);
    }
  }

  /**
   * The index is 0 when a title item leads the row. It is -1 when there is no title, so the row
   * starts with the optional route summary instead.
   */
  private Row buildItem(TipList tipList) {
    Vector items = new Vector(5);
    int index = 0;

    String title = tipList.getName();
    if (StringUtil.isEmpty(title)) {
      index = -1;
    } else {
      items.addElement(StyledString.ofStyledText(formatTitle(title, tipList), StyleType.STYLE_13));
    }

    addExtraItems(tipList, items);
    RowBuilder builder = new RowBuilder().setItems(items).setIndex(index)
        .setLayout(18);
    // Leading and trailing icons and the view filter are attached only while RouteLab is enabled.
    if (RouteLab.INSTANCE.isEnabled()) {
      addActions(tipList, builder);
    }
    return builder.build();
  }

  /**
   * @param tipList the list of records
   * @param builder row builder to add actions
   */
  private void addActions(final TipList tipList, RowBuilder builder) {
    IconGlyph leading = IconGlyph.fromGlyph(resources.getLeadingGlyph());

    // The bookmark state picks both the event code (604 if bookmarked, else 610) and the glyph.
    // The tag also carries the currently selected list index.
    final boolean bookmarked = layer.isEnabled(tipList.getId(), 0);
    ValueItem tag = new ValueItem(bookmarked ? 604 : 610,
        layer.getContainer().getSelectedIndex());
    IconGlyph trailing = IconGlyph.fromGlyphWithView(
        bookmarked ? resources.getActiveFont() : resources.getInactiveFont(), tag);
    ViewFilter viewFilter = new ViewFilter(this, bookmarked);

    builder.setLeadingIcon(leading).setTrailingIcon(trailing).setTag(viewFilter);
  }

  /**
   * Formats the String that displays the title.
   *
   * @param title the original title
   * @param tipList the list of records
   * @return the formatted String
   */
  static String formatTitle(String title, TipList tipList) {
    // A null tipList or a badge count of zero returns the title unchanged. Otherwise the prefix
    // glyph and a space are put in front.
    return tipList != null && tipList.getFlags() != 0
        ? TextFormatter.format(TextFormatter.PREFIX_ICON) + " " + title
        : title;
  }

  /**
   * Adds a route summary item to the collection if the route has an arrival time.
   *
   * @param tipList the list of records
   * @param items the existing collection of items
   */
  void addExtraItems(TipList tipList, List items) {
    TransitRoute route = tipList.getTransitRoute(true);
    // The summary is added only when there is a route and it reports an arrival time.
    if (route != null && route.getArrivalLabel(true) != null) {
      items.add(StyledString.ofStyledText(formatSummary(tipList.getName(), route), StyleType.STYLE_8));
    }
  }

  /**
   * Formats the summary for the details of a route.
   *
   * @param title the title of the route
   * @param route the TransitRoute object
   * @return the formatted String
   */
  static String formatSummary(String title, TransitRoute route) {
    String destination;
    if (route.isShortName()) {
      destination = route.getName();
    } else {
      destination = StringUtil.format(StringResources.getString(1283),
          new String[] {
            route.getName()
          });
    }
    boolean next = route.isDeparture();
    String relativeTime = next ? route.getDepartureLabel(true) : route.getArrivalLabel(false);
    // The prefix is formatted with an empty destination, so its length is the fixed part of the
    // summary.
    String prefix = StringUtil.format(
        next ? StringResources.getString(809)
            : StringResources.getString(808),
        new String[] {
          "", relativeTime
        });

    // Shorten the destination so the whole summary fits the title's length.
    int maxLength = Math.max(10, title.length() - prefix.length());
    // Example: title 30 chars, prefix 12, so maxLength 18. A 25-char destination becomes its first
    // 15 chars, trimmed, plus "...". The floor of 10 always keeps at least 7 chars.
    if (destination.length() > maxLength) {
      destination = destination.substring(0, maxLength - "...".length()).trim() + "...";
    }

    return next ? StringUtil.format(StringResources.getString(809),
        new String[] {
          destination, relativeTime
        })
        : StringUtil.format(StringResources.getString(808),
            new String[] {
              destination, relativeTime
            });
  }

}
