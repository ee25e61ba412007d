package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Title focus listener: brings the header with the title back into view when the title gets
 * focus.
 */
class WebPageFocusListener
  implements View.OnFocusChangeListener {

  final WebPageDialog owner;

  WebPageFocusListener(WebPageDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      owner.scrollView.smoothScrollTo(0, 0);
    }
  }
}
