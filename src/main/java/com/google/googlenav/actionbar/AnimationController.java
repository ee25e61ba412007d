package com.google.googlenav.actionbar;

import com.google.googlenav.ui.view.dialog.ActionBarSearchHandler;

/**
 * Search listener of the search view that ActionBarControllerSdk11 puts into a dialog's action
 * bar: the results view's search, run on the map of the activity behind the dialog.
 */
class AnimationController extends ActionBarSearchHandler {

  AnimationController(ActionBarControllerSdk11 controller) {
    // The handler only keeps its results view, and the dialog has none.
    super(null);
  }
}
