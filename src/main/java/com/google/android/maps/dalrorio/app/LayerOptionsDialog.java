package com.google.android.maps.dalrorio.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.apps.mapt.R;
import java.util.ArrayList;

import util.Logger;

/**
 * A dialog to show tile and traffic view layer options to the user and allow them to choose
 * which of the options should be shown by the map view.
 */
public class LayerOptionsDialog extends Dialog {
  private final LayerOptionsListener listener;
  private final LayerOptionsAdapter lvAdapter;

  /**
   * Creates a new instance of LayerOptionsDialog.
   *
   * @param context The context to use for the dialog.
   * @param rootNode The root of the layer node hierarchy to use for identifying
   *  the layer options to displayed.
   * @param additionalRootNode An additional root of the layer node hierarchy to use
   *  for identifying the layer options to displayed.
   * @param mask The capabilities {@link Layer#isMaskSet(int)  mask} for identifying
   *  the layer options to display.
   * @param selectedTiles Whether the satellite option starts {@link Layer#isActive() active}.
   * @param selectedTraffic Whether the traffic option starts {@link Layer#isActive() active}.
   * @param incidentsActive Not used.
   * @param listener The listener to notify when the choice of layers is made.
   */
  public LayerOptionsDialog(Context context, LayerNode rootNode, LayerNode additionalRootNode,
      int mask, boolean selectedTiles, boolean selectedTraffic, boolean incidentsActive,
      LayerOptionsListener listener) {
    super(context);

    // Configure window
    getWindow().setBackgroundDrawableResource(R.drawable.dialog_border);
    // Must be called before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.layertvlistview);
    // Menu-bar devices hide the title bar and use a close button instead. The layout may not have
    // the button, hence the null check.
    if (Logger.usesMenuBar(context)) {
      findViewById(R.id.TitleBar).setVisibility(View.GONE);
      ImageView imageView = (ImageView) findViewById(
          R.id.MenuBarCloseButtonView);
      if (imageView != null) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new
            DismissClickListener(this));
      }
    }

    // Layout layer options
    Layer[] options = buildOptions(context, rootNode, additionalRootNode, mask, selectedTiles,
        selectedTraffic, incidentsActive);
    ListView lv = (ListView) findViewById(R.id.LayerTVList);
    lvAdapter = new LayerOptionsAdapter(this, context, options);
    lv.setAdapter(lvAdapter);
    lv.setOnItemClickListener(lvAdapter);

    this.listener = listener;

    // Update reset button
    View resetButton = findViewById(R.id.ResetButton);
    resetButton.setOnClickListener(new ResetClickListener(this));

    // Enable the reset button if any option is active.
    boolean enabled = false;
    // Reset starts enabled only if some option, fixed or collected, starts active.
    for (Layer option : options) {
      if (option.isActive()) {
        enabled = true;
        break;
      }
    }
    resetButton.setEnabled(enabled);
  }

  /**
   * Order is fixed: traffic, then satellite, then matching children of rootNode, then of
   * additionalRootNode. Both roots must be non-null. incidentsActive is not read.
   */
  private static Layer[] buildOptions(Context context, LayerNode rootNode,
      LayerNode additionalRootNode, int mask, boolean selectedTiles, boolean selectedTraffic,
      boolean incidentsActive) {
    ArrayList options = new ArrayList();
    // Traffic
    Layer trafficOption = createTrafficOption(context, mask);
    trafficOption.setActive(selectedTraffic);
    options.add(trafficOption);

    // Satellite
    SatelliteOption satellite = new SatelliteOption(context);
    satellite.setActive(selectedTiles);
    options.add(satellite);

    collectOptions(options, rootNode, mask);
    collectOptions(options, additionalRootNode, mask);
    return (Layer[]) options.toArray(new Layer[options.size()]);
  }

  /**
   * Scans direct children only; a child is kept if it is a Layer passing the mask test.
   */
  private static void collectOptions(ArrayList list, LayerNode node, int mask) {
    for (int i = 0; i < node.childCount(); i++) {
      LayerNode child = node.getChild(i);
      if (child instanceof Layer && ((Layer) child).isMaskSet(mask)) {
        list.add(child);
      }
    }
  }

  /**
   * The three fixed option types flip their own active flag and report the new state. Every other
   * option is passed on unchanged. The dialog always closes, even without a listener. The traffic
   * entry built here is a TrafficViewOption, so its toggle reaches onIncidentsChanged;
   * onTrafficChanged fires only for a PlaceholderOption.
   */
  final void onOptionSelected(Layer selectedOption) {
    if (listener != null) {
      if (selectedOption instanceof SatelliteOption) {
        selectedOption.setActive(!selectedOption.isActive());
        listener.onSatelliteChanged(selectedOption.isActive());
      } else if (selectedOption instanceof PlaceholderOption) {
        selectedOption.setActive(!selectedOption.isActive());
        listener.onTrafficChanged(selectedOption.isActive());
      } else if (selectedOption instanceof TrafficViewOption) {
        selectedOption.setActive(!selectedOption.isActive());
        listener.onIncidentsChanged(selectedOption.isActive());
      } else {
        listener.onOptionSelected(selectedOption);
      }
    }
    dismiss();
  }

  /**
   * Reports all three fixed layers off, then onReset. The Layer flags themselves are left as they
   * are.
   */
  final void clearOptions() {
    if (listener != null) {
      listener.onSatelliteChanged(false);
      listener.onTrafficChanged(false);
      listener.onIncidentsChanged(false);
      listener.onReset();
    }
    dismiss();
  }

  /**
   * A mask of 0 gives the plain traffic label and icon. Any other mask gives the
   * traffic-and-incidents ones.
   */
  private static Layer createTrafficOption(Context context, int mask) {
    int labelResId;
    int iconResId;
    if (mask == 0) {
      labelResId = R.string.traffic_view_traffic;
      iconResId = R.drawable.ic_menu_traffic_view;
    } else {
      labelResId = R.string.traffic_view_traffic_incidents;
      iconResId = R.drawable.ic_menu_traffic_view_traffic;
    }
    return new TrafficViewOption(context, labelResId, iconResId);
  }
}
