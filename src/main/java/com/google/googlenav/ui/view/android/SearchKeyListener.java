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
    // Any Enter key event, press or release, is consumed; only the press sends action 214.
    // Other keys pass through.
    boolean handled = keyCode == KeyEvent.KEYCODE_ENTER;
    if (handled && event.getAction() == KeyEvent.ACTION_DOWN) {
      dialog.listener.handle(214, -1, null);
    }
    return handled;
  }
  
}
