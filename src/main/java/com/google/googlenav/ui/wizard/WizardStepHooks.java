package com.google.googlenav.ui.wizard;

import com.google.googlenav.Place;

/**
 * Abstract base class for step callbacks.
 *
 */

 abstract class WizardStepHooks {
  /**
   * Every hook is a no-op, so subclasses override only what they need.
   */
  void onCommit() {}
  void onAccountReady(Place user, boolean isUser) {}
  void onBegin() {}
}
