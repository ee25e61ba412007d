/*
 * Manages the widgets laid over the map. It fills a shared container with one or two template
 * rows, attaches touch buttons found by id in either the map's root view or a separate button
 * container, and updates the title, location and traffic views. The constructor picks one
 * ViewOverlay delegate from the vector-map flag, and the row methods hand that delegate back to
 * callers. onActivated registers the buttons. The title-bar set can include the layer button,
 * whose view becomes popupView, so getView stays null until that button is added.
 */
package com.google.googlenav.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.android.AndroidBubbleView;
import com.google.googlenav.ui.android.AndroidVectorView;
import com.google.googlenav.ui.android.BaseAndroidView;
import com.google.googlenav.ui.android.ButtonContainer;
import com.google.googlenav.ui.android.PlaceClickListener;
import com.google.googlenav.ui.android.TemplateView;
import com.google.googlenav.ui.view.android.BubbleOverlayView;
import com.google.googlenav.ui.view.android.ClickableItemView;
import com.google.googlenav.ui.view.android.TransitStatusView;
import app.layers.LayerMenuController;
import directions.DirectionsRoute;
import geo.GeoPoint;
import util.StringUtil;

import java.util.List;

public class InviteDialog {
  private static final Object instanceLock = new Object();
  private static boolean sInitialized = false;
  private static InviteDialog instance;

  /**
   * getInstance returns whatever setInstance last stored, or null before any call; nothing in this
   * class stores an instance there.
   */
  public static void setInstance(InviteDialog value) {
     instance = value;
  }
  public static InviteDialog getInstance() {
      return instance;
  }

  /**
   * mapView supplies the root view used for title-bar, layer, location and title lookups;
   * container holds the row templates; buttonContainer holds the remaining touch buttons and the
   * title text.
   */
  private final BaseAndroidView mapView;
  private final ViewGroup container;
  private final ViewOverlay buttonDelegate;
  private final ButtonContainer buttonContainer;

  public InviteDialog(ViewGroup container, BaseAndroidView mapView, ButtonContainer buttonContainer) {
    this.mapView = mapView;
    this.container = container;

    // The delegate type is fixed here from the vector-map flag. showRowOnMap and clearMapOverlay
    // read the flag again on each call instead of relying on this choice.
    if (AppConfig.getInstance().isVectorMapEnabled()) {
      buttonDelegate = new ViewOverlay(container, mapView, false);
    } else {
      // Without vector maps, the bubble view is found by id in the map's root view and cast, so
      // that layout must contain an AndroidBubbleView with this id.
      View overlay = mapView.getRootView();
      int viewId = 2131755088;
      buttonDelegate = new BubbleOverlayView(container, (AndroidBubbleView)overlay.findViewById(viewId));
    }

    this.buttonContainer = buttonContainer;
  }

  /**
   * Zoom controls are refreshed first. Button type 6 is added only before Honeycomb, and the
   * title-bar buttons only when the title bar is enabled.
   */
  public void onActivated(UiHost host) {
    host.getZoomControls().refresh();

    if(!AndroidVersions.isHoneycombOrLater()) {
       addTouchButton(6, new OpenMenuHandler(this, host), null);
    }
    if(AppConfig.getInstance().isTitleBarEnabled()){
       registerButtons(host);
    }
  }

  private void registerButtons(UiHost host) {
    if (AppConfig.getInstance().isLayerButtonEnabled()) {
       // The returned overlay is cast to ClickableItemView to get its view, which becomes
       // popupView and is bound to the layer menu controller.
       ClickableItemView item =
                 (ClickableItemView)addTouchButton(8, null, null);
       popupView = item.getView();
       LayerMenuController.getInstance().bindView(this.popupView, null);
    }
    addTouchButton(11, new OpenSearchHandler(this, host), null);

    // A PLACEHOLDER-styled title makes setTitleList clear the action bar query rather than put
    // this string into it.
    setTitleList(Lists.newArrayList(new StyledString[] {
        StyledString.ofStyledText(StringResources.getString(1294), StyleType.PLACEHOLDER)}));
    // Buttons 8 and 12 depend on the same flag, so exactly one of them is added.
    if(!AppConfig.getInstance().isLayerButtonEnabled()){
      addTouchButton(12, new SetModeHandler(this, host), null);
    }
    addTouchButton(13, new OnlineActionHandler(this, host), null);
    addTouchButton(14, new ShowTitleHandler(this, host), null);
  }

  /**
   * Assigned only in registerButtons when the layer button is enabled; it is null otherwise.
   */
  private View popupView;

  public View getView() {
    return popupView;
  }

  public ViewOverlay showRow(Row row, ItemSelectionListener listener,
      boolean highlighted) {
    // Heights 18 and 1 select template 2131755082 and later bind the footer text. Any other
    // height, for example 5, selects template 2131755074, and the footer view is hidden.
    boolean useFirstComponent = row.height == 18 || row.height == 1;
    TemplateView detailsLeft;
    if (useFirstComponent) {
      container.findViewById(2131755074).setVisibility(View.GONE);
      detailsLeft = (TemplateView) container.findViewById(2131755082);
    } else {
      container.findViewById(2131755082).setVisibility(View.GONE);
      detailsLeft = (TemplateView) container.findViewById(2131755074);
    }
    detailsLeft.setTemplateContent(row);
    // The key is compared by identity. Together with the highlighted flag this picks one of four
    // backgrounds, for example a highlighted non-key row gets 2130838305.
    if (row.key == Row.HIGHLIGHT_KEY) {
      detailsLeft.setBackgroundResource(highlighted
          ? 2130838313
          : 2130838325);
    } else {
      detailsLeft.setBackgroundResource(highlighted
          ? 2130838305
          : 2130838317);
    }
    detailsLeft.setVisibility(View.VISIBLE);
    // The second template and view 2131755077 that showRowPair can leave visible are hidden, so a
    // single row shows no leftovers.
    container.findViewById(2131755076).setVisibility(View.GONE);
    container.findViewById(2131755077).setVisibility(View.GONE);
    // The transit slot may be absent from the layout, hence the null check. It is hidden here and
    // shown again only by the four-argument overload.
    View transitView = container.findViewById(2131755085);
    if (transitView != null) {
      transitView.setVisibility(View.GONE);
    }
    // The divider inside the chosen template follows that template's own showsBottomDivider
    // answer.
    int visible = detailsLeft.showsBottomDivider()
        ? View.VISIBLE
        : View.GONE;
    detailsLeft.findViewById(2131755075).setVisibility(visible);
    // The footer text is bound after the container is bound; showContainer makes the container
    // VISIBLE.
    ViewOverlay overlay = showContainer(listener);
    TextView text = (TextView) container.findViewById(2131755036);
    if (useFirstComponent) {
      bindText(text, row.footerText);
    } else {
      text.setVisibility(View.GONE);
    }
    return overlay;
  }

  /**
   * Formatted text is shown, or the view is hidden when the text is null or its plain text is
   * empty.
   */
  private void bindText(TextView tv, StyledString text) {
    boolean blank = isBlank(text);
    if (!blank) {
      tv.setText(TextFormatter.format(text));
      tv.setVisibility(View.VISIBLE);
    } else {
      tv.setVisibility(View.GONE);
    }
  }

  private boolean isBlank(StyledString text) {
    return (text == null || StringUtil.isEmpty(text.plainText));
  }

  public ViewOverlay showRow(Row row, ItemSelectionListener listener,
      boolean highlighted, View transitView) {
    // The plain showRow runs first and hides the transit slot. The slot's children are then
    // replaced by the given view and the slot is shown. A null view or a missing slot leaves the
    // slot hidden.
    ViewOverlay overlay = showRow(row, listener, highlighted);
    if (transitView != null) {
      int viewId = 2131755085;
      ViewGroup transitContainer = (ViewGroup) container.findViewById(viewId);
      if (transitContainer != null) {
        transitContainer.removeAllViews();
        transitContainer.addView(transitView);
        transitContainer.setVisibility(View.VISIBLE);
      }
    }
    return overlay;
  }

  public ViewOverlay showRowOnMap(Row row, ItemSelectionListener listener,
      boolean highlighted, GeoPoint point) {
    // With vector maps the row is also shown as a bubble at the point through the map view, which
    // must then be an AndroidVectorView. Otherwise this behaves like showRow and the point is
    // ignored.
    ViewOverlay overlay = showRow(row, listener, highlighted);
    if (AppConfig.getInstance().isVectorMapEnabled()) {
      ((AndroidVectorView) mapView).showBubble(point, container, overlay, listener);
    }
    return overlay;
  }

  public void clearMapOverlay() {
    // Only with vector maps is the map resumed; otherwise the call does nothing.
    if (AppConfig.getInstance().isVectorMapEnabled()) {
      ((AndroidVectorView) mapView).resumeMap();
    }
  }

  public ViewOverlay showRowPair(Row firstRow, Row secondRow,
      ItemSelectionListener listener, boolean highlighted) {
    // Both side-by-side templates are filled and shown. Their dividers, template 2131755082 and
    // view 2131755077 are hidden, the reverse of showRow, so the two methods can alternate on one
    // container. The footer text and transit slot are not touched.
    TemplateView detailsLeft = (TemplateView)this.container.findViewById(2131755074);
    detailsLeft.setTemplateContent(firstRow);
    detailsLeft.setBackgroundResource(highlighted ? 2130838314 : 2130838326);
    detailsLeft.setVisibility(View.VISIBLE);

    TemplateView detailsRight = (TemplateView)this.container.findViewById(2131755076);
    detailsRight.setTemplateContent(secondRow);
    detailsRight.setBackgroundResource(highlighted ? 2130838306 : 2130838318);
    detailsRight.setVisibility(View.VISIBLE);

    detailsLeft.findViewById(2131755075).setVisibility(View.GONE);
    detailsRight.findViewById(2131755075).setVisibility(View.GONE);
    container.findViewById(2131755082).setVisibility(View.GONE);
    container.findViewById(2131755077).setVisibility(View.GONE);
    return showContainer(listener);
  }

  private ViewOverlay showContainer(ItemSelectionListener listener) {
    // The container is made visible so the bound rows show; every call returns the same
    // delegate.
    container.setVisibility(View.VISIBLE);
    PlaceClickListener.bind(container, listener, buttonDelegate);
    return buttonDelegate;
  }

  // Each button type maps to a view id plus an optional background,
  // label view, click target and content description string.
  public ViewOverlay addTouchButton(int buttonType,
      ItemSelectionListener listener, String label) {
    // Ids are resolved in two stages: the first switch picks ids, icon and description per type,
    // and the second picks the parent view to search. A value of -1 means unset for the icon,
    // label view, secondary image and description; the description otherwise defaults to string
    // 241.
    int buttonId;
    View buttonIconView;
    int labelViewId = -1;
    int iconResourceId = -1;
    int contentDescriptionId = 241;
    int secondaryImage = -1;
    switch (buttonType) {
      // Any type not listed, such as 0 or 21, throws before any view is touched.
      default:
        throw new IllegalArgumentException("Unknown touchscreen button type: "
            + buttonType);
      case 6:
      case 19:
        contentDescriptionId = 751;
        iconResourceId = 2130837608;
        buttonId = 2131755116;
        break;
      case 7:
        iconResourceId = 2130837548;
        contentDescriptionId = 88;
        buttonId = 2131755115;
        break;
      case 8:
        // Types 8, 11, 13 and 14 leave the icon at -1, and type 12 keeps the default -1, so these
        // views keep their layout background.
        iconResourceId = -1;
        contentDescriptionId = 489;
        buttonId = 2131755422;
        break;
      case 9:
        iconResourceId = 2130837595;
        contentDescriptionId = 731;
        buttonId = 2131755113;
        break;
      case 10:
        iconResourceId = 2130837596;
        contentDescriptionId = 732;
        buttonId = 2131755114;
        break;
      case 11:
        buttonId = 2131755508;
        iconResourceId = -1;
        contentDescriptionId = 1292;
        break;
      case 12:
        contentDescriptionId = 932;
        buttonId = 2131755510;
        break;
      case 13:
        buttonId = 2131755512;
        contentDescriptionId = 596;
        iconResourceId = -1;
        break;
      case 14:
        buttonId = 2131755513;
        contentDescriptionId = 751;
        iconResourceId = -1;
        break;
      case 20:
        iconResourceId = 2130837618;
        contentDescriptionId = 812;
        buttonId = 2131755107;
        break;
      case 1:
        iconResourceId = 2130837641;
        contentDescriptionId = 1592;
        buttonId = 2131755111;
        break;
      case 2:
        iconResourceId = 2130837637;
        contentDescriptionId = 1593;
        buttonId = 2131755110;
        break;
      case 3:
        iconResourceId = 2130837621;
        buttonId = 2131755106;
        contentDescriptionId = 1021;
        break;
      case 4:
        iconResourceId = 2130837611;
        buttonId = 2131755108;
        contentDescriptionId = 807;
        break;
      case 5:
      case 15:
      case 16:
      case 17:
      case 18:
        // Types 5 and 15 to 18 depend on the segmented-directions flag. When it is on, they use a
        // labelled button whose secondary view takes the clicks, and type 16 keeps the default
        // description 241. Example: type 17 gets icon 2130837584 and description 436, and clicks
        // go to view 2131755756.
        if (AppConfig.getInstance().isSegmentedDirectionsEnabled()) {
          secondaryImage = 2131755756;
          buttonId = 2131755757;
          labelViewId = 2131755758;
          switch (buttonType) {
            case 15:
              iconResourceId = 2130837591;
              contentDescriptionId = 1296;
              break;
            case 16:
              iconResourceId = 2130837579;
              break;
            case 17:
              iconResourceId = 2130837584;
              contentDescriptionId = 436;
              break;
            case 18:
              iconResourceId = 2130837593;
              contentDescriptionId = -1;
              break;
            default:
              iconResourceId = 2130837576;
              contentDescriptionId = -1;
              break;
          }
          break;
        } else {
          // When the flag is off, all five types share one button id with no label view.
          buttonId = 2131755105;
          switch (buttonType) {
            case 15:
              iconResourceId = 2130837589;
              contentDescriptionId = 1296;
              break;
            case 16:
              iconResourceId = 2130837577;
              break;
            case 17:
              // Type 17 can instead become a text button whose label view is the button itself,
              // with no icon or description. The break leaves the inner switch before the icon
              // settings below.
              if (AppConfig.useTextOverviewButton()) {
                contentDescriptionId = -1;
                labelViewId = 2131755104;
                iconResourceId = -1;
                buttonId = 2131755104;
                break;
              }
              contentDescriptionId = 436;
              iconResourceId = 2130837582;
              break;
            default:
              iconResourceId = 2130837576;
              contentDescriptionId = -1;
              break;
          }
          break;
        }
    }
    // Title bar and segmented direction buttons live in the root view,
    // all others in the button container.
    View buttonContainerToUse;
    switch (buttonType) {
      case 5:
      case 15:
      case 16:
      case 17:
      case 18:
        // The flag is read again here and must agree with the first switch, or the ids chosen
        // there are searched in the wrong parent.
        if (AppConfig.getInstance().isSegmentedDirectionsEnabled()) {
          buttonContainerToUse = mapView.getRootView();
          buttonIconView = buttonContainerToUse.findViewById(buttonId);
        } else {
          buttonContainerToUse = buttonContainer;
          buttonIconView = buttonContainerToUse.findViewById(buttonId);
        }
        break;
      case 8:
      case 11:
      case 12:
      case 13:
      case 14:
        buttonContainerToUse = mapView.getRootView();
        buttonIconView = buttonContainerToUse.findViewById(buttonId);
        break;
      default:
        buttonContainerToUse = buttonContainer;
        buttonIconView = buttonContainerToUse.findViewById(buttonId);
    }
    // When the view is missing from the chosen parent, null is returned, no listener is attached
    // and no view is changed.
    if (buttonIconView == null) {
      return null;
    }
    if (iconResourceId != -1) {
      buttonIconView.setBackgroundResource(iconResourceId);
    }
    if (labelViewId != -1) {
      // The label view is found in the same parent as the button, and its text becomes the label
      // argument, which may be null.
      TextView buttonLabelView = (TextView) buttonContainerToUse.findViewById(labelViewId);
      buttonLabelView.setText(label);
    }
    if (contentDescriptionId != -1) {
      String contentDescription =
          StringResources.getString(contentDescriptionId);
      buttonIconView.setContentDescription(contentDescription);
    }
    ClickableItemView clickableView;
    listener = withSelectionListener(listener);
    // With a secondary image, that second view receives the clicks and is made visible; the icon
    // view is still shown below.
    if (secondaryImage == -1) {
      clickableView = new ClickableItemView(buttonIconView, listener);
    } else {
      View secondView = buttonContainerToUse.findViewById(secondaryImage);
      clickableView = new ClickableItemView(secondView, listener);
      secondView.setVisibility(View.VISIBLE);
    }
    // The layer button's visibility follows the layer-button flag. Every other button is made
    // VISIBLE, and type 12 also shows its divider view.
    if (buttonType == 8) {
      buttonIconView.setVisibility(AppConfig.getInstance().isLayerButtonEnabled()
          ? View.VISIBLE
          : View.GONE);
    } else {
      buttonIconView.setVisibility(View.VISIBLE);
      if (buttonType == 12) {
        View divider = buttonContainerToUse.findViewById(2131755511);
        divider.setVisibility(View.VISIBLE);
      }
    }
    return clickableView;
  }

  public ButtonContainer getButtonContainer() {
    return buttonContainer;
  }

  /**
   * The formatted title is shown in the button container's title view. When title padding is
   * needed, the left padding becomes 100 pixels while the other sides keep their current values.
   */
  public void setTitleText(StyledString title) {
    int viewId = 2131755109;
    TextView text = (TextView) buttonContainer.findViewById(viewId);
    text.setText(TextFormatter.format(title));
    text.setVisibility(View.VISIBLE);

    if (AppConfig.getInstance().needsTitlePadding()) {
      int left = 100;
      text.setPadding(left, text.getPaddingTop(), text.getPaddingRight(),
          text.getPaddingBottom());
    }
  }

  public ViewOverlay createTransitView(DirectionsRoute route,
      EventHandler eventHandler, boolean isDualPaneMode) {

    // A new view is built on each call, attached to the button container; this class keeps no
    // reference to it.
    return new TransitStatusView(buttonContainer, route, eventHandler,
        isDualPaneMode);
  }

   public void setTitleList(List list) {
     // With the action bar enabled, only the first element's style is checked. A PLACEHOLDER style
     // clears the query, and otherwise the whole list's formatted text becomes the query. Without
     // the action bar, the text goes into the root view's title view if one is present.
     if(AppConfig.getInstance().isActionBarEnabled()) {
         if(StyleType.PLACEHOLDER == ((StyledString)list.get(0)).style) {
             ActionBarController.getInstance().setQuery("");
         } else {
             ActionBarController.getInstance().setQuery(TextFormatter.format(list).toString());
         }
     } else {
         TextView view =
         (TextView) mapView.getRootView().findViewById(2131755017);
         if(view != null) {
             view.setText(TextFormatter.format(list));
         }
     }
   }

  public boolean isActionBarShowing() {
    // The && short-circuits, so expandSearch is called only when the action bar is enabled, and
    // its answer decides the result.
    return AppConfig.getInstance().isActionBarEnabled()
      && ActionBarController.getInstance().expandSearch();
  }

  public void setImageForButton(int buttonIndex) {
     // This is the same view id that addTouchButton uses for button type 14; nothing happens if
     // the view is missing.
     ImageView view = (ImageView) mapView.getRootView().findViewById(2131755513);
     if(view!=null) {
         view.setImageResource(getButtonImageResource(buttonIndex));
     }
  }

  private int getButtonImageResource(int buttonIndex) {
      // Indices 1 to 5 each map to one image. Example: index 3 gives 2130837632, while index 0 or
      // 6 gives -1.
      return buttonIndex == 1 ? 2130837630 : buttonIndex == 2
          ? 2130837634
          : buttonIndex == 3 ? 2130837632
              : buttonIndex == 4 ? 2130837562
                  : buttonIndex == 5 ? 2130837564
                      : -1;
  }

  /**
   * The argument is returned unchanged; addTouchButton passes every listener through here before
   * attaching it.
   */
  public static ItemSelectionListener withSelectionListener(
      ItemSelectionListener listener) {
    return listener;
  }

  /**
   * The listener is returned unchanged; setClickListener passes its listener through here.
   */
  public static View.OnClickListener withListener(View.OnClickListener onClickListener) {
    return onClickListener;
  }

  public static void setClickListener(View view, View.OnClickListener listener) {
    view.setOnClickListener(withListener(listener));
  }

  /**
   * The view is looked up fresh in the root view on each call and is null if the layout lacks it.
   */
  public View getLocationView() {
    return mapView.getRootView().findViewById(
        2131755505);
  }

  public void showLocationView() {
    View locationContainer =
        mapView.getRootView().findViewById(
            2131755505);
    // Only a GONE view is made visible; an INVISIBLE one stays INVISIBLE.
    if (locationContainer != null
        && locationContainer.getVisibility() == View.GONE) {
      locationContainer.setVisibility(View.VISIBLE);
    }
  }

  public boolean hideLocationView() {
    View locationContainer =
        mapView.getRootView().findViewById(
            2131755505);
    // Returns true only when a VISIBLE view was actually hidden, and false when the view is
    // absent, INVISIBLE or already GONE.
    if (locationContainer != null
        && locationContainer.getVisibility() == View.VISIBLE) {
      locationContainer.setVisibility(View.GONE);
      return true;
    }
    return false;
  }

  public void showButtons() {
    buttonContainer.updateMargins();
  }

  public void hideButtons() {
    buttonContainer.startSlideAnimation();
  }

  public boolean updateTrafficButton() {
    // This is the view id of button types 6 and 19, which addTouchButton places in the button
    // container.
    int viewId = 2131755116;
    View trafficButton = buttonContainer.findViewById(viewId);
    // Only a present and VISIBLE button is updated, and the return value says whether it was.
    // States 3, 4 and 5 each pick an image, and any other state falls back to the state-3 image.
    if (trafficButton != null && trafficButton.getVisibility() == View.VISIBLE) {
      switch (AndroidFeatures.current.getState()) {
        case 3:
          trafficButton.setBackgroundResource(2130837601);
          break;
        case 4:
          trafficButton.setBackgroundResource(2130837602);
          break;
        case 5:
          trafficButton.setBackgroundResource(2130837605);
          break;
        default:
          trafficButton.setBackgroundResource(2130837601);
      }
      return true;
    }
    return false;
  }

  public void setCompassMargin(int x, int y) {
      // Only vector map views receive the margin; for other map views the call does nothing.
      if (mapView instanceof AndroidVectorView) {
          ((AndroidVectorView) mapView).setCompassMargin(x,y);
      }
  }
}
