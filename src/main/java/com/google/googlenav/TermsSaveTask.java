/*
 * Saves the manager's terms as they are when the executor runs it, not when saveTermsAsync
 * submitted it.
 */
package com.google.googlenav;

import java.util.concurrent.Callable;

/**
 * Saves the {@link SpicyBowlSetting}.
 */
class TermsSaveTask implements Callable {
  final SpicyTermsManager manager;

  TermsSaveTask(SpicyTermsManager manager) {
    this.manager = manager;
  }

  @Override
  public Object call() {
    return saveTerms();
  }

  public Void saveTerms() {
    SpicyBowlSetting.save(manager.terms);
    return null;
  }
}
