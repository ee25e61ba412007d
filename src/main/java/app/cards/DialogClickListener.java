package app.cards;

import android.view.View;

import com.google.googlenav.ui.view.dialog.RatingsSplashDialog;

/**
 * Listener that shows a dialog when the item is clicked.
 */
class DialogClickListener implements View.OnClickListener {
  final ActionButtonsItem owner;

  DialogClickListener(ActionButtonsItem owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // A new dialog is created and shown on every click.
    RatingsSplashDialog.createAgeDialog().show();
  }
}
