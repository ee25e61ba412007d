package com.google.googlenav.ui.wizard;

/**
 * An interface for reporting the success or failure of a step.
 */
interface StepListener {
    public void onSuccess();
    public void onFailure();
}
