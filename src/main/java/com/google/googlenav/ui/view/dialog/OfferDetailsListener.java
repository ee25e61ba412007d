package com.google.googlenav.ui.view.dialog;

import android.net.Uri;
import android.widget.Toast;

import com.google.android.apps.common.offerslib.OfferCallbacks;
import com.google.android.apps.common.offerslib.OfferDetailsFragment;
import com.google.googlenav.ui.TextFormatter;

/**
 * Listener for offer details events.
 */
public class OfferDetailsListener extends OfferCallbacks {
  /** The dialog on which this listener is listening to the offer UI. */
  final OfferDetailsDialog dialog;

  /**
   * Constructs a new instance of this class.
   *
   * @param dialog the dialog on which this listener is listening to the offer
   *        UI.
   */
  protected OfferDetailsListener(OfferDetailsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void openUri(OfferDetailsFragment fragment, Uri uri) {
    // Let the wizard try to handle the event first.
    if (!dialog.wizard.handleUri(uri)) {
      // If the wizard can't handle the event, let the default implementation
      // figure it out.
      super.openUri(fragment, uri);
    }
  }

  /**
   * Closing the offer UI closes the whole wizard, not only this dialog.
   */
  @Override
  public void onClosed(OfferDetailsFragment fragment) {
    dialog.finishWizard();
  }

  @Override
  public void onOpened(OfferDetailsFragment fragment) {
    dialog.showContent();
  }

  @Override
  public void onMessage(OfferDetailsFragment fragment, String message) {
    dialog.updateTitleBar(message);
  }

  @Override
  public void onRefresh(OfferDetailsFragment fragment) {
    // A refresh goes through the same path as a back press.
    dialog.disableSecondAudience();
  }

  @Override
  public void showError(OfferDetailsFragment fragment, int tag, String message) {
    // The error text is shown before the wizard reset, and the tag is not used.
    TextFormatter.showToast(message, Toast.LENGTH_LONG);
    dialog.wizard.reset();
  }
}
