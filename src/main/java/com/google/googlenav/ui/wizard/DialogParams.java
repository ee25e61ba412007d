/*
 * Holds one dialog's options as filled in by storeParams; checkBox is set by bindCheckBox only
 * when a label exists.
 */
package com.google.googlenav.ui.wizard;

import android.widget.CheckBox;

public class DialogParams {
	String title;
	CharSequence message;
	String positiveLabel;
	String negativeLabel;
	boolean notifyOnCancel;
	String checkBoxLabel;
	public boolean checkBoxChecked;
	ConfirmationListener listener;
	CheckBox checkBox;
}
