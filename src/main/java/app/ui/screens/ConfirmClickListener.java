package app.ui.screens;

import android.view.View;

/**
 * Forwards the button click to confirmListener.onConfirm and keeps no other state.
 */
class ConfirmClickListener implements View.OnClickListener {
  final SimpleConfirmScreen screen;

  ConfirmClickListener(SimpleConfirmScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View view) {
    screen.confirmListener.onConfirm();
  }
}
