/*
 * Android dialog that draws a ConfirmationDialog from its params: the title, the message with
 * optional web links, the checkbox and the buttons. Setup differs by platform version. Before Ice
 * Cream Sandwich, the title goes in the layout and the window gets a rounded background, and
 * phones also drop the window title. From Ice Cream Sandwich on, the title is set on the window.
 */
package com.google.googlenav.ui.wizard;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

public class ConfirmationDialogView extends MapsDialogActivity {
	final ConfirmationDialog dialog;

	public ConfirmationDialogView(ConfirmationDialog confirmationDialog, EventHandler handler) {
		super(handler, R.style.Maps_DialogTheme_Common);
		dialog = confirmationDialog;
	}

	@Override
	protected View createContentView() {
		LayoutInflater inflater = getLayoutInflater();
		View root = inflater.inflate(R.layout.confirmation_dialog, null);
		TextView messageView;
		// On older versions the title is written into the layout's own title view.
		if (!AndroidVersions.isIceCreamSandwichOrLater()) {
			messageView = (TextView) root.findViewById(R.id.maps_title);
			messageView.setText(dialog.params.title);
			messageView.setVisibility(View.VISIBLE);
		}
		messageView = (TextView) root.findViewById(R.id.maps_confirm);
		messageView.setText(dialog.params.message);
		// When the checkbox starts checked, a link mask of 0 adds no links. Otherwise web URLs
		// become clickable, and LinkMovementMethod is needed so that taps on them respond.
		if (dialog.params.checkBoxChecked) {
			// No automatic links
			Linkify.addLinks(messageView, 0);
		} else {
			Linkify.addLinks(messageView, Linkify.WEB_URLS);
			messageView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		messageView.setVisibility(View.VISIBLE);
		messageView.requestFocus();
		// Both binders read dialog.params, so show must have stored the params before this view is
		// created.
		dialog.bindCheckBox(root);
		dialog.bindButtons(root);
		return root;
	}

	@Override
	public void configureWindow() {
		if (!AndroidVersions.isIceCreamSandwichOrLater() && !AppConfig.getInstance().isTabletLayout()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}

	@Override
	public void initView() {
		if (AndroidVersions.isIceCreamSandwichOrLater()) {
			getWindow().setTitle(dialog.params.title);
		} else {
			getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
		}
	}
}
