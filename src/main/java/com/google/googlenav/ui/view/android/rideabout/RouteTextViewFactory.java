/*
 * Builds the text views for route details: labeled, icon, clickable-link and joined detail texts,
 * each styled with fixed text appearances. It also adjusts transit colors for legibility,
 * darkening light colors through a one-entry per-instance cache, and converts packed RGB ints
 * through a one-entry static cache. The static helpers choose between view variants and dimension
 * resources from the device configuration.
 */
package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.android.maps.rideabout.view.TransitStepDescriptionLandView;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.StringUtil;

/**
 * Creates TextViews that display various snippets of route information.
 */
public class RouteTextViewFactory {

  /**
   * Static one-entry cache for getCachedParsedColor, shared by every instance of the factory.
   */
  private static int lastInputColor = -1;
  private static int lastOutputColor = -1;

  /**
   * Cache for {@link #readableColor}.
   */
  private int lastBaseColor = -1;
  /**
   * Darkened result for lastBaseColor, reused while the same light color keeps arriving.
   */
  private int lastAdjustedColor = -1;

  private final int defaultColor;
  final Context context;

  private final LayoutInflater inflater;

  public RouteTextViewFactory(Context context) {
    this.context = context;
    Resources r = context.getResources();
    defaultColor = r.getColor(2131296281);
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public int readableColor(int inputColor) {
    int outputColor = inputColor;
    // Opaque white and fully transparent white are both replaced by the default color from
    // resources.
    if (inputColor == 0xFFFFFFFF || inputColor == 0x00FFFFFF) {
      outputColor= defaultColor;
    } else {
      // Colors brighter than 150 on a 0 to 255 scale are darkened. For example, yellow 0xFFFFFF00
      // gives 255*.299 + 255*.587 ≈ 225.9, so it is darkened, while pure blue gives about 29.1 and
      // is returned unchanged.
      if (luminance(inputColor) > 150) {
        if (inputColor != lastBaseColor) {
          lastAdjustedColor = darken(inputColor);
          lastBaseColor = inputColor;
        }
        outputColor = lastAdjustedColor;
      }
    }
    return outputColor;
  }

  private static float luminance(int aColor) {
    // Weighted sum of the RGB channels, so green counts most and blue least; alpha is ignored.
    return Color.red(aColor) * .299f + Color.green(aColor) * .587f + Color.blue(aColor) * .114f;
  }

  public static int darken(int rgb) {
    float[] hsv = new float[3];
    Color.colorToHSV(rgb, hsv);
    // Scales only the HSV value to 90 percent, keeping hue and saturation.
    hsv[2] *= .9f;
    return Color.HSVToColor(hsv);
  }

  public View createLabeledTextView(String icon, String label) {
    SpannableStringBuilder txt = new SpannableStringBuilder(icon);
    TextAppearanceSpan span = new TextAppearanceSpan(context, 2131689688);
    txt.setSpan(span, 0, icon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    if (!TextUtils.isEmpty(label)) {
      String departureInfo = StringUtil.format(StringResources.getString(1255),
          new String[]{ label });
      txt.append(" " + departureInfo);
      TextAppearanceSpan departureTimeSpan = new TextAppearanceSpan(
          context,
          2131689695);
      // The label style starts at the end of the icon, so it also covers the joining space.
      txt.setSpan(departureTimeSpan, icon.length(), txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    TextView txtView = (TextView) inflater.inflate(2130969015, null, false);
    txtView.setText(txt);
    // Left padding is the dimension resource plus two pixels.
    int h = 2 + (int) context.getResources().getDimension(2131427423);
    txtView.setPadding(h, 0, 0, 0);
    txtView.setFocusable(true);
    return txtView;
  }

  public TextView createIconTextView(String txt) {
    SpannableStringBuilder richText = new SpannableStringBuilder(txt);
    richText.setSpan(
        new TextAppearanceSpan(context, 2131689691),
        0,
        txt.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    Bitmap icon = loadIcon();
    // The image span replaces the first two characters, so txt must be at least two characters
    // long.
    richText.setSpan(new ImageSpan(icon), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    TextView label = new TextView(context);
    label.setText(richText);
    return label;
  }

  public View createClickableTextView(String txt) {
    TextView txtView = new TextView(context);
    // Empty text gives a plain, unstyled view with no click listener.
    if (!StringUtil.isEmpty(txt)) {
      txtView.setTextAppearance(context, 2131689696);
      txtView.setText(txt);
      linkify(txtView);
      txtView.setOnClickListener(clickListener);
    }
    return txtView;
  }

  /**
   * One listener is shared by every clickable view from this factory; it reopens whichever link it
   * finds in the clicked text.
   */
  final View.OnClickListener clickListener = new RouteLinkClickListener(this);

  /**
   * Converts parseable link information into a styled hyperlink.
   * Phone numbers are tried first, then URLs.
   */
  private void linkify(TextView txtView) {
    if (!linkifyWith(txtView, Patterns.PHONE)) {
      linkifyWith(txtView, Patterns.WEB_URL);
    }
  }

  private boolean linkifyWith(TextView txtView, Pattern re) {
    boolean resultStatus = false;
    CharSequence txt = txtView.getText();
    Matcher m = re.matcher(txt);
    // Only the first match is underlined and colored, and the view's text is replaced only when a
    // match exists, which lets linkify fall back to URLs.
    if (m.find()) {
      int start = m.start();
      int end = m.end();
      Spannable underline = new SpannableString(txt);
      underline.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      underline.setSpan(new ForegroundColorSpan(context.getResources().getColor(
              2131296280)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      txtView.setText(underline);
      resultStatus = true;
    }
    return resultStatus;
  }


  /**
   * Builds a view that joins the non-empty parts with a separator.
   * With <tt>applyStyle</tt> an extra phrase is appended and another text appearance is used.
   */
  public View createDetailView(String item1, String item2, boolean applyStyle) {
    TextView txtView = new TextView(context);
    if (!StringUtil.isEmpty(item1) || !StringUtil.isEmpty(item2)) {
      StringBuilder builder = new StringBuilder();
      appendPart(builder, item1);
      appendPart(builder, item2);
      if (applyStyle) {
        builder.append(' ').append(StringResources.getString(1450));
        txtView.setTextAppearance(context, 2131689694);
      } else {
        txtView.setTextAppearance(context, 2131689693);
      }
      txtView.setText(builder.toString());
    }
    return txtView;
  }

  private static void appendPart(StringBuilder builder, String bit) {
    if (!StringUtil.isEmpty(bit)) {
      // The separator goes only between parts, so ("A", "B") gives A, separator, B, while ("",
      // "B") gives just "B".
      if (builder.length() > 0) {
        builder.append(StringResources.getString(1258));
      }
      builder.append(bit);
    }
  }

  public static int getCachedParsedColor(int rgb) {
    // Parses again only when the input differs from the previous call.
    if (rgb != lastInputColor) {
      lastOutputColor = parseHexColor(rgb);
      lastInputColor = rgb;
    }
    return lastOutputColor;
  }

  private static int parseHexColor(int rgb) {
    return Color.parseColor(toHexString(rgb));
  }

  private static String toHexString(int rgb) {
    String colorString = Integer.toHexString(rgb);
    // Pads small values up to six hex digits, so 0x00FF00 becomes "#00ff00". Values with a nonzero
    // top byte already give eight digits and keep them as an alpha component.
    while (colorString.length() < 6) {
      colorString = "0" + colorString;
    }
    return "#" + colorString;
  }

  /** @return The icon drawn at the start of an icon text view. */
  private Bitmap loadIcon() {
    return BitmapFactory.decodeResource(
        context.getResources(),
        2130837519);
  }

  public static boolean switchIfOrientationMismatch(ViewSwitcher switcher, Configuration c) {
    switcher.getNextView().getId();
    boolean switched = false;
    boolean isLandscapeLayout = isLandscapeLayout(c);
    boolean isCurrentLandscape = switcher.getCurrentView() instanceof TransitStepDescriptionLandView;
    // Shows the next view, and returns true, when the layout flag and the landscape class of the
    // current view agree; otherwise nothing changes.
    if (isLandscapeLayout && isCurrentLandscape
        || !isLandscapeLayout && !isCurrentLandscape) {
      // We need to switch between portrait id and landscape id.
      switcher.showNext();
      switched = true;
    }
    return switched;
  }

  public static int getLayoutDimenRes(Configuration c) {
    if (isLandscapeLayout(c)) {
      return 2131427430;
    } else {
      return 2131427405;
    }
  }

  private static boolean isLandscapeLayout(Configuration c) {
    // True when the app config forces portrait or the device orientation is portrait.
    return AppConfig.getInstance().isPortraitForced()
        || c.orientation == Configuration.ORIENTATION_PORTRAIT;
  }
}
