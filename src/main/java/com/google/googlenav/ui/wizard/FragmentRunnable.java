/*
 * Pops the top entry of a support fragment manager's back stack when run; OfferWizard.popFragments
 * posts it to the UI thread.
 */
package com.google.googlenav.ui.wizard;

import android.support.v4.app.FragmentManager;

class FragmentRunnable implements Runnable {

  final OfferWizard wizard;
  final FragmentManager fragmentManager;

  FragmentRunnable(OfferWizard wizard, FragmentManager fragmentManager) {
    this.wizard = wizard;
    this.fragmentManager = fragmentManager;
  }

  @Override
  public void run() {
    fragmentManager.popBackStack();
  }

}
