/*
 * Runnable posted by resumeOnUiThread that calls refreshIfVisible on the manager when the UI
 * handler runs it.
 */
package com.google.googlenav.ui.wizard;

class ResumeTask implements Runnable {
    final WizardManager manager;

    ResumeTask(WizardManager wizardManager) {
        this.manager = wizardManager;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.manager.refreshIfVisible();
    }
}
