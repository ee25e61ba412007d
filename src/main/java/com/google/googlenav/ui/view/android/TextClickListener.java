package com.google.googlenav.ui.view.android;

import android.view.View;

import util.StringUtil;

/**
 * An OnClickListener that passes its text to the host's event handler,
 * unless the text is empty.
 */
class TextClickListener implements View.OnClickListener {

  String text;
  
  final PlaceDialogHost owner;
  
  public TextClickListener(PlaceDialogHost host, String value) {
    owner = host;
    this.text = value;
  }
  
  @Override
  public void onClick(View v) {
    // Empty text is never sent. Otherwise the handler always gets 5, -1 and the text.
    if (!StringUtil.isEmpty(text)) {
      owner.eventHandler.handle(5, -1, text);
    }
  }
}
