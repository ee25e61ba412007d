/*
 * Adapts an intent for the delegate intent processor. It returns the intent it was built with and
 * sends business-details requests to the offer wizard's search.
 */
package com.google.googlenav.offers;

import android.content.Intent;

import com.google.googlenav.android.DelegateIntentProcessorHandler;
import com.google.googlenav.android.NavigationHost;
import com.google.googlenav.ui.wizard.OfferWizard;

public class OfferDetailsIntentProcessorHandler extends DelegateIntentProcessorHandler {

  private OfferWizard wizard;
  private Intent intent;

  public OfferDetailsIntentProcessorHandler(OfferWizard wizard, NavigationHost navigationHost,
      Intent intent) {
    super(navigationHost);
    this.wizard = wizard;
    this.intent = intent;
  }

  @Override
  public void resetForInvocation() {
  }

  @Override
  public void startBusinessDetailsLayer(String returnButtonText, boolean backOutForRequestOnly) {
    // Both arguments are passed to the wizard unchanged.
    wizard.search(returnButtonText, backOutForRequestOnly);
  }

  @Override
  public Intent getIntent() {
    return intent;
  }
}
