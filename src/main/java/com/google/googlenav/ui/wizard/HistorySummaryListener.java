package com.google.googlenav.ui.wizard;

class HistorySummaryListener implements WizardStepListener2 {

    final HistorySummaryWizard owner;

    HistorySummaryListener(HistorySummaryWizard owner) {
        this.owner = owner;
    }

    /**
     * Accepting the history screen closes this wizard; declining refreshes it.
     */
    @Override
    public void onAccepted() {
        owner.closeWizard();
    }

    @Override
    public void onDeclined() {
        owner.refresh2();
    }

}
