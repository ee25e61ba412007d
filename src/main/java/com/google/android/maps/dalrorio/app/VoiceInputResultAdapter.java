/*
 * Adapts the place picker's RouteListener callbacks to VoiceInputListener: a cleared route becomes
 * onCancel and a chosen segment becomes onPlaceSelected.
 */
package com.google.android.maps.dalrorio.app;

import directions2.RouteSegment;

final class VoiceInputResultAdapter implements RouteListener {
   final VoiceInputListener listener;
   
   VoiceInputResultAdapter(VoiceInputListener listener) {
      this.listener = listener;
   }

   @Override
   public void onRouteCleared() {
      listener.onCancel();
   }

   @Override
   public void onRouteChanged(RouteSegment routeSegment) {
      listener.onPlaceSelected(routeSegment);
   }

}
