/*
 * Dialog that shows RouteOptionsWizard's current step as a list of tappable options. The title is
 * a fixed string at step 1 and the wizard's stored title otherwise. On Ice Cream Sandwich phones
 * the title goes to the dialog's title bar; elsewhere it goes into a styled header. Rows come from
 * the wizard's adapter, and taps return through RouteOptionClickListener.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

public class RouteOptionsView extends MapsDialogActivity {
	final RouteOptionsWizard wizard;

	public RouteOptionsView(RouteOptionsWizard wizard) {
		// Tablets use the common dialog theme. Phones use the default theme and, as usesActionBar
		// reports, an action bar.
		super(wizard, AppConfig.getInstance().isTabletLayout()
				? R.style.Maps_DialogTheme_Common : defaultTheme());
		this.wizard = wizard;
	}

	@Override
	protected boolean shouldUseTabletDialog() {
		return false;
	}

	@Override
	public boolean usesActionBar() {
		return !AppConfig.getInstance().isTabletLayout();
	}

	@Override
	protected View createContentView() {
		String title;
		if (wizard.step == 1) {
			title = StringResources.getString(1108);
		} else {
			title = wizard.data.title;
		}
		LinearLayout layout = null;
		// Only steps 1 and 2 have a layout, and any other step returns null.
		switch (wizard.step) {
		case 1:
		case 2:
			layout = (LinearLayout) getLayoutInflater().inflate(R.layout.maps_simple_list, null);
			TextView view = (TextView) layout.findViewById(R.id.maps_header);
			if (AndroidVersions.isIceCreamSandwichOrLater() && !AppConfig.getInstance().isTabletLayout()) {
				wizard.currentDialog.setTitle(title);
				view.setVisibility(View.GONE);
			} else {
				view.setText(TextFormatter.format(title, StyleType.STYLE_91));
			}
			ListView lv = (ListView) layout.findViewById(R.id.maps_list);
			lv.setAdapter(wizard.createAdapter(getContext()));
			lv.setOnItemClickListener(new RouteOptionClickListener(wizard));
			lv.setEnabled(true);
			lv.setItemsCanFocus(true);
			break;
		}
		return layout;
	}
}
