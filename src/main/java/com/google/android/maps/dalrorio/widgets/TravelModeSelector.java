package com.google.android.maps.dalrorio.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.android.maps.dalrorio.app.AnchoredListDialog;
import com.google.android.maps.dalrorio.app.TravelMode;

/**
 * Button representing the currently selected travel mode. Tapping this button
 * will show the list of available travel modes.
 */
public class TravelModeSelector extends RelativeLayout {

  /**
   * Shared default, so listener is not null unless a caller passes null to
   * setTravelModeChangedListener.
   */
  public static final TravelModeChangedListener NO_OP_LISTENER =
      new NoOpTravelModeListener();

  private Context context;
  private TravelModeChangedListener listener = NO_OP_LISTENER;
  private AnchoredListDialog popup;
  /**
   * Empty by default, so the popup adapter can be built even if no modes were ever set.
   */
  private TravelMode[] travelModes = new TravelMode[0];

  public TravelModeSelector(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    setOnClickListener(new TravelModeClickListener(this));
  }

  /**
   * Specify the set of travel modes that should be shown in the popup.
   *
   * @param travelModes the travel modes that should be shown in the popup.
   */
  public void setVisibleTravelModes(TravelMode[] travelModes) {
    // Only read when the popup is created. Once a popup exists, new modes show only after
    // dismissPopup clears it.
    this.travelModes = travelModes;
  }

  /**
   * Set the handler to be notified when this view's travel mode is changed by the user.
   * The listener's {@code onTravelModeChanged(TravelMode)} is
   * called each time the user clicks on this view and chooses a mode.
   *
   * @param listener the listener to be notified when the user makes this selection.
   */
  public void setTravelModeChangedListener(TravelModeChangedListener listener) {
    this.listener = listener;
  }

  /**
   * Dismiss the travel mode popup if it is currently shown.
   */
  public void dismissPopup() {
    if (popup != null) {
      popup.dismiss();
      // Dropping the reference makes the next showPopup build a new dialog from the current
      // travelModes.
      popup = null;
    }
  }

  /**
   * Show the specified travel mode.
   *
   * @param travelMode the travel mode to show.
   */
  public void bindMode(TravelMode travelMode) {
    bindModeView(travelMode, this);
  }

  /**
   * Builds the dialog on first use and reuses it on later clicks. It is anchored to the overflow
   * child view.
   */
  final void showPopup() {
    if (popup == null) {
      popup = new AnchoredListDialog(
          context, findViewById(R.id.overflow),
          new TravelModeAdapter(context, travelModes));
      popup.setCallback(new SelectorChangeListener(this));
    }
    popup.show();
  }

  /**
   * This view is updated before the listener is notified, so the listener sees the UI already
   * showing the new mode.
   */
  final void onModeChosen(TravelMode travelMode) {
    // User has chosen mode - update UI using this mode and give this mode to the listener.
    bindModeView(travelMode, this);
    listener.onTravelModeChanged(travelMode);
  }

  /**
   * Inflates the mode row into a new RelativeLayout; the popup list uses these rows.
   */
  public static View createModeView(Context context, TravelMode travelMode) {
    RelativeLayout view = new RelativeLayout(context);
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(2130968658, view);
    bindModeView(travelMode, view);
    return view;
  }

  /**
   * A null mode leaves the view unchanged. The text view is optional, so icon-only layouts work,
   * but the icon view is required.
   */
  public static void bindModeView(TravelMode travelMode, View view) {
    if (travelMode != null) {
      ImageView iconView = (ImageView) view.findViewById(R.id.icon);
      iconView.setImageResource(travelMode.getIconResId());
      TextView modeTextView = (TextView) view.findViewById(R.id.text);
      if (modeTextView != null) {
        modeTextView.setText(travelMode.getLabel());
      }
    }
  }
}
