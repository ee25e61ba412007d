package com.google.googlenav.ui.view.android;

import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener implements View.OnKeyListener {

  final SearchDialog dialog;

  SearchKeyListener(SearchDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Any Enter key event, press or release, sends action 214 and is consumed. Other keys pass
    // through.
    boolean handled = keyCode == KeyEvent.KEYCODE_ENTER;
    if (handled) {
      dialog.listener.handle(214, -1, null);
    }
    return handled;
  }
  
}
