/*
 * Runs the location selection wizard from a WizardState. onShowStep builds the selection dialog, a
 * friend loader and a LocationSelectionController that links them, and the wizard closes when the
 * selection finishes. onDismiss detaches the dialog's listener, runs the state's onDone action
 * once and drops the state. reopen keeps the state across that dismiss and shows again with it.
 */
package com.google.googlenav.ui.wizard;

import input.DialogResult;
import input.TouchEvent;

public class WizardController extends BaseWizard {

	private FriendLoader dataSource;
	private WizardState state;

	protected WizardController(WizardManager host) {
		super(host);
	}

	/**
	 * The state is stored before show because onShowStep reads it, and it must not be null at that
	 * point.
	 */
	public void setState(WizardState state) {
		this.state = state;
		show();
	}

	private LocationSelectionView getDialog() {
		return (LocationSelectionView) this.currentDialog;
	}

	@Override
	protected void onShowStep() {
		FriendSetupController friends = new FriendSetupController(host.getFriendManager(), host.getUiHandler());
		currentDialog = new LocationSelectionView(state.finished, this);
		dataSource = new FriendLoader(state.request, host.getUiHandler());
		LocationSelectionController controller = new LocationSelectionController(
				host, 
				friends,
				getDialog(), 
				dataSource,
				new CloseOnFinishListener(this));
		getDialog().setListener(controller.getConsentListener());
		currentDialog.show();
		controller.setCurrentUser(state.mapContext);
	}

	@Override
	protected void onDismiss() {
		getDialog().setListener((ConsentActionListener) null);
		dataSource = null;
		if (this.state != null) {
			if (state.onDone != null) {
				state.onDone.onAction();
			}
			state.onDone = null;
			this.state = null;
		}
		super.onDismiss();
	}

	@Override
	public void reopen() {
		// The state is saved and cleared before closing, so onDismiss neither runs onDone nor
		// discards the state.
		WizardState current = state;
		this.state = null;
		closeWizard();
		setState(current);
	}

	@Override
	public void reset() {
		closeWizard();
	}

	@Override
	public int handleBackKey(TouchEvent tEvent) {
		// Only action 8 resets; every back event returns the current mode.
		if( tEvent.getAction() == 8){

			reset();
			return mode;
		}

		return mode;
	}

	@Override
	public int handleTouch(DialogResult dialogResult) {
		return mode;
	}

}
