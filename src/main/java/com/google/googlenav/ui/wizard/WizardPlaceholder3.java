/*
 * Empty package-private class with no members or behavior.
 */
package com.google.googlenav.ui.wizard;

 class WizardPlaceholder3 {
}
