/*
 * On click, sends event 2317 with the row's title when that title is not empty. It logs user event
 * 84 on every click, even when nothing is sent.
 */
package app.cards;

import android.view.View;

import com.google.googlenav.ui.EventHandler;

import log.UserEventReporter;

import util.StringUtil;

class LinkClickListener implements View.OnClickListener {

  final LinkRow row;
  final EventHandler listener;

  LinkClickListener(LinkRow row, EventHandler listener) {
    this.row = row;
    this.listener = listener;
  }

  @Override
  public void onClick(View ignored) {
    if (!StringUtil.isEmpty(row.title)) {
      listener.handle(2317, -1, row.title);
    }
    UserEventReporter.logEventWithDetail(84, "ac", "hc");
  }
}
