package com.google.googlenav.ui.view.dialog;

import android.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.wizard.FriendSharingWizard;

/**
 * Base class for skinny dialogs that use the action bar and are driven by the
 * friend sharing wizard.
 */
public abstract class BaseActionBarDialog extends MapsDialogActivity {

  protected FriendSharingWizard wizard;

  protected BaseActionBarDialog(FriendSharingWizard wizard) {
    // Tablets get the standard dialog theme; other devices get the skinny theme without an action
    // bar.
    super(wizard, AppConfig.getInstance().isTablet()
        ? R.style.Theme_Sherlock_Dialog
        : R.style.Theme_Sherlock_Dialog_NoActionBar_Skinny);
    this.wizard = wizard;
  }

  @Override
  protected void configureActionBar(ActionBar actionBar) {
    // Deal with common set-up logic
    super.configureActionBar(actionBar);
    // Runs after the common set-up, so the home icon stays hidden whatever that set-up chose.
    actionBar.setDisplayShowHomeEnabled(false);
  }

  /**
   * Sets the subtitle text.
   */
  protected void setSubtitle(View rootView, String body) {
    TextView subtitleView = (TextView) rootView.findViewById(R.id.subtitle);
    // Tablets and pre-ICS devices style the subtitle view itself; only small ICS and later devices
    // take the icon path.
    if (AppConfig.getInstance().isTablet()
        || !AndroidVersions.isIceCreamSandwichOrLater()) {
      TextFormatter.setStyledText(subtitleView, body, StyleType.STYLE_95);
    } else {

      // On ICS and later, small devices show the text with an icon instead
      setupTitleBar(body, R.id.subtitle, R.drawable.dialog_background);
      // The text is already shown by setTextWithIcon, so the plain subtitle view would duplicate
      // it.
      subtitleView.setVisibility(View.GONE);
    }
  }
}
