package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;
import app.layer.BackgroundFeatureSetManager;

/**
 * Plain mutable holder read by WizardController.onShowStep. onDone is cleared after it runs on
 * dismiss.
 */
public class WizardState {
	
	public BackgroundFeatureSetManager request;
	public CheckinInfo mapContext;
	public WizardActionCallback onDone;
	public boolean finished;
	
}
