package com.google.googlenav.mylocationnotifier;

import location2.LocationFix;

import android.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import settings.AppSettings;

import app.login.AuthSession;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.StringResources;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.SnapToPlaceListener;
import com.google.googlenav.friend.SnapToPlaceRequestBuilder;
import com.google.googlenav.ui.UiHost;

import log.EventProtoUtil;

import util.StringUtil;

/**
 * Abstract base class for all the cards that can be shown over the
 * layout. 
 */
public abstract class LocationCardBase implements SnapToPlaceListener {
  /**
   * Shared by every card and by MultiResultAdapter. It must be set through setActivity before any
   * card is shown, because show, buildHeader and the adapters all inflate from it.
   */
  protected static MapsActivity activity;

  protected final MyLocationNotifierManager manager;
  protected final UiHost uiController;

  protected HeaderView headerView;
  protected ListPopupWindow popupWindow;

  public static void setActivity(MapsActivity mapsActivity) {
    activity = mapsActivity;
  }

  public LocationCardBase(MyLocationNotifierManager manager) {
    this.manager = manager;
    this.uiController = manager.getUiController();
  }

  /**
   * Runs when the header was shown. Child classes may implement
   * popup window handling in here.
   */
  protected void onShown() {
  }

  /**
   * Runs when the header was hidden. Child classes may implement
   * popup cleanup work in here.
   */
  protected void onHidden() {
  }

  /**
   * Show the header. This method is called from the activate method
   * of MyLocationNotifierManager. It puts the header into the action
   * bar and builds the popup, if there is an adapter.
   */
  void show() {
    // buildHeader must leave headerView non-null, because the manager, the custom view and the
    // popup anchor below all use it.
    buildHeader();
    headerView.setMyLocationNotifierManager(manager);

    ActionBarController.getInstance().setCustomView(headerView, 
        new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                   ViewGroup.LayoutParams.MATCH_PARENT,
                                   Gravity.CENTER_VERTICAL | Gravity.LEFT));
    ActionBarController.getInstance().updateTitle(
        2130838041, null, null, true);

    ListAdapter adapter = createAdapter();
    
    // When createAdapter returns null, popupWindow stays unset for this show, and showPopup and
    // dismissPopup then do nothing.
    if (adapter != null) {
      popupWindow = new ListPopupWindow(activity);
      // A modal popup takes touches outside it and dismisses on them, instead of passing them to
      // the map below.
      popupWindow.setModal(true);
      popupWindow.setAdapter(adapter);
      popupWindow.setAnchorView(headerView);
      popupWindow.setOnItemClickListener(createItemClickListener());
    }

    // Runs after the popup is built, so subclasses may call showPopup from onShown.
    onShown();
  }

  void hide() {
    dismissPopup();

    ActionBarController.getInstance().refreshBar();
    ActionBarController.getInstance().updateTitle(2130838041,
        StringResources.getString(721),
        "",
        false);
    // Clearing headerView makes isShowing false. Every buildHeader only inflates when headerView
    // is null, so the next show builds a fresh header.
    headerView = null;
    onHidden();
  }
  
  boolean isShowing() {
    // A non-null header alone is not enough. isShown also requires the view and all its ancestors
    // to be visible and attached.
    return headerView != null && headerView.isShown();
  }

  protected abstract void buildHeader();

  /**
   * Creates and returns the adapter to use. This can return null,
   * in which case no popup is created.
   */
  protected abstract ListAdapter createAdapter();
  protected abstract AdapterView.OnItemClickListener createItemClickListener();

  protected void showPopup() {
    if (popupWindow != null) {
      // The popup is shown later on the main handler, not during this call. PopupShowTask reads
      // popupWindow when it runs.
      uiController.getTaskQueue().postRunnable(new PopupShowTask(this), true);
    }
  }

  void dismissPopup() {
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
  }

  /**
   * Send a location report to the server, and log it.
   *
   * @param fix the fix to send
   * @param query the query to send, or null if no query was present
   * @param callback the callback to assign this to
   * @param comment the comment for the user event details
   */
  protected void sendLocationReport(LocationFix fix, String query,
      SnapToPlaceListener callback, String comment) {
    // The same event proto goes into the request and into the log, so both carry the same comment.
    ProtoBuf userEvent = EventProtoUtil.createEvent(118, comment, "");
    
    SnapToPlaceRequestBuilder builder = new SnapToPlaceRequestBuilder()
        .setSelectedLat(fix.getPoint().getLatitudeE6() / 10)
        .setSelectedLng(fix.getPoint().getLongitudeE6() / 10)
        .setCallback(callback)
        .setShouldReverseGeoCode(false)
        .setPurpose(0)
        .setUserEvent(userEvent);
    
    // Null and empty queries are both left off the request.
    if (!StringUtil.isEmpty(query)) {
      builder.setQuery(query);
    }

    if (fix.hasAccuracy()) {
      // Accuracy is truncated to whole meters. For example, 12.9 becomes 12.
      builder.setAccuracyMeters((int) fix.getAccuracy());
    }
    if (fix.hasAccuracy()) {
      builder.setRadiusMeters((int) fix.getAccuracy());
    }

    // Personalization is only asked for with a signed-in session.
    if (AuthSession.getInstance().isSignedIn()) {
      builder.setShouldBePersonalized(true);
    }

    AppSettings.getInstance().addRequest(builder.build());
    EventProtoUtil.logEvent(userEvent);
  }

  protected TextView findTextView(View container, int id) {
    return (TextView) container.findViewById(id);
  }
}
