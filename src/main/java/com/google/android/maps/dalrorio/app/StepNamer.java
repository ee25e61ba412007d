package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.util.Linkify;

import com.google.googlenav.common.Config;
import com.google.googlenav.ui.TimeUtil;

import directions2.DirectionsStep;
import directions2.MultiLineText;
import directions2.Place;
import directions2.RouteProgress;
import directions2.RouteSegment;
import directions2.StepAnnotation;
import directions2.TypedText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Builds the texts that name steps, places and routes: titles, distances,
 * durations and the labels of a step's details.
 */
public class StepNamer {

  /** Put between the labels that share a line. */
  private static final String LABEL_SEPARATOR = " \u2022 ";

  private static StepNamer instance;

  private final Context context;
  private final DistanceFormatter distanceFormatter;

  private StepNamer(Context context) {
    this.context = context;
    this.distanceFormatter = new DistanceFormatter(context);
  }

  /**
   * Returns the one instance, built on the application's context.
   */
  public static synchronized StepNamer getInstance() {
    if (instance == null) {
      instance = new StepNamer(Config.getInstance().getContext());
    }
    return instance;
  }

  /**
   * A label of the given string, led by the given icon unless it is 0, in bold if asked.
   */
  public static CharSequence createLabel(Context context, int textId, int iconId,
      boolean bold) {
    SpannableStringBuilder label = new SpannableStringBuilder();
    if (iconId != 0) {
      Drawable icon = context.getResources().getDrawable(iconId);
      label.append(' ');
      label.setSpan(new LineHeightImageSpan(icon, 1.0f), 0, 1,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      label.append(' ');
    }
    int start = label.length();
    label.append(context.getText(textId));
    if (bold) {
      label.setSpan(new StyleSpan(Typeface.BOLD), start, label.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return label;
  }

  public static CharSequence createLabel(Context context, int textId) {
    return createLabel(context, textId, 0, false);
  }

  /**
   * The place's name: its title, else the first line of its address.
   */
  public static String getName(Context context, Place place) {
    String title = place.getTitle();
    if (!TextUtils.isEmpty(title)) {
      return title;
    }
    MultiLineText address = place.getAddress();
    return address != null && address.getLineCount() > 0 ? address.getLine(0) : "";
  }

  public String getName(RouteSegment segment) {
    return getName(context, segment);
  }

  public static String getStepName(Context context, Place place) {
    return getName(context, place);
  }

  /**
   * The address lines of the place that its name does not already show, one a line.
   */
  public static String getStepDetail(Context context, Place place) {
    return describe(context, place, "\n");
  }

  public static String describe(Context context, RouteSegment segment) {
    return getName(context, segment);
  }

  /**
   * The address lines of the place that are not its name, joined by the separator.
   */
  public static String describe(Context context, RouteSegment segment, String separator) {
    return describe(context, (Place) segment, separator);
  }

  private static String describe(Context context, Place place, String separator) {
    String name = getName(context, place);
    MultiLineText address = place.getAddress();
    StringBuilder result = new StringBuilder();
    if (address != null) {
      for (int i = 0; i < address.getLineCount(); i++) {
        String line = address.getLine(i);
        if (!TextUtils.isEmpty(line) && !line.equals(name)) {
          if (result.length() > 0) {
            result.append(separator);
          }
          result.append(line);
        }
      }
    }
    return result.toString();
  }

  /**
   * The message of the given string id, with its web addresses made links.
   */
  public static Spannable messageFor(Context context, int textId) {
    SpannableString message = new SpannableString(context.getText(textId));
    Linkify.addLinks(message, Linkify.WEB_URLS);
    return message;
  }

  /**
   * Names a route that mixes travel modes.
   */
  public static CharSequence getRouteDescription(Context context) {
    return createLabel(context, com.google.android.apps.mapt.R.string.outline_transit_alert,
        com.google.android.apps.mapt.R.drawable.transitmedium, false);
  }

  public CharSequence titleFor(DirectionsStep step, DirectionsListItem item) {
    Spanned styled = step.getStyledText();
    return styled != null ? styled : step.getText();
  }

  public String distanceText(int distanceMeters, int units) {
    return distanceFormatter.formatDistance(distanceMeters, units, true, 0);
  }

  /**
   * The status line: the distance left and, once known, the time left to the destination.
   */
  public CharSequence describe(int distanceMeters, RouteProgress progress, int units) {
    String distance = distanceText(distanceMeters, units);
    int seconds = progress.getSecondsToDestination();
    return seconds < 0 ? distance : distance + LABEL_SEPARATOR + formatDuration(seconds, true);
  }

  public CharSequence textFor(TypedText text) {
    return text.getText();
  }

  /**
   * Puts the text in bold, as the titles of routes that mix travel modes are.
   */
  public CharSequence format(CharSequence text) {
    SpannableString result = new SpannableString(text);
    result.setSpan(new StyleSpan(Typeface.BOLD), 0, result.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return result;
  }

  /**
   * The distance, rounded; the big style unless short is asked.
   */
  public Spannable formatDistance(int distanceMeters, int units, boolean shortStyle) {
    return new SpannableString(
        distanceFormatter.formatDistance(distanceMeters, units, true, shortStyle ? 0 : 1));
  }

  public String formatDuration(int seconds, boolean shortStyle) {
    return TimeUtil.formatDurationWithOptions(seconds, shortStyle);
  }

  /**
   * Length and duration of a route; transfers are counted on the route's legs, not here.
   */
  public CharSequence formatSummary(int lengthMeters, int durationSeconds, int transfers) {
    return distanceFormatter.formatDistance(lengthMeters, 0, true, 0) + LABEL_SEPARATOR
        + formatDuration(durationSeconds, false);
  }

  /**
   * The labels of the step's details, on one line.
   */
  public CharSequence formatDetails(DirectionsStep step, StepDescriptionView view) {
    return TextUtils.join(LABEL_SEPARATOR, toLabels(step.getPrimaryDetails()));
  }

  /**
   * The step's text after its distance.
   */
  public CharSequence formatStep(DirectionsStep step, int distanceMeters, int units,
      StepDescriptionView view) {
    SpannableStringBuilder text = new SpannableStringBuilder();
    text.append(formatDistance(distanceMeters, units, false));
    text.append(' ');
    text.append(titleFor(step, null));
    return text;
  }

  /**
   * Lays the labels out over at most maxLines lines of the given width: labels share a
   * line while they fit, and the labels that do not fit are left out. The text takes
   * the given text appearance.
   */
  public CharSequence formatLabels(Collection<CharSequence> labels, int maxLines, int width,
      TextPaint paint, int style, StepDescriptionView view) {
    SpannableStringBuilder text = new SpannableStringBuilder();
    int lines = 0;
    float lineWidth = 0;
    for (CharSequence label : labels) {
      float labelWidth = paint.measureText(label, 0, label.length());
      if (lines > 0 && lineWidth + paint.measureText(LABEL_SEPARATOR) + labelWidth <= width) {
        text.append(LABEL_SEPARATOR);
        lineWidth += paint.measureText(LABEL_SEPARATOR) + labelWidth;
      } else if (lines < maxLines) {
        if (lines > 0) {
          text.append('\n');
        }
        lines++;
        lineWidth = labelWidth;
      } else {
        break;
      }
      text.append(label);
    }
    if (style != 0) {
      text.setSpan(new TextAppearanceSpan(view.getContext(), style), 0, text.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return text;
  }

  /**
   * The display texts of the annotations, skipping empty ones.
   */
  public static Collection<CharSequence> toLabels(List annotations) {
    List<CharSequence> labels = new ArrayList<CharSequence>();
    for (Object annotation : annotations) {
      String text = ((StepAnnotation) annotation).getDisplayText();
      if (!TextUtils.isEmpty(text)) {
        labels.add(text);
      }
    }
    return labels;
  }
}
