package com.google.googlenav.ui.view.android;

import com.google.googlenav.ui.EventHandler;

/**
 * Holds the event handler that the click listeners of a place dialog pass their values to.
 */
class PlaceDialogHost {
  EventHandler eventHandler;
}
