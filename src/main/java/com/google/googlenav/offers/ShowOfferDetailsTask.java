/*
 * A runnable that repeats the offer details preload with freshly built settings and the current
 * account. OfferDetailsManager posts it to the UI handler after sign-in.
 */
package com.google.googlenav.offers;

import android.content.Context;

import com.google.android.apps.common.offerslib.OfferDetailsFragment;
import com.google.googlenav.ui.TextFormatter;

class ShowOfferDetailsTask implements Runnable {
  final OfferDetailsManager owner;

  ShowOfferDetailsTask(OfferDetailsManager owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    Context context = TextFormatter.getInstance().getContext();
    // Unlike the first show, it does not update the log client's sharing info.
    OfferDetailsFragment.preload(context, OfferDetailsManager.buildOfferDetails(),
        OfferDetailsManager.getAccount(context));
  }
}
