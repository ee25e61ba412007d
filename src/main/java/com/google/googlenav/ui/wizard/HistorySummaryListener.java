package com.google.googlenav.ui.wizard;

class HistorySummaryListener implements LocationReportingListener {

    final HistorySummaryWizard owner;

    HistorySummaryListener(HistorySummaryWizard owner) {
        this.owner = owner;
    }

    /**
     * A cancelled reporting flow closes this wizard; an opted-in one refreshes it.
     */
    @Override
    public void onAccepted() {
        owner.closeWizard();
    }

    @Override
    public void onDeclined() {
        owner.reopen();
    }

}
