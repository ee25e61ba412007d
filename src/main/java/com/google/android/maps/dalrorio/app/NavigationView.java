package com.google.android.maps.dalrorio.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.dalrorio.vector.ListenerCheck;
import com.google.android.maps.dalrorio.vector.MapAnimation;
import com.google.android.maps.dalrorio.vector.CameraController;
import com.google.android.maps.dalrorio.vector.MapMode;
import com.google.android.maps.dalrorio.vector.OverlayListener;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The navigation screen: the map, the top bar with the current step, the
 * directions list and the buttons over the map. States drive it through
 * {@link NavigationCallbacks}; {@link UIEventHandler} binds its listeners.
 */
public class NavigationView extends FrameLayout implements NavigationCallbacks {

  /** How long the map controls stay up, and how long after a touch imagery returns. */
  private static final int CONTROLS_VISIBLE_MS = 5000;

  /** How long a zoom button's step takes, as for a two-finger tap. */
  private static final int ZOOM_DURATION_MS = 330;

  private final NavigationMapView mapView;
  private final TopBarView topBar;
  private final ListView directionsList;
  private final TextView statusText;
  private final TextView footerText;
  private final LinearLayout mapControls;

  private final ImageButton zoomInButton;
  private final ImageButton zoomOutButton;
  private final ImageButton trafficButton;
  private final ImageButton muteButton;
  private final ImageButton backToMyLocationButton;
  private final ImageButton listViewButton;
  private final ImageButton routeOptionsButton;
  private final ImageButton alternateRouteButton;
  private final ImageButton streetViewButton;
  private final ImageButton streetViewLaunchButton;
  private final ImageButton rerouteButton;
  private final ImageButton destinationNotHereButton;
  private final ImageButton routeOverviewButton;
  private final ImageButton exitButton;
  private final ImageButton closeActivityButton;
  private final ImageButton destinationButton;
  private final ImageButton layersButton;
  private final ImageButton voiceSearchButton;
  private final ImageButton navigationImageButton;

  private final ViewFader controlsFader;

  /** Called after a dialog's intent was launched from its confirm button. */
  View.OnClickListener confirmListener;
  /** Called when a dialog is dismissed, and when the shown route is cleared. */
  View.OnClickListener dismissListener;
  /** uptimeMillis of the last touch; IdleHideRunnable counts from it. */
  long lastInteractionTime;
  /** The last location given; a road name that loads for an older one is dropped. */
  Location lastLocation;
  /** The voice search button, pressed while recording; PressStateRunnable sets it. */
  View pressableView;

  private View.OnTouchListener interceptTouchListener;
  private DialogInterface.OnCancelListener loadingCancelListener;
  private DialogInterface.OnClickListener speechInstallListener;
  private ProgressDialog progressDialog;
  private ProgressDialog recordingDialog;
  private AlertDialog dialog;

  private NavigationController controller;
  private CameraController mapController;
  private directions2.Trip currentTrip;
  private directions2.Trip[] allTrips;
  private boolean detailShown;
  private boolean fullScreen;
  private boolean satelliteVisible;
  private int viewMode;
  private int trafficMode;
  private final IdleHideRunnable idleHideRunnable;
  private RouteListener routeListener;

  public NavigationView(Context context) {
    super(context);
    mapView = new NavigationMapView(context);
    addView(mapView);

    LinearLayout top = new LinearLayout(context);
    top.setOrientation(LinearLayout.VERTICAL);
    topBar = new TopBarView(context);
    top.addView(topBar);
    statusText = new TextView(context);
    top.addView(statusText);
    addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
        Gravity.TOP));

    directionsList = new ListView(context);
    directionsList.setVisibility(View.GONE);
    addView(directionsList);

    footerText = new TextView(context);
    addView(footerText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM));

    mapControls = new LinearLayout(context);
    mapControls.setOrientation(LinearLayout.VERTICAL);
    addView(mapControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    zoomInButton = addButton(android.R.drawable.btn_plus);
    zoomOutButton = addButton(android.R.drawable.btn_minus);
    trafficButton = addButton(android.R.drawable.ic_menu_mapmode);
    muteButton = addButton(android.R.drawable.ic_lock_silent_mode);
    backToMyLocationButton = addButton(android.R.drawable.ic_menu_mylocation);
    listViewButton = addButton(android.R.drawable.ic_menu_agenda);
    routeOptionsButton = addButton(android.R.drawable.ic_menu_preferences);
    alternateRouteButton = addButton(android.R.drawable.ic_menu_directions);
    streetViewButton = addButton(android.R.drawable.ic_menu_view);
    streetViewLaunchButton = addButton(android.R.drawable.ic_menu_gallery);
    rerouteButton = addButton(android.R.drawable.ic_menu_rotate);
    destinationNotHereButton = addButton(android.R.drawable.ic_menu_close_clear_cancel);
    routeOverviewButton = addButton(android.R.drawable.ic_media_play);
    exitButton = addButton(android.R.drawable.ic_menu_close_clear_cancel);
    closeActivityButton = addButton(android.R.drawable.ic_menu_revert);
    destinationButton = addButton(android.R.drawable.ic_menu_myplaces);
    layersButton = addButton(android.R.drawable.ic_menu_sort_by_size);
    voiceSearchButton = addButton(android.R.drawable.ic_btn_speak_now);
    navigationImageButton = addButton(android.R.drawable.ic_menu_info_details);
    pressableView = voiceSearchButton;

    dismissListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissDialogs();
      }
    };
    controlsFader = new ViewFader(this, mapControls, true);
    idleHideRunnable = new IdleHideRunnable(this);
  }

  private ImageButton addButton(int icon) {
    ImageButton button = new ImageButton(getContext());
    button.setImageResource(icon);
    mapControls.addView(button);
    return button;
  }

  /**
   * Starts the intent from the view's context; a missing activity shows a toast instead.
   */
  static void launchIntent(NavigationView view, Intent intent) {
    try {
      view.getContext().startActivity(intent);
    } catch (ActivityNotFoundException e) {
      view.post(new ToastRunnable(view, e.getMessage(), Toast.LENGTH_SHORT));
    }
  }

  public NavigationMapView getMapView() {
    return mapView;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    lastInteractionTime = SystemClock.uptimeMillis();
    if (satelliteVisible) {
      setSatelliteVisible(false);
      postDelayed(idleHideRunnable, CONTROLS_VISIBLE_MS);
    }
    if (interceptTouchListener != null && interceptTouchListener.onTouch(this, event)) {
      return true;
    }
    return super.onInterceptTouchEvent(event);
  }

  /** Whether the point, in this view's coordinates, lies on the map. */
  public boolean containsPoint(float x, float y) {
    return x >= mapView.getLeft() && x < mapView.getRight()
        && y >= mapView.getTop() && y < mapView.getBottom();
  }

  public void setOnInterceptTouchListener(View.OnTouchListener listener) {
    interceptTouchListener = listener;
  }

  public boolean isInterceptingTouches() {
    return interceptTouchListener != null;
  }

  public boolean isDetailShown() {
    return detailShown;
  }

  public void showNavigationPanel() {
    topBar.setVisibility(View.VISIBLE);
  }

  public void hideNavigationPanel() {
    topBar.setVisibility(View.GONE);
  }

  private void showDirectionsList() {
    detailShown = true;
    directionsList.setVisibility(View.VISIBLE);
  }

  /**
   * Hides the directions list; hiding a shown list clears the route for the listener.
   */
  private void hideDirectionsList() {
    boolean wasShown = detailShown;
    detailShown = false;
    directionsList.setVisibility(View.GONE);
    if (wasShown && routeListener != null) {
      routeListener.onRouteCleared();
    }
  }

  public void hideMapOverlays() {
    detailShown = false;
    directionsList.setVisibility(View.GONE);
    mapView.setOverlayEnabled(false, false);
  }

  public void resetOverlays() {
    mapView.setOverlayEnabled(true, true);
  }

  public void hideCompass() {
    mapView.resetCompass();
  }

  public void showMapControls() {
    controlsFader.showFor(CONTROLS_VISIBLE_MS);
  }

  public void setLayerManager(LayerManager layerManager) {
    mapView.setLayerManager(layerManager);
  }

  public void setMapGestureListener(NavigationMapGestureListener listener) {
    mapView.setOnMapGestureListener(listener);
  }

  public void setNavigationImageViewClickListener(View.OnClickListener listener) {
    navigationImageButton.setOnClickListener(listener);
  }

  public void setLoadingDialogListeners(DialogInterface.OnCancelListener listener) {
    loadingCancelListener = listener;
  }

  public void setListItemClickListener(AdapterView.OnItemClickListener listener) {
    directionsList.setOnItemClickListener(listener);
  }

  public void setTopBarClickListeners(View.OnClickListener recenterListener,
      View.OnClickListener nextListener, View.OnClickListener previousListener,
      RouteSelectionListener routeSelectionListener) {
    topBar.getLeftButton().setOnClickListener(recenterListener);
    topBar.getNextArrow().setOnClickListener(nextListener);
    topBar.getPrevArrow().setOnClickListener(previousListener);
    topBar.getRouteSelector().setListener(routeSelectionListener);
  }

  public void setMuteButtonClickListener(View.OnClickListener listener) {
    muteButton.setOnClickListener(listener);
  }

  public void setZoomButtonClickListeners(View.OnClickListener zoomInListener,
      View.OnClickListener zoomOutListener) {
    zoomInButton.setOnClickListener(zoomInListener);
    zoomOutButton.setOnClickListener(zoomOutListener);
  }

  public void setAlternateRouteButtonTouchListener(View.OnTouchListener listener) {
    alternateRouteButton.setOnTouchListener(listener);
  }

  public void setRouteOptionsButtonClickListener(View.OnClickListener listener) {
    routeOptionsButton.setOnClickListener(listener);
  }

  public void setStreetViewButtonClickListener(View.OnClickListener listener) {
    streetViewButton.setOnClickListener(listener);
  }

  public void setStreetViewLaunchButtonClickListener(View.OnClickListener listener) {
    streetViewLaunchButton.setOnClickListener(listener);
  }

  public void setCompassTapListener(OverlayListener listener) {
    mapView.setCompassTapListener(listener);
  }

  public void setMarkerTapListener(MarkerTapListener listener) {
    mapView.setMarkerTapListener(listener);
  }

  public void setLabelTapListener(LabelTapListener listener) {
    mapView.setLabelTapListener(listener);
  }

  public void setBubbleTapListener(BubbleTapListener listener) {
    mapView.setBubbleTapListener(listener);
  }

  public void setBackToMyLocationButtonClickListener(View.OnClickListener listener) {
    backToMyLocationButton.setOnClickListener(listener);
  }

  public void setListViewButtonClickListener(View.OnClickListener listener) {
    listViewButton.setOnClickListener(listener);
  }

  public void setMapViewKeyListener(View.OnKeyListener listener) {
    mapView.setOnKeyListener(listener);
  }

  public void setTrafficButtonClickListener(View.OnClickListener listener) {
    trafficButton.setOnClickListener(listener);
  }

  public void setRerouteToDestinationButtonListener(View.OnClickListener listener) {
    rerouteButton.setOnClickListener(listener);
  }

  public void setDestinationNotHereButtonListener(View.OnClickListener listener) {
    destinationNotHereButton.setOnClickListener(listener);
  }

  public void setRouteOverviewButtonListener(View.OnClickListener listener) {
    routeOverviewButton.setOnClickListener(listener);
  }

  public void setExitButtonListener(View.OnClickListener listener) {
    exitButton.setOnClickListener(listener);
  }

  public void setCloseActivityListener(View.OnClickListener listener) {
    closeActivityButton.setOnClickListener(listener);
  }

  public void setDestinationButtonListener(View.OnClickListener listener) {
    destinationButton.setOnClickListener(listener);
  }

  public void setLayersButtonListener(View.OnClickListener listener) {
    layersButton.setOnClickListener(listener);
  }

  public void setVoiceSearchButtonListener(View.OnClickListener listener) {
    voiceSearchButton.setOnClickListener(listener);
  }

  public void setSpeechInstallButtonListener(DialogInterface.OnClickListener listener) {
    speechInstallListener = listener;
  }

  // NavigationCallbacks

  @Override
  public void showStartButton() {
    routeOverviewButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideStartButton() {
    routeOverviewButton.setVisibility(View.GONE);
  }

  @Override
  public void onPause() {
    removeCallbacks(idleHideRunnable);
    mapView.pause();
  }

  @Override
  public void onResume() {
    mapView.resume();
  }

  @Override
  public void onDestroy() {
    dismissDialogs();
    mapView.destroy();
  }

  @Override
  public void onBackPressed() {
    hideMapOverlays();
  }

  @Override
  public void onMapReady() {
    mapView.refreshIfEnabled();
  }

  @Override
  public void updateCompass() {
    mapView.resetCompass();
  }

  /**
   * Shows the loading dialog with the message of the given string id.
   */
  @Override
  public void showProgress(int messageId) {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(getContext());
      progressDialog.setOnCancelListener(loadingCancelListener);
      progressDialog.show();
    }
    progressDialog.setMessage(getContext().getString(messageId));
  }

  @Override
  public void hideProgress() {
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  /**
   * Shows a message whose confirm button launches the intent; cancelling launches it too.
   */
  @Override
  public void showMessage(int titleId, int messageId, Intent intent) {
    dismissDialogs();
    dialog = new AlertDialog.Builder(getContext())
        .setTitle(titleId)
        .setMessage(messageId)
        .setPositiveButton(android.R.string.ok, intent == null
            ? new IntentDialogClickListener(this, null)
            : new IntentDialogPositiveListener(this, intent))
        .setOnCancelListener(new IntentDialogCancelListener(this, intent))
        .show();
  }

  @Override
  public void onActivityResult(int dialogId, int requestCode, int resultCode, Intent data) {
    // A speech data check that does not pass offers to install the data.
    if (resultCode != TextToSpeech.Engine.CHECK_VOICE_DATA_PASS
        && speechInstallListener != null) {
      showAlert(speechInstallListener, null);
    }
  }

  /**
   * Shows a message; closing it calls the dismiss listener.
   */
  @Override
  public void showMessage(int titleId, int messageId) {
    showMessage(titleId, messageId, null);
  }

  /**
   * Shows the view mode; the list and overview buttons work only while there is a route.
   */
  @Override
  public void setMode(int viewMode, int travelMode, boolean hasRoute) {
    setViewMode(viewMode);
    listViewButton.setEnabled(hasRoute);
    routeOverviewButton.setEnabled(hasRoute);
  }

  /**
   * Shows the recording dialog: its bar counts the samples up to maxSamples; the button
   * finishes the recording and cancelling drops it.
   */
  @Override
  public void showDialog(int maxSamples, DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnCancelListener cancelListener) {
    dismissDialogs();
    recordingDialog = new ProgressDialog(getContext());
    recordingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    recordingDialog.setMax(maxSamples);
    recordingDialog.setButton(DialogInterface.BUTTON_POSITIVE,
        getContext().getString(android.R.string.ok), positiveListener);
    recordingDialog.setOnCancelListener(cancelListener);
    recordingDialog.show();
  }

  @Override
  public void showDialog(DialogInterface.OnClickListener positiveListener) {
    showAlert(positiveListener, null);
  }

  @Override
  public void showDialog(DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnCancelListener cancelListener) {
    showAlert(positiveListener, cancelListener);
  }

  private void showAlert(DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnCancelListener cancelListener) {
    dismissDialogs();
    dialog = new AlertDialog.Builder(getContext())
        .setPositiveButton(android.R.string.ok, positiveListener)
        .setOnCancelListener(cancelListener)
        .show();
  }

  private void dismissDialogs() {
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
    if (recordingDialog != null) {
      recordingDialog.dismiss();
      recordingDialog = null;
    }
    hideProgress();
  }

  @Override
  public void setController(NavigationController controller) {
    this.controller = controller;
  }

  @Override
  public void removeController(NavigationController controller) {
    if (this.controller == controller) {
      this.controller = null;
    }
  }

  /**
   * Shows the step in the top bar; the states pass whether the long distance format applies and
   * whether the hints are to be updated.
   */
  @Override
  public void updateNavigation(NavigationController controller,
      directions2.DirectionsStep nextTurn, boolean showLongDistance, boolean updateHints) {
    setController(controller);
    setCurrentDirectionsListStep(nextTurn);
    topBar.showStep(controller, nextTurn, showLongDistance, updateHints);
  }

  @Override
  public void setLayers(LayerNode layer, LayerNode otherLayers, int selectedTrafficFilterByName,
      boolean selectedTrafficFilterById, boolean showLegend, boolean showCollapsedLegend,
      LayerOptionsListener fetchDetails) {
    new LayerOptionsDialog(getContext(), layer, otherLayers, selectedTrafficFilterByName,
        selectedTrafficFilterById, showLegend, showCollapsedLegend, fetchDetails).show();
  }

  @Override
  public void setAnimation(MapAnimation reason) {
    mapView.showAnimation(reason);
  }

  @Override
  public void setListenerCheck(ListenerCheck listenerCheck) {
    mapView.addListener(listenerCheck);
  }

  @Override
  public void removeListenerCheck(ListenerCheck listenerCheck) {
    mapView.removeListener(listenerCheck);
  }

  /**
   * Shows the footer line under the map.
   */
  @Override
  public void setTitle(CharSequence title) {
    footerText.setText(title);
    footerText.setVisibility(View.VISIBLE);
  }

  @Override
  public void showText(String id) {
    showText(id, 0);
  }

  @Override
  public void showText(String text, int msToggleInhibitor) {
    post(new ToastRunnable(this, text, msToggleInhibitor > 2000
        ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
  }

  /**
   * Shows the route status line; an empty text hides it.
   */
  @Override
  public void showText(String text, boolean explicitlyDismiss) {
    statusText.setText(text);
    statusText.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
  }

  @Override
  public void setTrip(directions2.Trip currentTrip, directions2.Trip[] allTrips) {
    setTrips(currentTrip, allTrips);
  }

  @Override
  public void setTrips(directions2.Trip currentTrip, directions2.Trip[] allTrips) {
    this.currentTrip = currentTrip;
    this.allTrips = allTrips;
    mapView.setRoutes(currentTrip, allTrips);
    topBar.showRoutes(currentTrip, allTrips);
  }

  @Override
  public void selectTrip(directions2.Trip trip) {
    setTrips(trip, allTrips);
  }

  @Override
  public boolean isCurrentTrip(directions2.Trip trip) {
    return trip != null && trip == currentTrip;
  }

  @Override
  public void setGuidanceVisible(boolean visible) {
    if (visible) {
      showNavigationPanel();
    } else {
      hideNavigationPanel();
    }
  }

  /**
   * Shows whether guidance is muted; the mute button shows only while a voice is there.
   */
  @Override
  public void setVisible(boolean muted, boolean voiceAvailable) {
    muteButton.setSelected(muted);
    muteButton.setVisibility(voiceAvailable ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setOptions(boolean nextEnabled, boolean previousEnabled, boolean muteEnabled) {
    topBar.getNextArrow().setEnabled(nextEnabled);
    topBar.getPrevArrow().setEnabled(previousEnabled);
    muteButton.setEnabled(muteEnabled);
  }

  /**
   * Shows the segments as the list of places; hiding the list clears the route for
   * the listener.
   */
  @Override
  public void loadDirections(directions2.RouteSegment[] layers, boolean addResources,
      boolean isNavigatingTrip, RouteListener listener) {
    if (isNavigatingTrip) {
      hideDirectionsList();
    }
    directionsList.setAdapter(new PlaceListAdapter(getContext(), layers, layers.length,
        addResources));
    routeListener = listener == null ? null : new DelegatingListener(this, listener);
    if (!isNavigatingTrip) {
      showDirectionsList();
    }
  }

  /**
   * Offers the route options; the listener gets the ones checked when the dialog is
   * confirmed.
   */
  @Override
  public void setAlerts(final directions2.RouteOption[] state, final StepsListener segment) {
    String[] names = new String[state.length];
    final boolean[] checked = new boolean[state.length];
    for (int i = 0; i < state.length; i++) {
      names[i] = state[i].getType();
      checked[i] = state[i].getValue() != 0;
    }
    dismissDialogs();
    dialog = new AlertDialog.Builder(getContext())
        .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
          @Override
          public void onClick(DialogInterface d, int which, boolean isChecked) {
            checked[which] = isChecked;
          }
        })
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface d, int which) {
            directions2.RouteOption[] routes = new directions2.RouteOption[state.length];
            for (int i = 0; i < state.length; i++) {
              routes[i] = new directions2.RouteOption(state[i].getType(), checked[i] ? 1 : 0);
            }
            segment.onSteps(routes);
          }
        })
        .show();
  }

  /**
   * Writes the view mode, the traffic mode and the full-screen flag.
   */
  @Override
  public boolean saveState(OutputStream stream) {
    try {
      DataOutputStream out = new DataOutputStream(stream);
      out.writeInt(viewMode);
      out.writeInt(trafficMode);
      out.writeBoolean(fullScreen);
      out.flush();
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  @Override
  public void setFullScreen(boolean fullScreen) {
    this.fullScreen = fullScreen;
    setSystemUiVisibility(fullScreen ? View.SYSTEM_UI_FLAG_FULLSCREEN : 0);
  }

  /**
   * Shows the arrival: the step status is cleared; off the route the way back to one's
   * location is offered.
   */
  @Override
  public void showArrived(boolean offRoute) {
    clearRouteStatus();
    backToMyLocationButton.setVisibility(offRoute ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setAlternatesShown(boolean shown) {
    alternateRouteButton.setSelected(shown);
  }

  /**
   * While auto-zoom is on, the camera zooms with the route and the zoom buttons are left
   * out.
   */
  @Override
  public void setAutoZoom(boolean autoZoom) {
    int visibility = autoZoom ? View.GONE : View.VISIBLE;
    zoomInButton.setVisibility(visibility);
    zoomOutButton.setVisibility(visibility);
  }

  @Override
  public void onMuteChanged(boolean muted) {
    muteButton.setSelected(muted);
  }

  /**
   * Draws the map with or without satellite imagery. While the user touches the map it
   * is drawn plain; the imagery comes back after five idle seconds.
   */
  @Override
  public void setSatelliteVisible(boolean satelliteVisible) {
    removeCallbacks(idleHideRunnable);
    this.satelliteVisible = satelliteVisible;
    mapView.setDrawMode(satelliteVisible ? MapMode.HYBRID : MapMode.NORMAL);
  }

  @Override
  public void setRouteVisible(boolean visible) {
    mapView.setOverlayEnabled(visible, false);
  }

  /**
   * Shows or hides the step arrows of the top bar.
   */
  @Override
  public void setRouteControlsVisible(boolean visible) {
    int visibility = visible ? View.VISIBLE : View.GONE;
    topBar.getNextArrow().setVisibility(visibility);
    topBar.getPrevArrow().setVisibility(visibility);
  }

  /**
   * Shows whether the voice recorder records; the recording dialog closes when it stops.
   */
  @Override
  public void setRecording(boolean recording) {
    post(new PressStateRunnable(this, recording));
    if (!recording && recordingDialog != null) {
      recordingDialog.dismiss();
      recordingDialog = null;
    }
  }

  /**
   * Hides the panel that a view mode showed: the directions list.
   */
  @Override
  public void hidePanel() {
    hideDirectionsList();
  }

  @Override
  public void hideOverviewControls() {
    alternateRouteButton.setVisibility(View.GONE);
  }

  @Override
  public void refreshMarkers() {
    mapView.refreshOverlays();
  }

  @Override
  public void clearRouteOverlay() {
    currentTrip = null;
    allTrips = null;
    mapView.clearRoutes(true);
  }

  /**
   * Fits the camera to the route of the controller given last.
   */
  @Override
  public void zoomOutToRoute() {
    if (mapController instanceof NavigationCameraController && controller != null) {
      ((NavigationCameraController) mapController).fitRouteBounds(controller);
    }
  }

  @Override
  public void clearRouteStatus() {
    statusText.setText("");
    statusText.setVisibility(View.GONE);
  }

  @Override
  public void showOptionsButton() {
    routeOptionsButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideOptionsButton() {
    routeOptionsButton.setVisibility(View.GONE);
  }

  @Override
  public void zoomIn() {
    if (mapController != null) {
      mapController.zoomBy(1, ZOOM_DURATION_MS);
    }
  }

  /**
   * Shows the mute button's icon for its state.
   */
  @Override
  public void updateSoundControls() {
    muteButton.setImageResource(muteButton.isSelected()
        ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
  }

  /**
   * Marks the route options button while options restrict the selected route.
   */
  @Override
  public void setRouteOptionsActive(boolean active) {
    routeOptionsButton.setSelected(active);
  }

  @Override
  public void setBaseMapOverlays(MapMode mapMode, boolean animateToMyLocation) {
    mapView.setBaseMapOverlays(mapMode, animateToMyLocation);
  }

  @Override
  public void setCurrentDirectionsListStep(directions2.DirectionsStep directionsStep) {
    if (directionsStep != null) {
      directionsList.setSelection(directionsStep.getIndex());
    }
  }

  /**
   * Keeps the location whose road is named; the road line shows only while the
   * location is on a road.
   */
  @Override
  public void setCurrentRoadName(Location roadName) {
    lastLocation = roadName;
    boolean onRoad = roadName instanceof app.dalrorio.DalroRioLocation
        && ((app.dalrorio.DalroRioLocation) roadName).isOnRoad();
    footerText.setVisibility(onRoad ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setMapController(CameraController mapController) {
    this.mapController = mapController;
  }

  @Override
  public void setMapViewVisibility(int mapViewVisibility) {
    mapView.setVisibility(mapViewVisibility);
  }

  @Override
  public void setMyLocation(Location myLocation, boolean animateToMyLocation) {
    mapView.setRawLocation(myLocation);
    mapView.refreshLocation(animateToMyLocation);
  }

  @Override
  public void setNavigationImageStep(directions2.DirectionsStep navigationImageStep) {
    navigationImageButton.setVisibility(navigationImageStep != null ? View.VISIBLE : View.GONE);
  }

  /**
   * Moves the recording bar to the sample; the button stays pressed while sound comes in.
   */
  @Override
  public void setRecordingSample(int index, float strength) {
    if (recordingDialog != null) {
      recordingDialog.setProgress(index);
    }
    post(new PressStateRunnable(this, strength > 0));
  }

  @Override
  public void setStatusBarContent(CharSequence statusBarContent) {
    statusText.setText(statusBarContent);
  }

  @Override
  public void setTimeRemaining(int duration, boolean visible, int timeUntilRerouteSeconds,
      boolean offRoute) {
    footerText.setVisibility(visible ? View.VISIBLE : View.GONE);
    footerText.setText(StepNamer.getInstance().formatDuration(duration, offRoute));
    rerouteButton.setVisibility(offRoute ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setTopOverlayText(CharSequence topOverlayText) {
    statusText.setText(topOverlayText);
  }

  @Override
  public void setAlternatesEnabled(boolean enabled) {
    alternateRouteButton.setEnabled(enabled);
  }

  @Override
  public void setTrafficMode(int enabled) {
    trafficMode = enabled;
    mapView.setTrafficMode(enabled);
  }

  @Override
  public void setTurnArrowOverlay(directions2.Trip trip, directions2.DirectionsStep step,
      OverlayListener overlayListener) {
    mapView.setTurnArrowOverlay(trip, step, overlayListener);
  }

  @Override
  public void setViewMode(int mode) {
    viewMode = mode;
    mapView.setViewMode(mode);
  }

  @Override
  public void showRouteSelector() {
    topBar.getRouteSelector().setVisibility(View.VISIBLE);
  }

  @Override
  public void hideRouteSelector() {
    topBar.getRouteSelector().setVisibility(View.GONE);
  }

  /**
   * Shows the route overview's buttons: the alternate routes toggle.
   */
  @Override
  public void showOverviewControls() {
    alternateRouteButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideFooterText() {
    footerText.setVisibility(View.GONE);
  }

  /**
   * Closes the popup of the selected marker.
   */
  @Override
  public void clearMarkerSelection() {
    mapView.showAnimation(null);
  }

  /**
   * Clears the places that a directions load listed.
   */
  @Override
  public void clearMarkers() {
    directionsList.setAdapter(null);
    routeListener = null;
    hideDirectionsList();
  }
}
