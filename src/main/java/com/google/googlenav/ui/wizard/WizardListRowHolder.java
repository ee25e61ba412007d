package com.google.googlenav.ui.wizard;

import android.widget.TextView;

/**
 * Cache of views contained in the layout.
 */
class WizardListRowHolder {
  /**
   * The row's text1 view, cached when the row is first inflated.
   */
  TextView label;
}
