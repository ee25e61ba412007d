package com.google.googlenav.ui.wizard;

import android.text.SpannableStringBuilder;

import app.cards.TextCard;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.DeviceCapabilities;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.StyledStringUtil;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.TimeUtil;
import directions.DirectionsRoute;
import directions.Route;
import directions.RouteStep;
import util.StringUtil;

import java.util.Vector;

/**
 * Utility class for creating Route Proto Cards.
 */
public class RouteCardFactory {

  /**
   * Builds the card for one route. Main text is the time line, the description is the step
   * summary, and the footer is the subtitle. A null route leaves the main text and the description
   * empty.
   */
  public static TextCard createCard(DirectionsRoute directionsRoute,
      TextFormatter textFormatter, int routeIndex, int transitMode, int numRoutes) {

    SpannableStringBuilder mainText = new SpannableStringBuilder();
    CharSequence descText = "";

    Route route = directionsRoute.getRoute(routeIndex);
    if (route != null) {
      Vector lines = buildLines(route);
      for (int i = 0; i < lines.size(); i++) {
        TextFormatter.appendStyled((StyledString) lines.get(i), mainText);
      }
      descText = TextFormatter.formatMarkup(
          formatSteps(directionsRoute, textFormatter, routeIndex, false), true);
    }
    String rental = directionsRoute.getSubtitle(routeIndex);
    StyledString rentalNotice = !StringUtil.isEmpty(rental)
        ? StyledString.plain(rental, StyleType.STYLE_38) : null;

    return new TextCard(mainText, descText, TextFormatter.format(rentalNotice), numRoutes,
        transitMode, routeIndex);
  }

  /**
   * Build up the individual line entries for this route.
   *
   * @param route The route being formatted.
   * @return A vector of {@link StyledString}s representing the route ready for formatting.
   */
  private static Vector /*<StyledString>*/buildLines(
      Route route) {
    // If the route has a leg override, a prefix goes in front. The last part is then rebuilt with
    // ofStyledText, keeping its text and style.
    Vector lines = buildDetailParts(route);
    
    if (route.hasLegOverride()) {
        lines.add(0, StyledString.plain(TextFormatter.format(
            TextFormatter.ROUTE_PREFIX) + " ", StyleType.STYLE_38));
    }
    
    // When the prefix is the only part, the prefix itself is the part that gets rebuilt.
    if (!lines.isEmpty()) {
       StyledString detail = (StyledString) lines.get(lines.size() - 1);
       
       lines.set(lines.size() - 1, StyledString.ofStyledText(detail.plainText, detail.style));
    }
    
    return lines;
  }

  /**
   * Returns one of three forms: range plus duration, duration alone, or the departure label. Null
   * route gives an empty vector.
   */
  private static Vector /*<StyledString>*/buildDetailParts(
      Route route) {
    Vector details = new Vector();
    if (route != null) {
      String start = TimeUtil.formatProtoTime(route.getStartInfo());
      String end = TimeUtil.formatProtoTime(route.getEndInfo());
      String time = "";
      // A range needs both ends; if either end is empty, no range is built.
      if (!StringUtil.isEmpty(start) && !StringUtil.isEmpty(end)) {
        time = StringUtil.format(StringResources.getString(1492),
            new String[] {start, end});
      }
      // A range with no base time is never shown.
      if (route.hasBaseTimeValue()) {
        String durationText = TimeUtil.formatDuration(route.getBaseTime());
        if (!StringUtil.isEmpty(time)) {
          StyledString timeRangeText = StyledString
              .plain(time, StyleType.STYLE_38);
          StyledString durationDisplay = StyledString.plain(
              durationText, StyleType.STYLE_148);
          StyledString formatString = StyledString.plain(
              StringResources.getString(910),
              StyleType.STYLE_38);
          // Example: with both times and a base time, string 910 is filled with the range in style
          // 38 and the duration in style 148.
          details.addAll(StyledStringUtil.formatWithArgs(formatString,
              timeRangeText,
              durationDisplay));
        } else {
          details.add(StyledString.plain(durationText, StyleType.STYLE_38));
        }
      }
      // The departure label is a fallback. It is used only when no duration part exists and the
      // time mode is positive.
      if (details.isEmpty() && route.getTimeMode() > 0) {
        details.add(StyledString.plain(route.getDepartureLabel(), StyleType.STYLE_38));
      }
    }

    return details;
  }

  /**
   * Formats the summary steps text.
   *
   * @param directionsRoute DirectionsRoute
   * @param tf              TextFormatter
   * @param routeIndex      Index of routeInfo to use
   * @param tripView        true to use the alternate separators and arrows
   * @return Formatted summary steps
   */
  public static String formatSteps(DirectionsRoute directionsRoute,
      TextFormatter tf, int routeIndex, boolean tripView) {
    // Joins the visible legs, after walk merging, with separators. Walk legs show an arrow, other
    // legs a duration, and any label follows after a space.
    StringBuilder sb = new StringBuilder();
    Vector /*<RouteStep>*/ legs = mergeWalkingSteps(directionsRoute.getRoute(routeIndex));
    int legCount = legs.size();
    boolean hasNonDurationStep = false;
    for (int i = 0; i < legCount; i++) {
      RouteStep step = (RouteStep) legs.elementAt(i);
      if (isVisibleStep(legs, i)) {
        if (sb.length() != 0) {
          appendSeparator(sb, tripView);
        }
        hasNonDurationStep |= appendStep(sb, tf, step, tripView);
      }
    }
    if (sb.length() == 0 && legCount > 0) {
      // Show the first leg if it is a walk with a non-zero duration.
      RouteStep firstStep = (RouteStep) legs.firstElement();
      if (firstStep.getKind() == 2 &&
          firstStep.getDuration() != 0) {
        hasNonDurationStep |= appendStep(sb, tf, firstStep, tripView);
      }
    }
    
    // The trailing space is added only when no leg appended a label.
    if (DeviceCapabilities.spaceAfterText) {
      // Add a space at the end
      if (sb.length() > 0 && !hasNonDurationStep) {
        sb.append(" ");
      }
    }
    
    return sb.toString();
  }

  /**
   * Returns a vector of {@link RouteStep} objects representing each step in the specified route.
   * Walking steps are merged to reduce the number of steps displayed.
   */
  private static Vector /*<RouteStep>*/mergeWalkingSteps(Route route) {
    // Consecutive walk legs (type 2) become one copy whose distance and walking time are the sums.
    // For example, distances 300 and 400 merge to 700, which isLongWalk counts as long. Duration is
    // not summed, so the merged leg keeps the first walk's value. Non-walk legs are the route's own
    // objects.
    Vector legs = new Vector();
    if (route != null) {
      int legCount = route.getLegCount();
      for (int i = 0; i < legCount; i++) {
        RouteStep step = route.getLeg(i);
        if (step.getKind() == 2) {
          RouteStep lastLeg = legs.size() == 0 ? null : 
            (RouteStep) legs.lastElement();
          if (lastLeg != null && lastLeg.getKind() == 2) {
            // consecutive walking steps -> merge them
            lastLeg.setDistance(lastLeg.getDistance() + step.getDistance());
            lastLeg.setWalkingTime(lastLeg.getWalkingTime() + step.getWalkingTime());
          } else {
            // create a copy to avoid changing the original step objects
            legs.addElement(copyStep(step));
          }
        } else {
          legs.addElement(step);
        }
      }
    }
    return legs;
  }

  private static RouteStep copyStep(RouteStep step) {
    // Copies only type, duration, distance and walking time. The label is not taken from the
    // original step.
    RouteStep copy = new RouteStep();
    copy.setType(step.getKind());
    copy.setDuration(step.getDuration());
    copy.setDistance(step.getDistance());
    copy.setWalkingTime(step.getWalkingTime());
    return copy;
  }

  /**
   * Returns whether a route leg should be displayed as part of the description.
   * <ul>
   * <li>steps with zero duration and steps of type 4 are not displayed
   * <li>walk steps are displayed only if they are the first step, precede a step of type 4,
   * or are long
   * </ul>
   */
  private static boolean isVisibleStep(Vector legs, int i) {
    // Example: for leg types 2, 3, 2, 4 with nonzero durations, legs 0 to 2 are shown (first leg,
    // non-walk, walk before type 4) and leg 3 is hidden. A zero-duration leg is hidden even at
    // index 0.
    RouteStep step = (RouteStep) legs.get(i);
    return step.getDuration() != 0
        && step.getKind() != 4
        && (step.getKind() != 2
            || i == 0
            || isWalkBeforeTransit(legs, i)
            || isLongWalk(step));
  }

  /** 
   * Appends a separator to indicate that another step in the route is following.
   */
  private static void appendSeparator(StringBuilder sb, boolean tripView) {
    // Append a separator to indicate that there's more to follow
    String separator = tripView ?
        TextFormatter.format(TextFormatter.STEP_SEPARATOR_ALT) :
          TextFormatter.format(TextFormatter.STEP_SEPARATOR);
    sb.append(separator);
  }

  /**
   * Returns whether the step is a long walk step.
   */
  private static boolean isLongWalk(RouteStep step) {
    // Either side over its limit is enough. A walking time of exactly 480 or a distance of exactly
    // 666 is not long.
    return step.getKind() == 2 
        && (step.getWalkingTime() > 480 || step.getDistance() > 666);
  }

  /**
   * Returns whether a step is a walk step proceeding a transit step.
   */
  private static boolean isWalkBeforeTransit(
      Vector legs, int i) {
    int legCount = legs.size();
    RouteStep step = (RouteStep) legs.get(i);
    // The bounds check comes first, so the last leg never reads past the end.
    return i < legCount - 1
        && ((RouteStep) legs.get(i + 1)).getKind() == 4
        && step.getKind() == 2;
  }

  /**
   * Appends the specific step into the string buffer.
   *
   * @param sb       String buffer.
   * @param tf       TextFormatter
   * @param step     RouteStep to format.
   * @param tripView true if displaying individual trip legs, false otherwise.
   * @return boolean value to indicate whether the text format uses non-duration text.
   */
  private static boolean appendStep(StringBuilder sb, TextFormatter tf,
      RouteStep step, boolean tripView) {
    if (step.getKind() == 2) {
      sb.append(TextFormatter.format(tripView ?
          TextFormatter.ARROW_ALT : TextFormatter.ARROW));
    } else {
      // Walk steps just show an arrow. Other steps show formatted duration.
      sb.append(TextFormatter.format(TimeUtil.formatDuration(
          step.getDuration())));
    }
    // Append any info text received in the step
    String stepInfo = step.getLabel();
    boolean hasNonDurationStep = false;
    // Only a non-empty label makes the result true, and that suppresses the trailing space in
    // formatSteps.
    if (!StringUtil.isEmpty(stepInfo)) {
      sb.append(" ").append(stepInfo);
      hasNonDurationStep = true;
    }
    return hasNonDurationStep;
  }
}
