/*
 * Multi-page wizard of actions for one place. The field state selects the page: buildActions lists
 * the command items for pages 0 to 3, and each show step builds a fresh PlaceActionsWindow over
 * that list. handle maps a clicked command to one of three things: a page change, a dispatch to
 * the MessageSender with a listener that shows a message on completion, or opening a photo flag
 * URL. reset walks back through the pages and reaches the base reset only from page 0. setPlace
 * must precede startFlow; onDismiss clears the place.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;
import android.net.Uri;

import com.google.common.collect.Lists;
import com.google.googlenav.CompletionListener;
import com.google.googlenav.MessageSender;
import com.google.googlenav.NavigationHost;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.view.android.BaseAlertDialog;
import com.google.googlenav.ui.view.android.ListItemAdapter;

import java.util.ArrayList;
import java.util.List;

import app.cards.CommandTextItem;

public class PlaceActionsDialog extends BaseWizard {
  private MessageSender actionHandler;
  Place place;
  private BaseAlertDialog previousDialog;
  /**
   * -1 means no page: isSubMode reports true, and buildActions returns an empty list.
   */
  int state = -1;
  /**
   * One listener is shared by every dispatched action.
   */
  private final CompletionListener cancelListener = new CancelActionListener(this);
  NavigationHost navigationHost;

  public PlaceActionsDialog(MessageSender actionHandler, WizardManager context, NavigationHost host) {
    super(context);
    this.actionHandler = actionHandler;
    this.navigationHost = host;
  }

  public void setPlace(Place place) {
    this.place = place;
  }

  /**
   * Sets the page without calling show, so page 0 appears on the next show.
   */
  public void startFlow() {
    // The place is sent through the handler before page 0 is selected.
    actionHandler.sendSimple(place, null);
    state = 0;
  }

  @Override
  public boolean handle(int command, int param, Object source) {
    boolean handled = true;
    // Example: command 1300 moves to page 2 and shows it; 1301 first sends a closing message for
    // the place, then moves to page 1.
    switch (command) {
      case 1300:
        setState(2);
        break;
      case 1301:
        actionHandler.sendClosing(place, null);
        setState(1);
        break;
      // Both groups are handled the same way; dispatchToHandler decides per command whether the
      // send is immediate or deferred.
      case 1302:
      case 1303:
      case 1304:
      case 1305:
      case 1306:
      case 1307:
      case 1309:
      case 1312:
        dispatchAction(command);
        break;
      case 1308:
      case 1310:
      case 1311:
      case 1314:
      case 1315:
      case 1316:
      case 1317:
        dispatchAction(command);
        break;
      case 1313:
        // The flag action is listed only when hasValidPlace holds, so the place has a location
        // when the URL is built.
        openFlagPhotoUrl();
        closeWizard();
        break;
      default:
        // Unknown commands clear the page and report that they were not handled.
        setState(-1);
        handled = false;
        break;
    }
    return handled;
  }

  private void dispatchAction(int action) {
    // The message is shown before the send; afterwards the page is cleared to -1, which shows the
    // wizard again with no actions.
    navigationHost.showMessage(StringResources.getString(1319));
    dispatchToHandler(action, cancelListener);
    setState(-1);
  }

  private boolean hasValidPlace() {
    // A place must be valid and have a location for the flag action to appear on page 0.
    return place.isValid() &&
        place.getLocation() != null;
  }

  private void openFlagPhotoUrl() {
    int numPhotos = 0;
    int startAt = 0;
    // The latlng parameter is the formatted coordinate pair, then a comma and the place's cid.
    String llToken = geo.GeoPoint.formatLatLng(
        place.getLocation().getLatitudeE6(),
        place.getLocation().getLongitudeE6()) + "," + place.getCid();
    // When the place has a photo URL, the range comes from its num and start query parameters.
    // Otherwise the count is the length of its photo results, and start stays 0.
    if (place.getPhotoUrl() != null) {
      String numStr = Uri.parse(place.getPhotoUrl())
          .getQueryParameter("num");
      if (numStr != null) {
        numPhotos = Integer.parseInt(numStr);
      }

      String startStr = Uri.parse(place.getPhotoUrl())
          .getQueryParameter("start");
      if (startStr != null) {
        startAt = Integer.parseInt(startStr);
      }
    } else {
      if (place.getPhotoResults() != null) {
        numPhotos = place.getPhotoResults().length;
      }
    }
    Uri.Builder sb = new Uri.Builder();
    sb.path("/maps/place");
    sb.appendQueryParameter("cid", Long.toUnsignedString(place.getCid()));
    sb.appendQueryParameter("view", "feature");
    sb.appendQueryParameter("mcsrc", "photo");
    // start and num are added only when some photos were counted; e.g. a photo URL with
    // num=5&start=10 gives start=10 and num=5.
    if (numPhotos != 0) {
      sb.appendQueryParameter("start", Integer.toString(startAt));
      sb.appendQueryParameter("num", Integer.toString(numPhotos));
    }
    // The relative feature path is embedded, encoded, as one query parameter of the outer
    // flag-image URL.
    String featureUrl = sb.build().toString();
    sb = new Uri.Builder();
    sb.scheme("http").authority("www.google.com").path("/maps/photos/flagImage")
        .appendQueryParameter("hl", Config.getLanguage())
        .appendQueryParameter("latlng", llToken)
        .appendQueryParameter("photofeatureurl",
            featureUrl);
    host.openUrl(sb.build().toString());
  }

  private void dispatchToHandler(int command, CompletionListener callback) {
    // Commands 1303 to 1306 and 1312 send at once with codes 1, 2, 4, 7 and 5. Commands 1307 to
    // 1311 and 1314 to 1317 use the deferred send with a code. Anything else, such as 1302, falls
    // to the plain deferred send.
    switch (command) {
      case 1303:
        actionHandler.sendWithCode(place, 1, callback);
        break;
      case 1304:
        actionHandler.sendWithCode(place, 2, callback);
        break;
      case 1305:
        actionHandler.sendWithCode(place, 4, callback);
        break;
      case 1306:
        actionHandler.sendWithCode(place, 7, callback);
        break;
      case 1307:
        actionHandler.sendWithCodeDeferred(place, 3, callback);
        break;
      case 1308:
        actionHandler.sendWithCodeDeferred(place, 2, callback);
        break;
      case 1309:
      case 1314:
      case 1315:
      case 1316:
      case 1317:
        actionHandler.sendWithCodeDeferred(place, 0, callback);
        break;
      case 1310:
        actionHandler.sendWithCodeDeferred(place, 1, callback);
        break;
      case 1311:
        actionHandler.sendWithCodeDeferred(place, 4, callback);
        break;
      case 1312:
        actionHandler.sendWithCode(place, 5, callback);
        break;
      default:
        actionHandler.sendDeferred(place, callback);
        break;
    }
  }

  private void setState(int newState) {
    // Each page change shows the wizard again, which builds a window for the new page.
    state = newState;
    show();
  }

  // Returns 2 when the dialog should close, 3 otherwise.
  private int advanceState() {
    int action = 3;
    // Back navigation: page 0 logs an event, clears the page and returns 2. Pages 1 and 2 go back
    // to page 0 and page 3 goes back to page 1, each showing the wizard again and returning 3.
    switch (state) {
      case 0:
        log.UserEventReporter.logEventWithTag(75, "b");
        state = -1;
        action = 2;
        break;
      case 1:
      case 2:
        setState(0);
        break;
      case 3:
        setState(1);
        break;
    }
    return action;
  }

  @Override
  public void reset() {
    // Only leaving page 0 reaches the base reset; other pages just go back one level.
    if (advanceState() == 2) {
      super.reset();
    }
  }

  @Override
  protected void onShowStep() {
    // The new window is shown before the old one is dismissed, so the switch happens with the new
    // window already showing.
    previousDialog = currentDialog;
    currentDialog = new PlaceActionsWindow(this);
    currentDialog.show();
    if (previousDialog != null) {
      previousDialog.dismiss();
      previousDialog = null;
    }
  }

  @Override
  protected void onDismiss() {
    place = null;
    super.onDismiss();
  }

  @Override
  public boolean isSubMode() {
    return state == -1;
  }

  public List buildActions() {
    // Each entry pairs a title string id with the command id that a click sends back to handle.
    ArrayList list = Lists.newArrayList();
    switch (state) {
      case 0:
        addAction(list, 1332, 1300);
        addAction(list, 1337, 1301);
        addAction(list, 1331, 1303);
        addAction(list, 1333, 1312);
        if (hasValidPlace()) {
          addAction(list, 985, 1313);
        }
        addAction(list, 1327, 1302);
        break;
      case 1:
        addAction(list, 1326, 1308);
        addAction(list, 1321, 1309);
        addAction(list, 1328, 1310);
        addAction(list, 1324, 1307);
        addAction(list, 1327, 1311);
        break;
      case 2:
        addAction(list, 1330, 1304);
        addAction(list, 1329, 1305);
        addAction(list, 1323, 1307);
        addAction(list, 1327, 1306);
        break;
      case 3:
        addAction(list, 1335, 1314);
        addAction(list, 1334, 1315);
        addAction(list, 1339, 1316);
        addAction(list, 1327, 1317);
        break;
      default:
        break;
    }
    return list;
  }

  private static void addAction(List list, int titleId, int buttonId) {
    list.add(new CommandTextItem(
        StringResources.getString(titleId),
        StyleType.STYLE_20, buttonId));
  }

  protected ListItemAdapter createAdapter(Context context) {
    // The adapter reflects the current page, so it must be created after state is set.
    return new ListItemAdapter(context, null, buildActions(), 1);
  }
}
