/*
 * Forwards each layer-panel callback straight to one UIEventHandler method and keeps no state
 * beyond that handler; a selected Layer toggles its item and reset clears the layers.
 */
package com.google.android.maps.dalrorio.app;

class NavigationPanelListener implements LayerOptionsListener {
   final UIEventHandler uiHandler;
   
   NavigationPanelListener(UIEventHandler uiHandler) {
      this.uiHandler = uiHandler;
   }

   @Override
   public void onOptionSelected(Layer item) {
      uiHandler.toggleLayerItem(item);
   }

   @Override
   public void onTrafficChanged(boolean enabled) {
      uiHandler.applyTrafficMode(enabled);
   }

   @Override
   public void onSatelliteChanged(boolean enabled) {
      uiHandler.setAutoZoom(enabled);
   }

   @Override
   public void onIncidentsChanged(boolean enabled) {
      uiHandler.setDayNightMode(enabled);
   }

   @Override
   public void onReset() {
      uiHandler.clearLayers();
   }

}
