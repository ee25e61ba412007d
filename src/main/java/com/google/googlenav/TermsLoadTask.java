/*
 * Reads the stored SpicyBowlSetting when run; SpicyTermsManager submits it at construction and
 * getTermsBlocking waits on its result.
 */
package com.google.googlenav;

import java.util.concurrent.Callable;

/**
 * Loads the {@link SpicyBowlSetting} into memory.
 */
class TermsLoadTask implements Callable {
  final SpicyTermsManager manager;

  TermsLoadTask(SpicyTermsManager manager) {
    this.manager = manager;
  }

  @Override
  public Object call() {
    return loadTerms();
  }

  public SpicyBowlSetting loadTerms() {
    return SpicyBowlSetting.load();
  }
}
