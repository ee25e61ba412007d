package com.google.googlenav;

/**
 * A wizard that moves through numbered steps and can be sent to one of them.
 */
public interface WizardStep {
  void setStep(int step);
}
