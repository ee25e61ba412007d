/*
 * Builds a route summary card inside a parent ViewGroup and hands the finished card to
 * ViewOverlay. inflateCard either reuses a card already inflated under the parent or inflates it
 * from a ViewStub. It then binds the start row through bindCard and shows or hides the cancel row
 * and the show-transit row, depending on the flag and the route's travel mode. bindCard fills text
 * views from the DirectionsRoute, builds a styled summary whose layout depends on the travel mode,
 * and sets a traffic icon for mode 0. The click listeners installed on the rows all forward their
 * commands to the same EventHandler.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.PlaceLabels;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.TimeUtil;
import com.google.googlenav.ui.view.ViewOverlay;
import com.google.googlenav.ui.wizard.RouteDescriber;

import directions.DirectionsRoute;
import directions.Route;
import directions2.TravelModeNames;

public class TransitStatusView extends ViewOverlay {

  /**
   * inflateCard runs as an argument of the super call, so it has to be static, and the card is
   * fully bound before ViewOverlay receives it.
   */
  public TransitStatusView(ViewGroup parent,
      DirectionsRoute route, EventHandler listener, boolean addCancelOption) {
    super(inflateCard(parent, route, listener, addCancelOption), parent, false);
  }

  protected static void resetState() {
  }

  /**
   * Passes the text and two style resource ids to the shared TextFormatter instance; both the trip
   * duration and the route title go through this.
   */
  private static CharSequence formatSummary(String summary) {
    return TextFormatter.getInstance().formatWithResources(summary, 2131689724, 2131689725);
  }



  /**
   * Only the text appended here gets the style. For example, an "12 min" buffer (6 chars) plus " -
   * " gives a span over [6, 9). With SPAN_EXCLUSIVE_EXCLUSIVE, text later appended directly at the
   * span's end is not drawn into it.
   */
  private static void appendStyledText(Context context, SpannableStringBuilder buffer,
      CharSequence text, int styleId) {
    int index = buffer.length();
    buffer.append(text);
    buffer.setSpan(new TextAppearanceSpan(context, styleId), index, buffer.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  /**
   * Public so a row can be bound outside inflateCard; commandBase is the command the row's click
   * sends, and inflateCard passes 241.
   */
  public static void bindCard(View view, DirectionsRoute route, EventHandler listener, int commandBase) {
    Context context = view.getContext();

    // Set the click listener for the start row
    view.setClickable(true);
    // Each call installs a new StopActionListener, replacing any listener set on this view by an
    // earlier bind.
    view.setOnClickListener(new StopActionListener(listener, commandBase));

    // Add the start stop line to the start stop view
    TextView nameView = (TextView)view.findViewById(2131755374);
    nameView.setText(StringResources.getString(1493));

    // Add location
    nameView = (TextView)view.findViewById(2131755375);
    // The second text view shows the display label of the route's start place.
    nameView.setText(TextFormatter.format((CharSequence) PlaceLabels.getDisplayLabel(route.getStart())));

    // Assemble summary
    CharSequence durationText =
        formatSummary(TimeUtil.formatDurationWithOptions(
            route.getDuration() + route.getRoute().getDelayValue(), true));
    // Trip type 1 ends the summary with the destination
    if (route.getTravelMode() == 1) {
      // Mode 1 summary reads duration, a styled separator, then the destination description in its
      // own style, for example "12 min - " followed by the destination.
      SpannableStringBuilder summary = new SpannableStringBuilder();
      summary.append(durationText);
      appendStyledText(context, summary, " - ", 2131689726);

      String dest = RouteDescriber.describeDestination(route,
          TextFormatter.getInstance(), route.getEndLabel(), true);
      appendStyledText(context, summary, TextFormatter.format((CharSequence) dest), 2131689516);
      nameView = (TextView)view.findViewById(2131755376);
      nameView.setText(summary);
    } else {
      // Assemble the middle row
      SpannableStringBuilder summary = new SpannableStringBuilder();
      // Modes 3 and 2 put the mode name and a space before the duration; every other mode except 1
      // starts directly with the duration.
      if (route.getTravelMode() == 3) {
        summary.append(TextFormatter.format(
            (CharSequence) TravelModeNames.getModeName(3)));
        summary.append(" ");
      } else if (route.getTravelMode() == 2) {
        summary.append(TextFormatter.format(
            (CharSequence) TravelModeNames.getModeName(2)));
        summary.append(" ");
      }

      // The duration and the title are appended without a new span, while both separators and the
      // notes get spans; the order is duration, separator, title, separator, notes.
      summary.append(durationText);
      appendStyledText(context, summary, " - ", 2131689726);

      CharSequence routeVia = formatSummary(route.getRoute().getTitle());
      summary.append(routeVia);
      appendStyledText(context, summary, " - ", 2131689726);
      appendStyledText(context, summary, route.getRoute().getNotes(), 2131689727);

      nameView = (TextView)view.findViewById(2131755376);
      nameView.setText(summary);
    }

    // Only trip type 0 shows the traffic icon
    ImageView trafficView = (ImageView)view.findViewById(2131755377);
    // For any mode other than 0 the icon is hidden; in mode 0 it is shown only when getRoute is
    // non-null, otherwise its visibility is left as the layout had it.
    if (route.getTravelMode() != 0) {
      trafficView.setVisibility(View.GONE);
    } else {
      Route drivingRoute = route.getRoute();
      if (drivingRoute != null) {
        int imageId;
        // Any traffic level other than GREEN, YELLOW and RED falls to the default image.
        switch (drivingRoute.getTrafficLevel()) {
          case GREEN:
            imageId = 2130838554;
            break;
          case YELLOW:
            imageId = 2130838556;
            break;
          case RED:
            imageId = 2130838555;
            break;
          default:
            imageId = 2130838553;
            break;
        }
        trafficView.setVisibility(View.VISIBLE);
        trafficView.setImageResource(imageId);
      }
    }
  }

  /**
   * The stub is inflated only when the card id is not found yet; later calls rebind the existing
   * card, which is why every optional row has its visibility set in both branches.
   */
  private static View inflateCard(ViewGroup parent,
      DirectionsRoute route, EventHandler listener, boolean addCancelOption) {

    View cardView = parent.findViewById(2131755378);
    if (cardView == null) {
      ViewStub transitCardStub = (ViewStub)parent.findViewById(2131755097);
      cardView = transitCardStub.inflate();
    }
    cardView.setVisibility(View.VISIBLE);

    // bind the start row
    View startStopView = cardView.findViewById(2131755373);
    bindCard(startStopView, route, listener, 241);
      
    // the divider is shown only when a row below the start row is visible
    View divider = cardView.findViewById(2131755039);
    // The divider starts hidden and either optional row turns it on, so it shows when at least one
    // of them is visible.
    divider.setVisibility(View.GONE);

    if (addCancelOption) {
      View cancelRow = cardView.findViewById(2131755370);
      cancelRow.setClickable(true);
      cancelRow.setOnClickListener(new CancelActionListener(listener));
      cancelRow.setVisibility(View.VISIBLE);
      TextView cancelRouteIcon = (TextView)cardView.findViewById(2131755379);
      cancelRouteIcon.setText(StringResources.getString(790));
      divider.setVisibility(View.VISIBLE);
    } else {
      View cancelRow = cardView.findViewById(2131755370);
      cancelRow.setVisibility(View.GONE);
    }

    // Only mode 1 gets the show-transit row, which sends command 242 through ShowTransitListener.
    if (route.getTravelMode() == 1) {
      View showTransitRow = cardView.findViewById(2131755380);
      showTransitRow.setVisibility(View.VISIBLE);
      showTransitRow.setClickable(true);
      showTransitRow.setOnClickListener(new ShowTransitListener(listener));
      TextView showTransitIcon = (TextView)cardView.findViewById(2131755381);
      showTransitIcon.setText(StringResources.getString(1436));
      TextView showTransitTime = (TextView)cardView.findViewById(2131755382);
      // The row's time text is the route's start time formatted by TimeUtil.formatEpochSeconds.
      showTransitTime.setText(TimeUtil.formatEpochSeconds(route.getStartTime()));

      // add divider after this transit row
      divider.setVisibility(View.VISIBLE);
    } else {
      View showTransitRow = cardView.findViewById(2131755380);
      showTransitRow.setVisibility(View.GONE);
    }

    cardView.setEnabled(true);
    return cardView;
  }
}
