/*
 * Holds no members but a private constructor, so it cannot be instantiated.
 */
package com.google.googlenav.ui.wizard;

/** Non-instantiable class. */
public class WizardUtil {

  private WizardUtil() {
  }
}
