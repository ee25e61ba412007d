/*
 * Handles a tap on a map options row by reading its ValueItem: the first value picks the action,
 * and the second is the layer index for rows built from the active or inactive layer lists. Each
 * handled action closes the wizard. Along the way it may log an event, toggle a preference, or
 * push, activate or add a layer on the wizard's data model. Unknown ids do nothing.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import analytics.AnalyticsTracker;
import com.google.googlenav.AppConfig;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.TextAndIconItem;
import app.layer.Layer;
import app.layer.MapLayerBase;
import log.UserEventReporter;

import java.util.Vector;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
  final MapOptionsWizard wizard;

  MenuItemClickListener(MapOptionsWizard wizard) {
    this.wizard = wizard;
  }

  /** {@inheritDoc} */
  @Override
  public void onItemClick(
      AdapterView parent, View view, int position, long id) {
    ListView menuList = (ListView) parent;
    // A null item is ignored and leaves the wizard open.
    TextAndIconItem item = (TextAndIconItem) menuList.getAdapter().getItem(position);
    if (item != null) {
      ValueItem action = item.getAction();
      int menuId = action.getFirstValue();
      int layerPos = action.getSecondValue();

      Layer layer;
      switch (menuId) {
        case 1001:
          Vector vector = wizard.dataModel.getActiveLayers();
          // The index was taken from the same vector in buildMenu. The bounds check rejects -1 and
          // a list that shrank since the menu was built; the wizard still closes either way.
          if (layerPos > -1 && vector.size() > layerPos) {
            layer = (Layer) vector.elementAt(layerPos);
            wizard.dataModel.pushLayer(layer);
          }
          wizard.closeWizard();
          break;
        case 1002:
          vector = wizard.dataModel.getInactiveLayers();
          if (layerPos > -1 && vector.size() > layerPos) {
            // Only a valid index is logged and acted on.
            UserEventReporter.logEventWithDetail(67, "f", "r");
            layer = (Layer) vector.elementAt(layerPos);
            // An inactive layer is activated before it is pushed onto the model.
            layer.activate();
            wizard.dataModel.pushLayer(layer);
          }
          wizard.closeWizard();
          break;
        case 1005:
          if (AppConfig.isTrackingEnabled()) {
            AnalyticsTracker.trackButton("My Maps");
          }
          UserEventReporter.logEventWithDetail(67, "f",
              String.valueOf(1005));
          // The detail helper is cached on the wizard, so repeated taps reuse one LocationStarter
          // until dismissal.
          wizard.getDetailHelper(wizard.dataModel).start();
          wizard.closeWizard();
          break;
        case 1015:
          // Only turning the compass on is logged; turning it off is silent.
          if (!wizard.layerPrefs.isCompassEnabled()) {
            UserEventReporter.logEventWithDetail(67, "f", "c");
            wizard.layerPrefs.setCompassEnabled(true);
          } else {
            wizard.layerPrefs.setCompassEnabled(false);
          }
          wizard.closeWizard();
          break;
        case 1008:
          // first log the selected option
          UserEventReporter.logEventWithDetail(67, "f", "l");

          // dismiss list dialog
          wizard.closeWizard();

          // Reporting is flagged on only after showWizard(1) is called; a second tap turns it off
          // without showing anything.
          if (!wizard.layerPrefs.isReportingEnabled()) {
            wizard.dataModel.showWizard(1);
            wizard.layerPrefs.setReportingEnabled(true);
          } else  {
            wizard.layerPrefs.setReportingEnabled(false);
          }
          break;
        case 1009:

          // Log.
          UserEventReporter.logEventWithDetail(67, "f", "t");

          // Toggle.
          wizard.layerPrefs.setLocationHistoryEnabled(!wizard.layerPrefs.isLocationHistoryEnabled(), false);

          // Close dialog.
          wizard.closeWizard();

          break;
        case 1011:
          // Tapping the mode already on switches back to 0. For example, with mode 1 on, tapping
          // mode 1 gives 0, while tapping it from mode 2 gives 1.
          if (wizard.layerPrefs.getMapMode() != 1) {
            UserEventReporter.logEventWithDetail(67, "f", "s");
            wizard.layerPrefs.setMapMode(1);
          } else {
            wizard.layerPrefs.setMapMode(0);
          }

          // close the dialog
          wizard.closeWizard();
          break;
        case 1012:
          if (wizard.layerPrefs.getMapMode() != 2) {
            UserEventReporter.logEventWithDetail(67, "f", "n");
            wizard.layerPrefs.setMapMode(2);
          } else {
            wizard.layerPrefs.setMapMode(0);
          }

          // close the dialog
          wizard.closeWizard();
          break;
        case 1014:
        case 1019:
          // Only rows built by buildLayerItem carry a LayerSpec extra; those are the only rows
          // with these ids.
          LayerSpec layerData = (LayerSpec) action.getExtra();
          // A layer not yet in the model is logged by name and added; an existing one flips its
          // enabled flag and is pushed only when it ends up enabled.
          MapLayerBase mapLayer = wizard.dataModel.findLayer(layerData.getName());
          if (mapLayer == null) {
            UserEventReporter.logEventWithDetail(67, "f", layerData.getName());
            wizard.dataModel.addLayer(layerData, false);
          } else {
            mapLayer.toggleEnabled();
            if (mapLayer.isEnabled()) {
              wizard.dataModel.pushLayer(mapLayer);
            }
          }
          wizard.closeWizard();
          break;
      }
    }
  }
}
