/*
 * Wizard completion callback that redraws the owning details layer's view when the wizard
 * finishes.
 */
package app.layer;

import com.google.googlenav.ui.wizard.WizardCompletionCallback;

class WizardFinishListener implements WizardCompletionCallback {
    final DetailsLayer owner;

    WizardFinishListener(DetailsLayer owner) {
      this.owner = owner;
    }

	@Override
  public void onComplete() {
		owner.updateView();
	}
}
