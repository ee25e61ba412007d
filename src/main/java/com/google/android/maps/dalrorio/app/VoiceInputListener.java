/*
 * Receives the voice-input outcome: cancellation, a chosen place, or recognition failure.
 */
package com.google.android.maps.dalrorio.app;

import directions2.RouteSegment;

public interface VoiceInputListener {
   void onCancel();

   void onPlaceSelected(RouteSegment place);

   void onError();
}
