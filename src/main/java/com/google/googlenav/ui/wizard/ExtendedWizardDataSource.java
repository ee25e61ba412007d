package com.google.googlenav.ui.wizard;

/**
 * Marker interface extending {@link WizardDataSource}.
 */
public interface ExtendedWizardDataSource extends WizardDataSource {
}
