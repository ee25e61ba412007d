/*
 * Turns route items into display text and styled rows. buildDescription picks one of three paths:
 * an aggregate summary, a rich multi-line transit text, or plain text with short details. Each
 * path fills a TextInfo, and the format helpers supply time lines that fall back to durations.
 * buildListItems and buildInfoWindow sort TextInfo text, step labels and subText into primary,
 * tertiary and secondary groups, then merge them into rows or a single card item. addHeaderItems
 * adds transit instructions ahead of the description. Every method is static, and no state is kept
 * between calls.
 */
package app.layer;

import util.StringUtil;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.DistanceFormatter;
import com.google.googlenav.ui.DownloadedIconCache;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.IconGlyph;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.RowBuilder;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.StyledStringUtil;
import com.google.googlenav.ui.TargetedResult;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.TimeUtil;
import app.cards.CardItem;
import app.cards.ImageTextItem;
import directions.AggregateFeature;
import directions.DirectionsRoute;
import directions.PublicTransitRoute;
import directions.RouteItem;
import directions.RouteLabel;
import directions.RouteStep;
import graphics.GlyphSet;

import java.util.Vector;

/**
 * Static utilities to describe route items as text.
 */
public class ItemDescriber {

  /**
   * @param item The route item.
   * @param condensed Whether to omit additional detail.
   * @return Descriptive text.
   */
  public static TextInfo buildDescription(DirectionsRoute route, RouteItem item, boolean condensed) {
    RouteStep step = item.getRouteStep();
    TextInfo info = new TextInfo();
    // A missing step gives a TextInfo whose fields are all null, so callers' hasText and
    // hasSubText checks fail and nothing is shown.
    if (step == null) {
      return info;
    }
    // The cast below is valid only because this branch requires an item that is both a segment and
    // an aggregate. Distance takes precedence over duration. If both totals are zero, subText
    // stays null.
    if (item.isSegment() && item.isAggregate()) {
      // Aggregated section: stop name plus its total duration or distance.
      AggregateFeature aggFeature = (AggregateFeature) item;
      info.text = StringUtil.format(StringResources.getString(1566),
          new String[] { step.getStartName() });
      if (aggFeature.getTotalDistance() > 0) {
        info.subText = DistanceFormatter.formatDistance(aggFeature.getTotalDistance(),
            route.getDisplayUnits());
      } else if (aggFeature.getTotalDuration() > 0) {
        info.subText = TimeUtil.formatDuration(aggFeature.getTotalDuration());
      }
    } else {
      // Rich text needs a PublicTransitRoute, the config flag and a departure or arrival item. The
      // rich builder ignores condensed, so there only the numbering below depends on it. The plain
      // builder uses condensed to drop distance and duration.
      if (isRichTextEnabled(route)
          && (item.isDeparture() || item.isArrival())) {
        info = buildRichDescription(route, item);
      } else {
        info = buildDescriptionText(route, item, !condensed);
      }
      // Numbering applies only in full mode: item number 3 with text "Walk" gives "3. Walk".
      if (item.hasNumber() && !condensed) {
        info.text = item.getNumber() + ". " + info.text;
      }
    }
    return info;
  }

  /**
   * Returns the description for the route item, made of the description text
   * and the short details text.
   * 
   * @param route The route.
   * @param item The route item.
   * @param includeDistance Whether to include distance or duration (if available).
   * @return Description and short details.
   */
  private static TextInfo buildDescriptionText(DirectionsRoute route, RouteItem item,
      boolean includeDistance) {
    RouteStep step = item.getRouteStep();
    // The description and short details are built separately. Each becomes a TextInfo field only
    // if it ends up non-empty.
    StringBuilder desc = new StringBuilder();
    StringBuilder shortDetails = new StringBuilder();

    if (item.isDeparture() || item.isTransfer() || item.isSegment()) {
      if (item.isDeparture()) {
        // Walking departures use a different resource template from other departures, filled with
        // the step label. A non-empty start name adds a second, matching template to the short
        // details.
        int actionId = (item.isWalking() ? 1451 : 1453);
        desc.append(StringUtil.format(StringResources.getString(actionId),
          new String[] { step.getLabel() }));
        if (!StringUtil.isEmpty(step.getStartName())) {
          int srcId = (item.isWalking() ? 1449 : 1452);
          shortDetails.append(StringUtil.format(
            StringResources.getString(srcId), new String[] { step
              .getStartName() }));
        }
      } else {
        desc.append(step.getLabel());
      }
      // appendWithSeparator puts the provider on its own line only when short details already hold
      // the start-name text. Otherwise no leading newline is added.
      if (!StringUtil.isEmpty(step.getProvider())) {
        appendWithSeparator(shortDetails, "\n", StringUtil.format(
          StringResources.getString(237),
          new String[] { step.getProvider() }));
      }
    }
    // Kind numbers are matched as they stand. Kinds 1 and 2 add time-based lines, kind 3 only
    // appends the step name, and every other kind gets duration or distance.
    switch (item.getKind()) {
      case 1:
        String curTerminal = formatTertiaryLine(step);
        if (!StringUtil.isEmpty(curTerminal)) {
          appendWithSeparator(shortDetails, "\n", curTerminal);
        }
        break;

      case 2:
        desc.append(StringUtil.format(StringResources.getString(1448),
          new String[] { step.getName() }));
        String alternateTerminal = formatAlternateLine(step);
        if (!StringUtil.isEmpty(alternateTerminal)) {
          shortDetails.append(alternateTerminal);
        } else if (step.getDistance() > 0 && includeDistance) {
          shortDetails.append(DistanceFormatter.formatDistance(step.getDistance(), route
            .getDisplayUnits()));
        }
        break;

      case 3:
        desc.append(step.getName());
        break;

      default:
        if (includeDistance) {
          // The && binds before the ||. With prefersDistance false and a duration present, the
          // duration is shown even for 800 m. With prefersDistance true and 800 m, the distance is
          // shown. With zero distance and no duration, nothing is appended.
          if (!item.prefersDistance() && step.hasDuration() || step.getDistance() <= 0) {
            if (step.hasDuration()) {
              shortDetails.append(TimeUtil.formatDuration(step.getDuration()));
            }
          } else {
            shortDetails.append(DistanceFormatter.formatDistance(
              step.getDistance(), route.getDisplayUnits()));
          }
        }
        break;
    }

    TextInfo info = new TextInfo();
    if (desc.length() > 0) {
      info.text = desc.toString();
    }
    if (shortDetails.length() > 0) {
      info.subText = shortDetails.toString();
    }
    return info;
  }

  /**
   * Builds the multi-line description of a departure or arrival item.
   */
  private static TextInfo buildRichDescription(DirectionsRoute route, RouteItem item) {
    // Everything goes into text, joined by newlines. subText is never set here, so callers show no
    // secondary line for rich items.
    RouteStep step = item.getRouteStep();
    StringBuilder desc = new StringBuilder();
    if (item.isDeparture()) {
      desc.append(step.getLabel());
      if (!StringUtil.isEmpty(step.getProvider())) {
        desc.append('\n');
        desc.append(StringUtil.format(StringResources.getString(237),
        new String[] { step.getProvider() }));
      }
      desc.append('\n');
      // The departure time is tried first, then the secondary duration. If both are empty, the
      // one-argument template with only the start name is used instead of the two-argument one.
      String terminal = formatSecondaryLine(step);
      if (StringUtil.isEmpty(terminal)) {
        desc.append(StringUtil.format(
          StringResources.getString(1446),
          new String[] { step.getStartName() }));
      } else {
        desc.append(StringUtil.format(
          StringResources.getString(1447),
          new String[] { terminal, step.getStartName() }));
      }
    } else if (item.isArrival()) {
      // An arrival with a time or duration line uses the two-argument template. Otherwise the
      // name-only template is used, plus a distance line when the distance is positive.
      String primary = formatPrimaryLine(step);
      if (!StringUtil.isEmpty(primary)) {
        desc.append(StringUtil.format(
          StringResources.getString(1441),
          new String[] { primary, step.getName() }));
      } else {
        desc.append(StringUtil.format(
          StringResources.getString(1440),
          new String[] { step.getName() }));
        if (step.getDistance() > 0) {
          desc.append('\n');
          desc.append(DistanceFormatter.formatDistance(step.getDistance(), route
            .getDisplayUnits()));
        }
      }
    }

    TextInfo info = new TextInfo();
    info.text = desc.toString();
    return info;
  }

  private static String formatPrimaryLine(RouteStep step) {
    // Returns the formatted arrival time. Only when that text is empty and the step has a duration
    // is the duration wrapped in a template instead; otherwise formatProtoTime's result is
    // returned unchanged.
    String primaryLine = TimeUtil.formatProtoTime(step.getArrivalTime());
    if (StringUtil.isEmpty(primaryLine) && step.hasDuration()) {
      primaryLine = StringUtil.format(StringResources.getString(59),
          new String[] { TimeUtil.formatDuration(step.getDuration()) });
    }
    return primaryLine;
  }

  private static String formatSecondaryLine(RouteStep step) {
    // Same fallback as formatPrimaryLine, but using the departure time and the secondary duration.
    String terminal = TimeUtil.formatProtoTime(step.getDepartureTime());
    if (StringUtil.isEmpty(terminal) && step.hasSecondaryDuration()) {
      terminal = StringUtil.format(
      StringResources.getString(230),
      new String[] { TimeUtil.formatDuration(step.getSecondaryDuration()) });
    }
    return terminal;
  }

  private static String formatTertiaryLine(RouteStep step) {
    // Unlike formatSecondaryLine, a found departure time is also wrapped in a template. When
    // neither the time nor the secondary duration is present, the raw formatProtoTime result is
    // returned.
    String alternateTerminalLine = TimeUtil.formatProtoTime(step.getDepartureTime());
    if (!StringUtil.isEmpty(alternateTerminalLine)) {
      alternateTerminalLine = StringUtil.format(
        StringResources.getString(1444),
        new String[] { alternateTerminalLine });
    } else if (step.hasSecondaryDuration()) {
      alternateTerminalLine = StringUtil
          .format(StringResources
          .getString(1445),
          new String[] { TimeUtil.formatDuration(step
          .getSecondaryDuration())});
    }
    return alternateTerminalLine;
  }

  private static void appendWithSeparator(StringBuilder builder, String separator, String value) {
    // The separator is added only between values. An empty builder plus "A" gives "A"; adding "B"
    // then gives "A\nB".
    if (builder.length() > 0) {
      builder.append(separator);
    }
    builder.append(value);
  }

  /**
   *
   * @return If the description should use "rich text".
   */
  private static boolean isRichTextEnabled(DirectionsRoute route) {
    return route instanceof PublicTransitRoute && Config.isRichTextEnabled();
  }

  private static String formatAlternateLine(RouteStep step) {
    // Mirrors formatTertiaryLine, but uses the arrival time and the primary duration with their
    // own templates.
    String alternateTerminalLine = TimeUtil.formatProtoTime(step.getArrivalTime());
    if (!StringUtil.isEmpty(alternateTerminalLine)) {
      alternateTerminalLine = StringUtil.format(
      StringResources.getString(1443),
      new String[] { alternateTerminalLine });
    } else if (step.hasDuration()) {
      alternateTerminalLine = StringUtil.format(
        StringResources.getString(1442),
        new String[] { TimeUtil.formatDuration(step.getDuration()) });
    }
    return alternateTerminalLine;
  }

  /**
   * Constructs the list items that represent the description of a route item.
   *
   * @param route The route.
   * @param view The flags affecting the display.
   * @param index The item index.
   * @param isIconVisible For insetting for a top level icon.
   * @param isSelected Whether the container is selected.
   * @return A vector of items/controls.
   */
  public static Vector buildListItems(DirectionsRoute route, int view, int index,
      boolean isIconVisible, boolean isSelected) {
    // Primary, secondary and tertiary groups are filled separately, then merged into rows
    // according to isIconVisible.
    Vector primaryItems = new Vector();
    Vector secondaryItems = new Vector();
    Vector tertiaryItems = new Vector();

    String identifier = null;
    DownloadedIconCache iconCache = TextFormatter.getInstance().getIconCache();
    // Both values come from getIconCache. The first is used to look up the icon identifier, and
    // the second resolves that identifier into an IconGlyph near the end.
    GlyphSet glyph = TextFormatter.getInstance().getIconCache();

    // Fill in the header items.
    int headerItemCount = 0;
    // Detailed routes are cast to PublicTransitRoute and get the instructions header plus the full
    // description. Other routes use the short text from buildTextInfo.
    if (route instanceof PublicTransitRoute) {
      PublicTransitRoute routed = (PublicTransitRoute) route;
      identifier = routed.getIconIdentifier(index, iconCache, isIconVisible);
      // headerItemCount is 1 when transit instructions exist and 0 otherwise. It becomes the row
      // index below.
      headerItemCount = addHeaderItems(routed, primaryItems, secondaryItems, index, isIconVisible);
    } else {
      if (!isIconVisible) {
        // With a visible icon, non-transit routes keep a null identifier.
        identifier = route.getIconIdentifier(index, iconCache);
      }

      // buildTextInfo sets subText only when the icon is hidden. So for non-transit routes with an
      // icon, secondaryItems stays empty, and only transit routes can produce the separate info
      // row.
      TextInfo text = buildTextInfo(route, index, isIconVisible);

      // Add the description and short details.
      if (text.hasText()) {
        StyledString styled = StyledString.ofStyledText(text.text, primaryStyle(isIconVisible));
        StyledStringUtil.appendItem(primaryItems, styled);
      }

      // Add the step's labels.
      if (text.hasItems()) {
        for (int i = 0; i < text.items.length; i++) {
          RouteLabel item = text.items[i];
          // Only labels marked as shown are added; hidden ones are skipped.
          if (item.isShown()) {
            StyledString detail = StyledString.ofStyledText(
                item.getLabel(), tertiaryStyle(isIconVisible));
            StyledStringUtil.appendItem(tertiaryItems, detail);
          }
        }
      }

      if (text.hasSubText()) {
        StyledString alternateDetail = StyledString.plain(text.subText,
            secondaryStyle(isIconVisible));
        StyledStringUtil.appendItem(secondaryItems, alternateDetail);
      }
    }

    Vector items = new Vector();
    boolean hasTertiary = !tertiaryItems.isEmpty();
    if (hasTertiary && !isIconVisible) {
      // Without an icon, tertiary text follows the description on the same row.
      StyledStringUtil.appendAll(primaryItems, tertiaryItems);
    }

    // Secondary text gets a separate row when an icon is shown, otherwise it
    // follows on the same row.
    Row infoRow = null;
    if (!secondaryItems.isEmpty()) {
      if (isIconVisible) {
        infoRow = new RowBuilder().setItems(secondaryItems).build();
      } else {
        StyledStringUtil.appendAll(primaryItems, secondaryItems);
      }
    }

    int layout = (isIconVisible) ? 5 : 9;

    RowBuilder rowBuilder = new RowBuilder()
        .setItems(primaryItems)
        .setIndex(headerItemCount)
        .setLayout(layout)
        .setTopOffset((isSelected ? 1516 : 200))
        .setStyle(index);

    // The bottom offset is set only for unselected rows.
    if (!isSelected) {
      rowBuilder.setBottomOffset(231);
    }
    // The view flags are applied as the count only in the no-icon layout.
    if (!isIconVisible) {
      rowBuilder.setCount(view);
    }
    IconGlyph icon = IconGlyph.fromText(identifier, glyph);
    // With an icon, the result is a plain Row with a trailing icon. Without one, the row gets a
    // leading icon and is wrapped in a TargetedResult together with the step and the route-mode
    // test.
    if (isIconVisible) {
      rowBuilder.setTrailingIcon(icon);
      rowBuilder.setWeight(1);
      Row row = rowBuilder.build();
      items.addElement(row);
    } else {
      rowBuilder.setLeadingIcon(icon);
      RouteItem info = route.getItem(index);
      Row row = rowBuilder.build();
      TargetedResult result = new TargetedResult(row, info.getRouteStep(), route.getMode() == 1);
      items.addElement(result);
    }

    // Show the infoRow if it's built.
    if (infoRow != null) {
      // The result holds the main row first and then the optional info row.
      // ListItemFactory.buildItems keeps only element 0.
      items.addElement(infoRow);
    }

    return items;
  }

  /**
   * @param route The route.
   * @param index The item index.
   * @param view The display value passed to the info window item.
   * @param events The event handler.
   * @param isSelected Whether the container is selected.
   * @return The constructed info window.
   */
  public static CardItem buildInfoWindow(DirectionsRoute route, int index, int view,
      EventHandler events, boolean isSelected) {
      // Follows the no-icon path of buildListItems for every route type, without transit headers.
      // The description, labels and distance are flattened into one formatted text.
      Vector primaryItems = new Vector();
      Vector secondaryItems = new Vector();
      Vector tertiaryItems = new Vector();

      // Add the description and short details.
      TextInfo text = buildTextInfo(route, index, false);
      if (text.hasText()) {
        StyledString styled = StyledString.ofStyledText(text.text, primaryStyle(false));
        StyledStringUtil.appendItem(primaryItems, styled);
      }

      // Add the step's labels.
      if (text.hasItems()) {
        for (int i = 0; i < text.items.length; i++) {
          RouteLabel item = text.items[i];
          if (item.isShown()) {
            StyledString detail = StyledString.ofStyledText(item.getLabel(),
                tertiaryStyle(false));
            StyledStringUtil.appendItem(tertiaryItems, detail);
          }
        }
      }

      if (text.hasSubText()) {
        StyledString alternateDetail = StyledString.plain(text.subText,
            secondaryStyle(false));
        StyledStringUtil.appendItem(secondaryItems, alternateDetail);
      }

      // Tertiary text follows the description on the same row.
      boolean hasTertiary = !tertiaryItems.isEmpty();
      if (hasTertiary) {
        StyledStringUtil.appendAll(primaryItems, tertiaryItems);
      }

      // Secondary text follows on the same row as well.
      boolean hasSecondary = !secondaryItems.isEmpty();
      if (hasSecondary) {
        StyledStringUtil.appendAll(primaryItems, secondaryItems);
      }

      int topOffset = (isSelected) ? 1516 : 200;

      // Selected items pass -1 as the bottom offset instead of leaving it unset.
      int bottomOffset = (isSelected) ? -1 : 231;

      RouteItem info = route.getItem(index);

      return new ImageTextItem(
          TextFormatter.format(primaryItems),
          info.getRouteStep(),
          view,
          topOffset,
          bottomOffset,
          index);
  }

  public static int addHeaderItems(PublicTransitRoute route, Vector primaryItems,
      Vector secondaryItems, int itemIndex, boolean isIconVisible) {
    RouteItem item = route.getItem(itemIndex);
    // Instructions, when present, are added first in a header style, lighter when an icon is
    // visible, and are counted in the returned value.
    String instructions = route.getInstructions(item);
    int headerItemCount = 0;
    if (instructions != null) {
      headerItemCount = 1;
      primaryItems.addElement(StyledString.ofStyledText(instructions,
          (isIconVisible ? StyleType.HEADER_LIGHT : StyleType.HEADER)));
    }

    // Uses the full, non-condensed description, so the item number and distance or duration are
    // included.
    TextInfo info = ItemDescriber.buildDescription(route, item, false);

    // Add description.
    if (info.hasText()) {
      StyledStringUtil.appendItem(primaryItems, StyledString.ofStyledText(
          info.text, primaryStyle(isIconVisible)));
    }

    // Add short details.
    if (info.hasSubText()) {
      StyledStringUtil.appendItem(secondaryItems, StyledString.ofStyledText(
          info.subText, secondaryStyle(isIconVisible)));
    }

    return headerItemCount;
  }

  /**
   * Each style helper picks the block style when an icon is visible and the inline style when the
   * text shares a row.
   */
  public static StyleType primaryStyle(boolean isIconVisible) {
    return (isIconVisible) ? StyleType.PRIMARY : StyleType.PRIMARY_INLINE;
  }

  private static StyleType secondaryStyle(boolean isIconVisible) {
    return (isIconVisible) ? StyleType.SECONDARY : StyleType.SECONDARY_INLINE;
  }

  private static StyleType tertiaryStyle(boolean isIconVisible) {
    return (isIconVisible) ? StyleType.TERTIARY : StyleType.TERTIARY_INLINE;
  }

  /**
   * Builds the common portion in identifying a route item.
   *
   * @param route The route.
   * @param index The item index.
   * @param isIconVisible For insetting for a leading icon.
   * @return The text info for the item.
   */
  private static TextInfo buildTextInfo(DirectionsRoute route, int index, boolean isIconVisible) {
    TextInfo info = new TextInfo();

    RouteItem item = route.getItem(index);
    RouteStep step = item.getRouteStep();
    if (step != null) {
      // The origin uses the step name. Every other item uses its label, plus the distance when it
      // is positive and no icon is shown. Labels are copied whenever a step exists.
      if (item.isOrigin()) {
        info.text = step.getName();
      } else {
        info.text = step.getLabel();
        int distance = step.getDistance();
        if (distance > 0 && !isIconVisible) {
          int preference = route.getDisplayUnits();
          info.subText = DistanceFormatter.formatDistance(distance, preference);
        }
      }
      info.items = step.getLabels();
    }

    return info;
  }

}
