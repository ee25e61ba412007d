/*
 * Handles both buttons of the confirmation strip. The tapped button's id decides the answer, which
 * goes to listener.onSettingChanged. The strip is then hidden, a long toast is shown and the
 * choice is logged.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.Toast;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TextFormatter;

class ConfirmChoiceListener implements View.OnClickListener {
  final FriendSearchActivity screen;

  ConfirmChoiceListener(FriendSearchActivity screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View view) {
    boolean confirmed;
    // Only the confirm button counts as yes. FriendSearchActivity attaches this same instance to
    // the no-thanks button, which therefore takes the else branch.
    if (view.getId() == R.id.confirm_button) {
      confirmed = true;
    } else {
      confirmed = false;
    }
    screen.listener.onSettingChanged(confirmed);
    screen.confirmView.setVisibility(View.GONE);

    String toastText = StringResources.getString(165);
    Toast.makeText(TextFormatter.getContext(), toastText, Toast.LENGTH_LONG).show();
    FriendSearchActivity.logEvent(confirmed ? "oi" : "oo");
  }
}
