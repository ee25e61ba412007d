package com.google.googlenav.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;

import graphics.Glyph;
import graphics.GlyphSet;
import graphics.GlyphFactory;
import graphics.GlyphRun;
import graphics.FontPaint;
import image.BitmapSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application's text and display resources: turns StyledString text into spanned text for
 * the Android views, and holds the application context, the display metrics and the codes of the
 * glyphs and icons the views draw.
 *
 * <p>A styled text carries its StyleType in a StyleMark span over the whole of its text, so the
 * view that shows it can look the style up.
 */
public class TextFormatter {

  /**
   * Marks a range of text with its style. A span object stands at one range only, so each range
   * gets its own mark.
   */
  public static final class StyleMark {
    public final StyleType style;

    StyleMark(StyleType style) {
      this.style = style;
    }
  }

  // Glyph codes of the symbol font, in its private use area.
  public static final char ICON_DEFAULT = '\ue000';
  public static final char ICON_FIRST = '\ue001';
  public static final char ICON_SECOND = '\ue002';
  public static final char DIALOG_ICON = '\ue003';
  public static final char KEY_MARKER = '\ue004';
  public static final char KEY_DEFAULT = '\ue005';
  public static final char DEFAULT_MARKER = '\ue006';
  public static final char RESTRICTED_MARKER = '\ue007';
  public static final char LINK_PREFIX = '\ue008';
  public static final char EXPANDED_ICON = '\ue009';
  public static final char COLLAPSED_ICON = '\ue00a';
  public static final char ROUTE_PREFIX = '\ue00b';
  public static final char STEP_SEPARATOR = '\ue00c';
  public static final char STEP_SEPARATOR_ALT = '\ue00d';
  public static final char ARROW = '\ue00e';
  public static final char ARROW_ALT = '\ue00f';
  public static final char PREFIX_GO = '\ue010';
  public static final char PREFIX_VIA = '\ue011';
  public static final char PREFIX_ACTIVE = '\ue012';
  public static final char PREFIX_DEFAULT = '\ue013';
  public static final char SUFFIX_ICON = '\ue014';
  public static final char PREFIX_ICON = '\ue015';
  public static final char FRIEND_PREFIX = '\ue016';
  public static final char PREFIX = '\ue017';
  // Codes of the label images of place cards; see getImageCache.
  public static final char PARKING_LABEL = '\ue018';
  public static final char TRANSIT_LABEL = '\ue019';
  // Codes of a search layer's icon: its results saved, or a plain search.
  public static final char SAVED_ICON = '\ue01a';
  public static final char RESULT_ICON = '\ue01b';
  /** The icon of the friends layer. */
  public static final char FRIEND_GLYPH = '\ue01c';
  // Codes of the row icons of the map options list: location reporting, location history, the
  // two map modes, the compass, a layer with a URL, a layer without one, and My Maps.
  public static final char REPORTING_ICON = '\ue01d';
  public static final char LOCATION_HISTORY_ICON = '\ue01e';
  public static final char MODE_ONE_ICON = '\ue01f';
  public static final char MODE_TWO_ICON = '\ue020';
  public static final char COMPASS_ICON = '\ue021';
  public static final char LAYER_ICON = '\ue022';
  public static final char PLAIN_LAYER_ICON = '\ue023';
  public static final char MY_MAPS_ICON = '\ue024';
  public static final char OFFLINE_ICON = '\ue025';

  /** Drawable of the transit layer's icon. */
  public static final int ICON_TRANSIT = R.drawable.ic_layers_transit;
  /** Drawable of the icon of an overlay layer, and of a layer whose spec gives none. */
  public static final int GLYPH_TAB = R.drawable.ic_map_layers;
  /** Drawable of the directions layer's icon. */
  public static final int DIRECTIONS_ICON = R.drawable.ic_get_directions;

  // Size codes of the images and fonts that the caches key by name and size.
  public static final int FONT_DEFAULT = 1;
  public static final int TAG_FONT = 1;
  public static final int CAPTION_FONT = 1;
  public static final int FONT_SIZE_DEFAULT = 1;
  public static final int fallbackFontSelector = 1;
  public static final int AVATAR_SIZE = 2;
  public static final int FRIEND_NAME_STYLE = 2;
  public static final int LIST_ICON_STYLE = 2;
  public static final int PHOTO_STYLE = 3;
  public static final int PRIMARY_SIZE = 2;

  // Image sizes in pixels.
  public static final int iconSize = 48;
  public static final int imageWidth = 96;
  public static final int imageHeight = 96;
  public static final int imageSize = 320;
  public static final int RICH_IMAGE_WIDTH = 72;
  public static final int RICH_IMAGE_HEIGHT = 72;
  /** Extra width of a dialog on a tablet, in pixels. */
  public static final int tabletMargin = 32;
  /** Width of a popup on a tablet, in density independent pixels. */
  private static final int POPUP_WIDTH = 480;

  /**
   * Side of a square photo for each photo size code, 0 (table) to 3 (large), in pixels of a
   * medium density display; high density ("retina") displays take twice as many.
   */
  private static final int[] PHOTO_SIZES = {24, 32, 48, 96};

  /** Bounds of the text of a transit badge, reused by each measure and draw. */
  public static final Rect textBounds = new Rect();
  /** Bounds of the background of a transit badge, reused by each draw. */
  public static final RectF badgeBounds = new RectF();

  private static final TextFormatter instance = new TextFormatter();

  /** The application context; null until init has run. */
  private static Context context;

  /** The icons that responses bring, such as the badges of transit lines. */
  private final DownloadedIconCache iconCache = new DownloadedIconCache(50);
  /** The markers of result lists, read at first use; see getDefaultIcon. */
  private GlyphSet defaultIcon;
  /** The frames of the busy spinner, read at first use; see getSpinnerGlyph. */
  private GlyphSet spinnerGlyph;

  private GlyphSet layerIcons;
  /** The icons of the action rows of place cards, enabled and disabled; see getLightIcons. */
  private GlyphSet lightIcons;
  private GlyphSet darkIcons;
  /** The label images of place cards, read at first use; see getImageCache. */
  private LabelImages labelImages;

  /** The paints of the label text sizes; see getFonts. */
  private static FontPaint[] fonts;

  /** The images read from drawables, by drawable id and size; see flushCache. */
  private final Map<String, Glyph> images = new HashMap<String, Glyph>();

  private TextFormatter() {
  }

  public static TextFormatter getInstance() {
    return instance;
  }

  /**
   * Binds the formatter to the application; every later view, toast and measure uses this context.
   */
  public void init(Context appContext) {
    context = appContext.getApplicationContext() != null
        ? appContext.getApplicationContext() : appContext;
  }

  /**
   * Returns true once init has given the formatter a context.
   */
  public static boolean isAvailable() {
    return context != null;
  }

  public static Context getContext() {
    return context;
  }

  public static TextFormatter getDisplay() {
    return instance;
  }

  private static DisplayMetrics getMetrics() {
    return getResources().getDisplayMetrics();
  }

  /** The application's resources; the system's until init, which describe the same screen. */
  private static Resources getResources() {
    return context != null ? context.getResources() : Resources.getSystem();
  }

  /**
   * The width of the display in pixels, in its current orientation.
   */
  public int getWidth() {
    return getMetrics().widthPixels;
  }

  /**
   * The height of the display in pixels, for landscape or for portrait orientation.
   */
  public int getHeight(boolean landscape) {
    DisplayMetrics metrics = getMetrics();
    return landscape ? Math.min(metrics.widthPixels, metrics.heightPixels)
        : Math.max(metrics.widthPixels, metrics.heightPixels);
  }

  /**
   * Converts density independent pixels to pixels of this display, rounded.
   */
  public int toPixels(int dips) {
    return (int) (dips * getMetrics().density + 0.5f);
  }

  /**
   * The width of a popup on a tablet, in pixels.
   */
  public int getPopupWidth() {
    return toPixels(POPUP_WIDTH);
  }

  /**
   * The side of a photo of the given size code, in pixels of a medium density display.
   */
  public int getImageSize(int sizeCode) {
    return PHOTO_SIZES[sizeCode];
  }

  /**
   * The side of a photo of the given size code on a high density display.
   */
  public int getRetinaImageSize(int sizeCode) {
    return 2 * PHOTO_SIZES[sizeCode];
  }

  /**
   * The shared cache of downloaded icons, which routes and views draw their icons from.
   */
  public DownloadedIconCache getIconCache() {
    return iconCache;
  }

  /**
   * The label images of place cards, by label code (PARKING_LABEL, TRANSIT_LABEL).
   */
  public synchronized LabelImages getImageCache() {
    if (labelImages == null) {
      labelImages = new LabelImages(this);
    }
    return labelImages;
  }

  /**
   * The frames of the busy spinner that text fields show while they wait, under the characters
   * '0' to '7'; each is the spinner drawable.
   */
  public synchronized GlyphSet getSpinnerGlyph() {
    if (spinnerGlyph == null) {
      spinnerGlyph = sameIcon(R.drawable.progressspinner, "01234567");
    }
    return spinnerGlyph;
  }

  /**
   * The markers of result lists, under the characters '0' to '9' ('0' is the plain marker); each
   * is the red ball drawable.
   */
  public synchronized GlyphSet getDefaultIcon() {
    if (defaultIcon == null) {
      defaultIcon = sameIcon(R.drawable.red_ball, "0123456789");
    }
    return defaultIcon;
  }

  /**
   * The icons of the map's layers and the friend markers, each under its character: SAVED_ICON
   * for a saved result list, RESULT_ICON for a search, FRIEND_GLYPH for the friends layer, and
   * DEFAULT_MARKER and RESTRICTED_MARKER for a friend on the map, and the row icons of the map
   * options list (REPORTING_ICON to MY_MAPS_ICON), and OFFLINE_ICON for the offline layer.
   */
  public synchronized GlyphSet getGlyphs() {
    if (layerIcons == null) {
      layerIcons = new GlyphRun(new GlyphSet[] {
          new IconStrip(R.drawable.ic_filled_star, 1, SAVED_ICON),
          new IconStrip(R.drawable.ic_search, 1, RESULT_ICON),
          new IconStrip(R.drawable.latitude_friend_logo, 1, FRIEND_GLYPH),
          new IconStrip(R.drawable.avatar_common_person, 1, DEFAULT_MARKER),
          new IconStrip(R.drawable.friend_list_do_not_share_location, 1, RESTRICTED_MARKER),
          new IconStrip(R.drawable.latitude_friend_logo, 1, REPORTING_ICON),
          new IconStrip(R.drawable.status_history, 1, LOCATION_HISTORY_ICON),
          new IconStrip(R.drawable.ic_menu_satellite, 1, MODE_ONE_ICON),
          new IconStrip(R.drawable.ic_menu_traffic_view, 1, MODE_TWO_ICON),
          new IconStrip(R.drawable.compass_icon, 1, COMPASS_ICON),
          new IconStrip(R.drawable.ic_map_layers, 1, LAYER_ICON),
          new IconStrip(R.drawable.ic_map, 1, PLAIN_LAYER_ICON),
          new IconStrip(R.drawable.ic_action_map, 1, MY_MAPS_ICON),
          new IconStrip(R.drawable.ic_start_download, 1, OFFLINE_ICON)});
    }
    return layerIcons;
  }

  /**
   * The icons of the enabled action rows of place cards: ICON_DEFAULT calls the place, ICON_FIRST
   * and ICON_SECOND take directions from and to it.
   */
  public synchronized GlyphSet getLightIcons() {
    if (lightIcons == null) {
      lightIcons = actionIcons(false);
    }
    return lightIcons;
  }

  /** The same icons as getLightIcons at half brightness, for the disabled rows. */
  public synchronized GlyphSet getDarkIcons() {
    if (darkIcons == null) {
      darkIcons = actionIcons(true);
    }
    return darkIcons;
  }

  private static GlyphSet actionIcons(boolean dark) {
    return new GlyphRun(new GlyphSet[] {
        new IconStrip(android.R.drawable.ic_menu_call, 1, ICON_DEFAULT, dark),
        new IconStrip(android.R.drawable.ic_menu_mylocation, 1, ICON_FIRST, dark),
        new IconStrip(android.R.drawable.ic_menu_directions, 1, ICON_SECOND, dark)});
  }

  /**
   * Whether the formatter can show the address as a link that opens: a web (http or https)
   * address.
   */
  public boolean isSupported(String url) {
    return URLUtil.isNetworkUrl(url);
  }

  /**
   * The width of the marker that a feature of the type is drawn with: a friend (type 14) has the
   * friend marker, the others the plain result marker.
   */
  public int getMarkerWidth(int featureType) {
    return featureType == 14
        ? getGlyphs().getWidth(DEFAULT_MARKER) : getDefaultIcon().getWidth('0');
  }

  /** The height of the marker that a feature of the type is drawn with. */
  public int getMarkerHeight(int featureType) {
    return featureType == 14
        ? getGlyphs().getHeight(DEFAULT_MARKER) : getDefaultIcon().getHeight('0');
  }

  /** The drawable's image under each of the characters. */
  private static GlyphSet sameIcon(int drawableId, String characters) {
    GlyphSet[] icons = new GlyphSet[characters.length()];
    for (int i = 0; i < icons.length; i++) {
      icons[i] = new IconStrip(drawableId, 1, characters.charAt(i));
    }
    return new GlyphRun(icons);
  }

  /**
   * The paints of the text sizes that layers measure their labels with, the default size first;
   * made at first use.
   */
  public static synchronized FontPaint[] getFonts() {
    if (fonts == null) {
      fonts = new FontPaint[] {new FontPaint(Paint.ANTI_ALIAS_FLAG)};
    }
    return fonts;
  }

  /**
   * The image of the drawable, read once and then kept until flushCache.
   */
  public Glyph getBitmap(int drawableId) {
    return getImage(drawableId, 0);
  }

  /**
   * The picture shown for a friend until the photo has loaded, for a friend who shares the
   * location or one who does not, as a square of the given photo size code on this display.
   */
  public Glyph getFriendGlyph(boolean sharing, int sizeCode) {
    return getImage(sharing ? R.drawable.avatar_common_person
        : R.drawable.friend_list_do_not_share_location, toPixels(getImageSize(sizeCode)));
  }

  /** The image of a set flag, such as a checked toggle row. */
  public Glyph getActiveFont() {
    return getBitmap(android.R.drawable.checkbox_on_background);
  }

  /** The image of a flag that is not set. */
  public Glyph getInactiveFont() {
    return getBitmap(android.R.drawable.checkbox_off_background);
  }

  /** The image that leads a transit station's row. */
  public Glyph getLeadingGlyph() {
    return getBitmap(ICON_TRANSIT);
  }

  /**
   * The drawable's image as a square of size pixels, or as read for size 0.
   */
  private Glyph getImage(int drawableId, int size) {
    String key = drawableId + "/" + size;
    Glyph image = images.get(key);
    if (image == null) {
      image = new BitmapSource(BitmapFactory.decodeResource(context.getResources(), drawableId));
      if (size > 0) {
        image = GlyphFactory.createScaled(image, 0, 0, image.getWidth(), image.getHeight(),
            size, size, 0);
      }
      images.put(key, image);
    }
    return image;
  }

  /**
   * Drops the images read so far; they are read again when next asked for.
   */
  public void flushCache() {
    images.clear();
  }

  private static boolean isScreenAtLeast(int size) {
    int layout = getResources().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK;
    return layout >= size;
  }

  public static boolean isLargeDisplay() {
    return isScreenAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
  }

  public static boolean isLargeScreen() {
    return isLargeDisplay();
  }

  public static boolean isMediumDisplay() {
    return isScreenAtLeast(Configuration.SCREENLAYOUT_SIZE_NORMAL);
  }

  /**
   * Small displays show a single image where larger ones show several.
   */
  public static boolean isSingleImageMode() {
    return !isMediumDisplay();
  }

  public static boolean isHighDensity() {
    return getMetrics().densityDpi >= DisplayMetrics.DENSITY_HIGH;
  }

  public static boolean isExtraHighDensity() {
    return getMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;
  }

  /**
   * Fits a view, such as a dialog's logo, to the display: small displays, which show a single
   * image, leave it out.
   */
  public static void formatView(View view) {
    if (view != null) {
      view.setVisibility(isSingleImageMode() ? View.GONE : View.VISIBLE);
    }
  }

  public static View inflate(int layoutId, ViewGroup parent, boolean attachToRoot) {
    return LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot);
  }

  /**
   * Returns a new text view that shows the message.
   */
  public View createView(CharSequence message) {
    TextView view = new TextView(context);
    view.setText(message);
    return view;
  }

  /**
   * Returns a new text view that shows the name, added to the parent when one is given.
   */
  public static TextView createNameView(String name, ViewGroup parent) {
    TextView view = new TextView(context);
    view.setText(name);
    if (parent != null) {
      parent.addView(view);
    }
    return view;
  }

  /**
   * Shows a toast; the length is 0 for short and 1 for long, as Toast has it.
   */
  public static void showToast(CharSequence message, int length) {
    Toast.makeText(context, message, length).show();
  }

  /**
   * Shows the string of the given id as a toast.
   */
  public static void showToast(int stringId, int length) {
    showToast(StringResources.getString(stringId), length);
  }

  /**
   * Returns the text with the style over all of it.
   */
  public static SpannableStringBuilder format(CharSequence text, StyleType style) {
    SpannableStringBuilder builder = new SpannableStringBuilder(text);
    builder.setSpan(new StyleMark(style), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return builder;
  }

  /**
   * Returns the text in the normal style, with the parts between &lt;b&gt; and &lt;/b&gt; in the
   * bold style.
   */
  public static SpannableStringBuilder format(String text, StyleType normalStyle,
      StyleType boldStyle) {
    return format(StyledStringUtil.parseBoldSegments(text, normalStyle, boldStyle));
  }

  /**
   * Returns text that may carry &lt;b&gt; markup in the route cards' style: with keepMarkup the
   * marked parts are emphasised (STYLE_148 in STYLE_38 text), otherwise the tags are stripped and
   * the text is shown plain, as place descriptions treat their markup.
   */
  public static SpannableStringBuilder formatMarkup(String text, boolean keepMarkup) {
    return keepMarkup ? format(text, StyleType.STYLE_38, StyleType.STYLE_148)
        : format(text.replaceAll("\\<.*?>", ""), StyleType.STYLE_38);
  }

  /**
   * Returns the text of the styled string in its style.
   */
  public static SpannableStringBuilder format(StyledString styled) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    appendStyled(styled, builder);
    return builder;
  }

  /**
   * Returns the styled strings one after the other.
   */
  public static SpannableStringBuilder format(List items) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    for (Object item : items) {
      appendStyled((StyledString) item, builder);
    }
    return builder;
  }

  /**
   * Returns the styled strings one a line; null lines are left out.
   */
  public static SpannableStringBuilder formatLines(List lines) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    for (Object line : lines) {
      if (line != null) {
        if (builder.length() > 0) {
          builder.append('\n');
        }
        appendStyled((StyledString) line, builder);
      }
    }
    return builder;
  }

  /**
   * Appends the text of the styled string, in its style, to the builder. A null string or one
   * without text appends nothing.
   */
  public static void appendStyled(StyledString styled, SpannableStringBuilder builder) {
    if (styled == null) {
      return;
    }
    CharSequence text = styled.text != null ? styled.text : styled.plainText;
    if (text == null) {
      return;
    }
    int start = builder.length();
    builder.append(text);
    if (styled.style != null) {
      builder.setSpan(new StyleMark(styled.style), start, builder.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }

  /**
   * True when the text keeps something to show once its whitespace is collapsed, the form in which
   * place snippets are formatted.
   */
  public boolean canFormat(String text) {
    return !util.StringUtil.isEmpty(util.StringUtil.normalize(text));
  }

  /**
   * Returns the text in the typeface style of the flags (Typeface.BOLD, Typeface.ITALIC); 0 leaves
   * it plain.
   */
  public static SpannableStringBuilder formatText(String text, int flags) {
    SpannableStringBuilder builder = new SpannableStringBuilder(text);
    if (flags != 0) {
      builder.setSpan(new StyleSpan(flags), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return builder;
  }

  /**
   * Returns a copy of the text that keeps its spans; no text (a layer without a title, as the
   * layers dialog lists it) is empty.
   */
  public static SpannableStringBuilder format(CharSequence text) {
    return new SpannableStringBuilder(text == null ? "" : text);
  }

  /**
   * Returns the glyph code as a string.
   */
  public static String format(char glyph) {
    return String.valueOf(glyph);
  }

  public static String toPlainText(CharSequence text) {
    return text.toString();
  }

  public static String toPlainText(List items) {
    StringBuilder builder = new StringBuilder();
    for (Object item : items) {
      builder.append(((StyledString) item).plainText);
    }
    return builder.toString();
  }

  /**
   * Puts the line breaks of the text into spaces, so it shows on one line.
   */
  public static String flatten(String text) {
    return text.replace('\n', ' ');
  }

  public static void setStyledText(TextView view, CharSequence text, StyleType style) {
    view.setText(format(text, style));
  }

  public static void setStyledText(TextView view, StyledString styled) {
    view.setText(format(styled));
  }

  public static void setText(TextView view, CharSequence text) {
    view.setText(text);
  }

  public static void setText(TextView view, List items) {
    view.setText(format(items));
  }

  /**
   * Returns the text in the given text appearance style resource.
   */
  public static SpannableStringBuilder withAppearance(CharSequence text, int appearanceId) {
    SpannableStringBuilder builder = new SpannableStringBuilder(text);
    builder.setSpan(new TextAppearanceSpan(context, appearanceId), 0, builder.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return builder;
  }

  /**
   * Returns the text in the first text appearance, with the parts between &lt;b&gt; and &lt;/b&gt;
   * in the second.
   */
  public SpannableStringBuilder formatWithResources(String text, int appearanceId,
      int boldAppearanceId) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    for (Object segment : StyledStringUtil.parseBoldSegments(text, StyleType.PLAIN,
        StyleType.DEFAULT)) {
      StyledString part = (StyledString) segment;
      builder.append(withAppearance(part.plainText,
          part.style == StyleType.PLAIN ? appearanceId : boldAppearanceId));
    }
    return builder;
  }

  /**
   * Puts each argument in place of its tag "{0}", "{1}" ... in the template, keeping the spans of
   * the arguments, and returns the result in the given text appearance.
   */
  public static SpannableStringBuilder formatWithAppearance(String template, int appearanceId,
      CharSequence... args) {
    SpannableStringBuilder builder = withAppearance(template, appearanceId);
    for (int i = 0; i < args.length; i++) {
      String tag = "{" + i + "}";
      int index = builder.toString().indexOf(tag);
      if (index >= 0) {
        builder.replace(index, index + tag.length(), args[i]);
      }
    }
    return builder;
  }

  /**
   * Returns the text in the color of the given color resource.
   */
  public static SpannableStringBuilder toSpannable(String text, int colorId) {
    SpannableStringBuilder builder = new SpannableStringBuilder(text);
    builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId)), 0,
        builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return builder;
  }
}
