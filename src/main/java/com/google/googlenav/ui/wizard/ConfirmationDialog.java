/*
 * Wizard that shows a yes/no confirmation dialog and reports the user's choice, together with an
 * optional checkbox state, to a ConfirmationListener. show or showSimple first stores every option
 * in a fresh DialogParams and then shows the wizard. onShowStep builds a ConfirmationDialogView,
 * and that view calls bindCheckBox and bindButtons, which read those params. Button clicks and
 * cancel read the listener and checkbox state before closeWizard, because onDismiss sets params to
 * null. reopen keeps the params across a close so the same dialog can be rebuilt.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

import input.DialogResult;
import input.TouchEvent;
import util.StringUtil;

public class ConfirmationDialog extends BaseWizard {
	/**
	 * Options for the dialog on screen. This is null until show or showSimple runs and again after
	 * onDismiss, so view code and callbacks may only run while it is set.
	 */
	DialogParams params;

	protected ConfirmationDialog(WizardManager manager) {
		super(manager);
	}

	/**
	 * The wizard is passed twice: once as the dialog whose params the view reads, and once as its
	 * EventHandler.
	 */
	protected MapsDialogActivity createDialogView() {
		return new ConfirmationDialogView(this, this);
	}

	/**
	 * The checkbox is shown and filled only when a label was given. Otherwise params.checkBox
	 * stays null, and confirm, cancel and the negative handler all treat that as unchecked.
	 */
	void bindCheckBox(View view) {
		if (!StringUtil.isEmpty(params.checkBoxLabel)) {
			params.checkBox = (CheckBox) view.findViewById(R.id.confirmation_dialog_checkbox);
			params.checkBox.setVisibility(View.VISIBLE);
			params.checkBox.setText(params.checkBoxLabel);
			params.checkBox.setChecked(params.checkBoxChecked);
		}
	}

	/**
	 * Before Ice Cream Sandwich, the positive action goes in the slot with the negative id and the
	 * negative action in the positive slot, so the ids swap by platform version. The positive
	 * button is always shown. The other button is shown only when its label is non-empty, which
	 * showSimple arranges by clearing the label.
	 */
	void bindButtons(View view) {
		int goodButtonId = AndroidVersions.isIceCreamSandwichOrLater() ? R.id.maps_button_positive : R.id.maps_button_negative;
		int badButtonId = AndroidVersions.isIceCreamSandwichOrLater() ? R.id.maps_button_negative : R.id.maps_button_positive;
		Button button = (Button) view.findViewById(goodButtonId);
		button.setText(params.positiveLabel);
		button.setOnClickListener(new PositiveClickListener(this));
		button.setVisibility(View.VISIBLE);
		if (!StringUtil.isEmpty(params.negativeLabel)) {
			button = (Button) view.findViewById(badButtonId);
			button.setText(params.negativeLabel);
			button.setOnClickListener(new NegativeClickListener(this));
			button.setVisibility(View.VISIBLE);
		}
		view.findViewById(R.id.maps_button_bar).setVisibility(View.VISIBLE);
	}

	/**
	 * The listener and checkbox state are read before closeWizard because onDismiss nulls params.
	 * onPositive is called only after the dialog has closed.
	 */
	public void confirm() {
		ConfirmationListener listener = params.listener;
		boolean checked = params.checkBox == null ? false : params.checkBox.isChecked();
		closeWizard();
		if (listener != null) {
			listener.onPositive(checked);
		}
	}

	/**
	 * Shows full blown confirmation dialog with title and checkbox
	 */
	public void show(String title, CharSequence message, String positiveLabel,
			String negativeLabel, boolean notifyOnCancel, String checkboxLabel,
			boolean checkboxChecked, ConfirmationListener listener) {
		// Params must be stored before show, because building the view reads them.
		storeParams(title, message, positiveLabel, negativeLabel, notifyOnCancel,
				checkboxLabel, checkboxChecked, listener);
		show();
	}

	private void storeParams(String title, CharSequence message, String positiveLabel,
			String negativeLabel, boolean notifyOnCancel, String checkboxLabel,
			boolean checkboxChecked, ConfirmationListener listener) {
		// A new object is created on each call, so no checkbox view or listener from an earlier
		// dialog carries over.
		params = new DialogParams();
		params.title = title;
		params.message = message;
		// A null label falls back to string resource 892 for the positive button and 107 for the
		// negative one. An empty string is kept as is.
		params.positiveLabel = positiveLabel == null
				? StringResources.getString(892) : positiveLabel;
		params.negativeLabel = negativeLabel == null
				? StringResources.getString(107) : negativeLabel;
		params.notifyOnCancel = notifyOnCancel;
		params.checkBoxLabel = checkboxLabel;
		params.checkBoxChecked = checkboxChecked;
		params.listener = listener;
	}

	/**
	 * Shows confirmation dialog without a negative button
	 */
	public void showSimple(String title, String message, String positiveLabel,
			boolean notifyOnCancel, String checkboxLabel, ConfirmationListener listener) {
		storeParams(title, message, positiveLabel, null, notifyOnCancel, checkboxLabel, false,
				listener);
		// storeParams replaces a null negative label with a default, so the label is cleared
		// afterwards; bindButtons then leaves the negative button hidden.
		params.negativeLabel = null;
		show();
	}

	@Override
	protected void onShowStep() {
		// Mode 3 is the value that handleBackKey, handleTouch and getState report while the dialog
		// is up.
		mode = 3;
		// The view is built only while currentDialog is null, so showing again with a view already
		// present neither rebuilds it nor rereads params.
		if (currentDialog == null) {
			currentDialog = createDialogView();
			currentDialog.setOnCancelListener(new DialogCancelListener(this));
			currentDialog.show();
		}
	}

	@Override
	protected void onDismiss() {
		params = null;
		super.onDismiss();
	}

	@Override
	public void reopen() {
		// The params are saved and restored around closeWizard because onDismiss nulls them, and
		// show needs them to rebuild the same dialog.
		DialogParams backup = params;
		closeWizard();
		params = backup;
		show();
	}

	@Override
	public void reset() {
		// Because reset goes through cancel, it also notifies the listener when notifyOnCancel is
		// set.
		cancel();
	}

	/**
	 * With no params, the wizard simply closes. With notifyOnCancel set, the listener, if any,
	 * receives onCancel with the checkbox state, and then the wizard closes. In every other case
	 * the call leaves the dialog open.
	 */
	final void cancel() {
		if (params == null) {
			closeWizard();
		} else if (params.notifyOnCancel) {
			if (params.listener != null) {
				boolean checked = params.checkBox == null ? false : params.checkBox.isChecked();
				params.listener.onCancel(checked);
			}
			closeWizard();
		}
	}

	@Override
	public int handleBackKey(TouchEvent e) {
		// Only events whose action is 8 cancel the dialog, and every call returns the current
		// mode.
		if (e.getAction() == 8) {
			reset();
		}
		return mode;
	}

	@Override
	public int handleTouch(DialogResult result) {
		return mode;
	}

	/** The dialog's mode, which handleBackKey and handleTouch also return. */
	public int getState() {
		return mode;
	}
}
