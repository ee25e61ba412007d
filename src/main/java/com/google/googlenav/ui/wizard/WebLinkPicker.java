/*
 * Wizard that lists link details for a route. For each transit or transfer step with link
 * features, it adds a header row, then rows built from fields 1 and 2 of each feature and a
 * clickable row for the URL in field 3. showRoute sets the route and shows a LinkListView, which
 * asks buildItems for its rows. A click on a link row sends action 5 with the feature index to
 * handle, and handle opens that feature's URL through the settings store. reopen closes the wizard
 * and shows the same route again.
 */
package com.google.googlenav.ui.wizard;

import app.cards.PlainTextItem;

import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;

import util.StringUtil;

import java.util.List;
import java.util.Vector;

public class WebLinkPicker extends BaseWizard {

  // View types of the list rows.
  private static int headerType = 0;
  static int childType = 1;
  private directions.DirectionsRoute route;
  /**
   * Value reported by isSubMode; it is cleared each time the list is shown.
   */
  private boolean busy;

  public WebLinkPicker(WizardManager host) {
    super(host);
  }

  private static String[] parseUrls(String url) {
    if (StringUtil.isEmpty(url)) {
      return null;
    }
    if (!url.toLowerCase().startsWith("http:") && !url.toLowerCase().startsWith("https:")) {
      url = "http://" + url;
    }
    // The link to open, and the same link as it is shown.
    return new String[] {url, StringUtil.toDisplayText(url)};
  }

  /**
   * The URL to open, or null when parseUrls returns nothing.
   */
  private static String firstUrl(String url) {
    String urls[] = parseUrls(url);
    return urls == null || urls.length < 1 ? null : urls[0];
  }

  /**
   * The display form of the URL, or null; used as the link row's text.
   */
  private static String secondUrl(String url) {
    String urls[] = parseUrls(url);
    return urls == null || urls.length < 2 ? null: urls[1];
  }

  protected Vector buildItems() {
    Vector result = new Vector();
    boolean firstHeader = true;
    int headerIndex = 0;
    directions.Route steps = route.getRoute();
    for (int i = 0; i < steps.getStepCount(); ++i) {
      directions.RouteItem step = steps.getStep(i);
      // Only transit and transfer steps can have links. Steps without field 17 have no link
      // features and get no header.
      if (!step.isTransit() && !step.isTransfer()) {
        continue;
      }
      ProtoBuf stepBuffer = step.getRouteStep().getProto();
      if (!stepBuffer.has(17)) {
        continue;
      }
      if (firstHeader) {
        firstHeader = false;
      } else {
        headerIndex++;
      }
      // The header is the step's icon character, a space, and the step's name.
      String headerText =
          TextFormatter.format(uiManager.getIconCache().charForId(step.getRouteStep().getIconId()))
          + " " + step.getRouteStep().getName();
      result.add(new PlainTextItem(TextFormatter.format(StyledString.plain(headerText,
          StyleType.STYLE_41)), headerType));
      // Field 17 holds the indexes of the step's link features.
      for (int infoIndex = 0; infoIndex < stepBuffer.getCount(17); ++infoIndex) {
        int featureIndex = stepBuffer.getInt(17, infoIndex);
        ProtoBuf feature = route.getLinkFeature(featureIndex);
        // A text row is added only if field 1 or field 2 is present. Both go into one row, with
        // field 1 first.
        if (feature.has(1) || feature.has(2)) {
          List elements = Lists.newArrayList();
          if (feature.has(1)) {
            elements.add(StyledString.plain(feature.getString(1),
                StyleType.STYLE_28));
          }
          if (feature.has(2)) {
            elements.add(StyledString.plain(feature.getString(2),
                StyleType.STYLE_35));
          }
          result.add(new LinkItem(this, TextFormatter.format(elements)));
        }
        if (feature.has(3)) {
          String url = secondUrl(feature.getString(3));
          if (!StringUtil.isEmpty(url)) {
            StyledString str = StyledString.plain(
                String.valueOf(TextFormatter.LINK_PREFIX) + url,
                StyleType.STYLE_20);
            // The row shows the display form, but its listener holds featureIndex, so a click
            // rebuilds the URL to open from the same feature.
            result.add(new LinkItem(this, TextFormatter.format(str),
                new LinkClickListener(this, featureIndex)));
          }
        }
      }
    }
    return result;
  }

  @Override
  public boolean handle(int action, int itemIndex, Object payload) {
    boolean result = false;
    switch (action) {
      case 5:
        // itemIndex is a link feature index from LinkClickListener. The method returns true only
        // when a non-empty URL is launched; other actions return false.
        String url = firstUrl(route.getLinkFeature(itemIndex).getString(3));
        if (!StringUtil.isEmpty(url)) {
          host.getSettingsStore().launchUrl(url);
          result = true;
        }
        break;
    }
    return result;
  }

  @Override
  protected void onShowStep() {
    busy = false;
    currentDialog = new LinkListView(this, this);
    currentDialog.show();
  }

  @Override
  protected void onDismiss() {
    // The route is dropped here, so showRoute must supply one before the list is shown again.
    route = null;
    super.onDismiss();
  }

  @Override
  public void reopen() {
    // The route is held in a local so it can be shown again after the close.
    directions.DirectionsRoute localRoute = route;
    closeWizard();
    showRoute(localRoute);
  }

  public void showRoute(directions.DirectionsRoute newRoute) {
    // The route must be set before show, because the list built on show reads it.
    route = newRoute;
    super.show();
  }

  @Override public boolean isSubMode() {
    return busy;
  }
}
