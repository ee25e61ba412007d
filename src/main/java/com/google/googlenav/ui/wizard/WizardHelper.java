/*
 * Declares an empty package-private class with no members.
 */
package com.google.googlenav.ui.wizard;

class WizardHelper {
}
