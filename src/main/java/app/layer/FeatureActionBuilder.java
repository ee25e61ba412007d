/*
 * Builds the card for the layer's current place. buildCardModel gathers styled text lines into a
 * RowBuilder, marks the title line and adds leading and trailing action icons. createView pairs
 * that row with an optional rating header and shows it through InviteDialog. The layer is cast to
 * DetailsLayer for menu options, and to SearchLayer only when its type is 0. Taps on action icons
 * come back through ActionSelectListener, which logs the command via mapCategory and forwards it
 * to the layer.
 */
package app.layer;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.TipList;
import com.google.googlenav.TransitLine;
import com.google.googlenav.TransitRoute;
import com.google.googlenav.common.Config;
import com.google.googlenav.settings.DirectionsAction;
import com.google.googlenav.ui.IconGlyph;
import com.google.googlenav.ui.RatingTextFormatter;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.RowBuilder;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ItemSelectionAdapter;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.ViewOverlay;

import java.util.List;
import java.util.Vector;

import app.photos.ImageCache;
import util.StringUtil;

/**
 * Creates overlays for features.
 */
public class FeatureActionBuilder extends AbstractLayer {

  /**
   * Fetched lazily by getInflater and kept for later calls.
   */
  private LayoutInflater inflater;

  private final ImageCache listener;
  /**
   * Shared formatter, used for action bitmaps and for the context that supplies the inflater.
   */
  private final TextFormatter uiResources;


  public FeatureActionBuilder(Layer layer, ImageCache listener) {
    super(layer);
    this.listener = listener;
    this.uiResources = TextFormatter.getInstance();
  }

  @Override
  public ViewOverlay createView() {
    Place place = (Place) layer.getCurrentItem();
    final ViewOverlay result;
    // A place with a count of zero gets no overlay, so the caller receives null.
    if (place.getCount() == 0) {
      result = null;
    } else {
      Row row = buildCardModel(place);
      View headerView = buildHeaderView(place);
      result = InviteDialog.getInstance().showRow(
          row,
          layer,
          false,
          headerView);
    }
    return result;
  }

  private View buildHeaderView(Place place) {
    // A header is only considered when the host allows actions and the place is valid, and
    // buildPlaceHeader can still return null.
    return getMenuHost().canShowActions() && place.isValid()
        ? buildPlaceHeader(place, getInflater())
        : null;
  }

  private boolean isExpandedByDefault(Place place) {
    // Short-circuiting means the SearchLayer cast only runs for layer type 0; expansion also needs
    // a special query and at least one review.
    return layer.getLayerType() == 0
        && ((SearchLayer) layer).getResult().isSpecialQuery()
        && place.getReviewCount() > 0;
  }

  Row buildCardModel(Place place) {
    Vector items = new Vector(5);
    final boolean expansion = isExpandedByDefault(place);
    final RowBuilder builder = new RowBuilder();

    String title = getTitle(place, expansion);

    // For selectable places with the feature disabled, a text line is added and the footer is
    // cleared; with it enabled, the same slot becomes a footer instead.
    if (place.isSelectable()) {
      if (!AppConfig.getInstance().isFeatureEnabled()) {
        items.addElement(StyledString.ofStyledText(
            StringResources.getString(1421), StyleType.STYLE_55));
        builder.setFooter((StyledString) null);
      } else {
        builder.setFooter(StyledString.fromCharSequence(
            StringResources.getString(52), StyleType.STYLE_55));
      }
    }

    // Title (tip).
    int titleIndex;
    if (StringUtil.isEmpty(title)) {
      titleIndex = -1;
    } else {
      items.addElement(StyledString.ofStyledText(
          prefixWithIcon(title, place.getDialogSpec()), StyleType.STYLE_13));
      // Records where the title landed: index 1 when the selectable line came first, otherwise 0;
      // it stays -1 when there is no title.
      titleIndex = items.size() - 1;
    }

    DetailsLayer menuHost = getMenuHost();
    // Details are only shown when the card is not expanded.
    if (!expansion) {
      // The TransitLine cast is only reached once isTransit has passed.
      if (place.isTransit()
          && !StringUtil.isEmpty(((TransitLine) place).getDescription())) {
        items.addElement(createLink(
            ((TransitLine) place).getDescription(), layer));
      }

      // Extra lines appear in a fixed order: hours, open now, saved, category.
      if (menuHost.canShowExtras()) {
        if (place.hasHours()) {
          items.addElement(StyledString.ofStyledText(
              StringResources.getString(527),
              StyleType.STYLE_8));
        }
        if (place.isOpenNow()) {
          items.addElement(StyledString.ofStyledText(
              StringResources.getString(1546),
              StyleType.STYLE_8));
        }
        if (place.isSaved()) {
          items.addElement(StyledString.ofStyledText(
              StringResources.getString(492), StyleType.STYLE_8));
        }
        if (place.hasCategory()) {
          items.addElement(StyledString.ofStyledText(
              FeatureRenderer.getCategoryText(place, menuHost.getCategoryFormat()),
              StyleType.STYLE_8));
        }
      }

      // Removed place.
      if (!place.isValid()) {
        items.addElement(StyledString.ofStyledText(
            StringResources.getString(982),
            StyleType.STYLE_121));
      }

      addTransitInfo(place, items);
    }

    // Build row model.
    final int layout = place.isSelectable() ? 1 : 18;
    builder.setItems(items).setIndex(titleIndex).setLayout(layout);
    // This lock icon is only a default, because addActions can replace the trailing icon
    // afterwards.
    if (menuHost.canShowActions() && place.isValid()) {
      builder.setTrailingIcon(Row.LOCK_ICON);
    }
    // Must run after the lock icon is set so that a right-hand action takes the trailing slot.
    addActions(place, builder);

    return builder.build();
  }

  /**
   * @return The title text for the passed in feature.
   */
  String getTitle(Place place, boolean expansion) {
    return expansion ? place.getTitle() : place.getDisplayName();
  }

  private DetailsLayer getMenuHost() {
    // Assumes the layer is a DetailsLayer; any other layer fails the cast.
    return (DetailsLayer) layer;
  }

  /**
   * Returns the command id of the action for this place, -1 if the action is
   * unavailable, or null if the action is not supported here.
   */
  private Integer getActionValue(Place place, DirectionsAction action) {
    // Starts from the action's log id, and each supported case either keeps it or marks it
    // unavailable with -1.
    int id = action.getLogId();
    switch (action) {
      case GET_DIRECTION:
        break;

      case DRIVING_NAVIGATION:
        // Driving navigation is unavailable when the layer reports the place id as not enabled for
        // mode 0.
        if (!layer.isEnabled(place.getId(), 0)) {
          id = -1;
        }
        break;

      case CALL:
          // Calling needs a device that can place calls (telephony) and a non-empty phone number.
          boolean enabled = !Config.isRestricted();
          enabled = enabled && !StringUtil.isEmpty(place.getPhoneNumber());
          id = enabled ? id : -1;
        break;

      case STREET_VIEW:
        // Street View needs a panorama id on the place.
        boolean streetViewEnabled = place.getPanoramaId() != null;
        id = streetViewEnabled ? id : -1;
        break;

      default:
        // Any action without a case here is unsupported, which callers treat as no icon at all.
        return null;
    }
    return new Integer(id);
  }

  /**
   * Builds an action item.
   *
   * @return action item for the given directions action, or null if the
   *         action is not supported
   */
  private IconGlyph buildActionItem(
      Place place, DirectionsAction action) {
    // Null means unsupported and gives no item. -1 gives a glyph with no ValueItem, so it carries
    // no command. Any other value becomes ValueItem(id, selected index).
    Integer value = getActionValue(place, action);
    if (value == null) {
      return null;
    }
    if (value.intValue() != -1) {
      return IconGlyph.fromGlyphWithView(
              uiResources.getBitmap(action.getIconResId()),
          new ValueItem(value.intValue(), layer.getContainer().getSelectedIndex()));
    } else {
     return IconGlyph.fromGlyph(uiResources.getBitmap(action.getSelectedIconResId()));
    }

  }

  /**
   * Maps a command id to the detail code logged for it.
   */
  int mapCategory(int category) {
    // For example, command 600 maps to 57, command 16 to 1, and any unlisted command to 0.
    switch (category) {
      case 16:
        return 1;
      case 600:
        return 57;
      case 604:
        return 69;
      case 610:
        return 4;
      default:
        return 0;
    }
  }

  /**
   * Add actions to row.
   */
  private void addActions(Place place,
      RowBuilder builder) {
    IconGlyph left;
    IconGlyph right;

    // With the feature off or a non-selectable place, only the configured default action is
    // offered on the left.
    if (!AppConfig.getInstance().isFeatureEnabled() || !place.isSelectable()) {
      left = buildActionItem(place, AppConfig.getInstance().getDefaultDirectionsAction());
      right = null;
    } else {
      left = buildActionItem(place, DirectionsAction.GET_DIRECTION);
      right = buildActionItem(place, DirectionsAction.CALL);
      // Drops any icon whose command value is -1, so only usable actions remain.
      if (left != null
          && left.view != null
          && (((ValueItem) left.view).getFirstValue() == -1)) {
        left = null;
      }
      if (right != null
          && right.view != null
          && ((ValueItem) right.view).getFirstValue() == -1) {
        right = null;
      }
      // If directions are missing, the call action moves to the leading slot, so a lone action is
      // never left trailing.
      if (left == null) {
        left = right;
        right = null;
      }
    }
    ItemSelectionAdapter selection = new ActionSelectListener(this);

    if (left != null) {
      builder.setLeadingIcon(left);
    }
    if (right != null) {
      builder.setTrailingIcon(right);
    }
    // The controller is set even when no icon was added.
    builder.setController(selection);
  }

  static StyledString createLink(String html, Layer layer) {
    // The HTML is parsed with an image getter for embedded images and no tag handler.
    return StyledString.fromCharSequence(
        Html.fromHtml(html, new HtmlImageGetter(layer), null),
        StyleType.STYLE_5);
  }

  static String prefixWithIcon(String text, TipList tipList) {
    // A null tip list or a tip count of zero leaves the text as it is; otherwise an icon marker
    // and a space are prefixed.
    return tipList == null || tipList.getTipCount() <= 0
        ? text
        : TextFormatter.format(TextFormatter.PREFIX_ICON)
            + " " + text;
  }

  private static boolean isPlainPlace(Place place) {
    // A plain place has no hours, has a description, is not selectable, and is either not transit
    // or a transit line that is not hidden.
    return !place.hasHours() && place.hasDescription() && !place.isSelectable()
        && (!place.isTransit() || !((TransitLine) place).isHidden());
  }

  public static View buildPlaceHeader(Place place, LayoutInflater inflater) {
    final View result;
    if (isPlainPlace(place)) {
      String label = place.getRatingLabel();
      int icon = RatingTextFormatter.getRatingIcon(label, place.isRated());

      CharSequence ratingText = RatingTextFormatter.getOptionalText(label, true);
      CharSequence suffix;
      // With a rating label, the suffix combines rating, review count and summary; with no label
      // and an empty summary, no header is built.
      if (label != null) {
        suffix = RatingTextFormatter.getRatingWithSuffix(place.isRated(),
            place.getReviewCount(),
            place.getSummary());
      } else if (place.getSummary().length() == 0) {
        return null;
      } else {
        // Without a rating label, show only the summary, without an icon.
        icon = 0;
        suffix = TextFormatter.toSpannable(place.getSummary(), R.color.dalrorio_text_content);
      }

      // Rating description header.
      result = inflater.inflate(R.layout.rating_header,  null);
      // The inflated layout's view holder receives the rating text, icon and suffix.
      RatingTextFormatter.bindViews(RatingTextFormatter.createViewHolder(result),
              ratingText, icon, suffix, true);
    } else {
      result = null;
    }
    return result;
  }

  void addTransitInfo(Place place, List items) {
    TipList tipList = place.getDialogSpec();
    // Adds at most one line, and only when the tip list's route has a non-null label.
    if (tipList != null) {
      TransitRoute departure = tipList.getTransitRoute(true);
      if (departure != null) {
        CharSequence departureLabel = departure.getArrivalLabel(true);
        if (departureLabel != null) {
          items.add(StyledString.ofStyledText(
              formatTransitLine(place.getDisplayName(), departure), StyleType.STYLE_8));
        }
      }
    }
  }

  /**
   * Returns a string representation of a transit route.
   */
  static String formatTransitLine(String text, TransitRoute route) {

    String routeName;
    // Short names are used as they are; other names are wrapped in a format string.
    if (route.isShortName()) {
      routeName = route.getName();
    } else {
      routeName = StringUtil.format(StringResources.getString(1283),
          new String[] {route.getName()});
    }
    boolean isDeparture = route.isDeparture();
    String time;
    if (isDeparture) {
      time = route.getDepartureLabel(true);
    } else {
      time = route.getArrivalLabel(false);
    }
    // Formatted with an empty route name, only to measure how much room the time text takes.
    String timeStr = StringUtil.format(
        isDeparture ? StringResources.getString(809)
                    : StringResources.getString(808),
        new String[] {"", time});

    // Shorten the route name to leave room for the time text.
    int routeNameLength = Math.max(10, text.length() - timeStr.length());
    // For example, text of 30 chars and time text of 12 allow 18, so a 25-char name becomes its
    // first 15 chars trimmed plus "..."; the floor of 10 applies when the text is shorter than the
    // time text.
    if (routeName.length() > routeNameLength) {
      String elide = "...";
      routeName =
          routeName.substring(0, routeNameLength - elide.length()).trim() + elide;
    }
    // Uses the same format string as the measurement, now with the shortened route name.
    return isDeparture ? StringUtil.format(
        StringResources.getString(809),
        new String[] {routeName, time})
        : StringUtil.format(StringResources.getString(808), new String[] {routeName, time});
  }

  private LayoutInflater getInflater() {
    // Looked up once from the formatter's context and reused afterwards.
    if (inflater == null) {
      inflater = (LayoutInflater) uiResources.getContext()
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    return inflater;
  }
}
