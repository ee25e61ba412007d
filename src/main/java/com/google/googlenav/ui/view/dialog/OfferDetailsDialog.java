package com.google.googlenav.ui.view.dialog;

import android.accounts.Account;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.google.android.apps.common.offerslib.OfferDetailsFragment;
import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.offers.OfferDetailsManager;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.wizard.OfferWizard;

/**
 * A dialog for showing offer details.
 */
public class OfferDetailsDialog extends MapsDialogActivity {
  /** The wizard hosting this dialog. */
  final OfferWizard wizard;

  /** The layout resource id. */
  private final int layoutId;

  /**
   * Constructs a new instance of this class.
   *
   * @param title the title to set.
   * @param wizard the wizard hosting this dialog.
   */
  public OfferDetailsDialog(CharSequence title, OfferWizard wizard) {
    // The wizard is kept so back, home and fragment callbacks can reset, close or open it.
    this.wizard = wizard;
    layoutId = R.layout.offer_details_dialog;
    setupTitleBar(false, R.drawable.app_icon, null, new int[0]);
    setupTitleBar(title, R.id.offer_details_title, R.drawable.app_icon);
  }

  protected int getLayoutId() {
    return layoutId;
  }

  /**
   * Passes the intent to the offer details fragment.
   *
   * @param intent the intent to handle.
   */
  public void handleIntent(Intent intent) {
    OfferDetailsFragment fragment = disableFirstAudience();
    fragment.handleIntent(intent);
  }

  @Override
  public void onBackPressed() {
    disableSecondAudience();
  }

  @Override
  protected boolean onHomePressed() {
    // Home is handled like back and is always reported as consumed.
    disableSecondAudience();
    return true;
  }

  /** Forwards a back press to the offer details fragment. */
  final void disableSecondAudience() {
    // A null fragment is allowed here, and the check below then resets the wizard.
    OfferDetailsFragment fragment = disableFirstAudience();
    // Forward the back press to the offers UI and reset the wizard if
    // the offers UI can't handle the back press.
    if (fragment == null || !fragment.handleBackPress()) {
      wizard.reset();
    }
  }

  @Override
  protected void onDismissing() {
    // When a fragment is present, a transaction on it runs through the activity's fragment manager
    // before the base dismissal. With no fragment, only the base dismissal runs.
    FragmentManager fragmentManager = enableFirstAudience();
    OfferDetailsFragment fragment = disableFirstAudience();
    if (fragment != null) {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.remove(fragment);
      transaction.commit();
    }
    super.onDismissing();
  }

  @Override
  protected View createContentView() {
    View rootView = getLayoutInflater().inflate(getLayoutId(), null);

    // Hook the offer details fragment up to this dialog.
    enableSecondAudience();

    // Show the title in the layout unless the app uses the system title.
    showTitleIfAllowed(rootView);
    return rootView;
  }

  /**
   * Configures the offer details fragment with its settings, callbacks and
   * account.
   */
  private void enableSecondAudience() {
    // This runs while the content view is built, so the fragment must already be findable. A null
    // here fails on the first setter.
    OfferDetailsFragment fragment = disableFirstAudience();
    OfferDetailsManager.getExistingInstance();
    fragment.setAppSettings(OfferDetailsManager.buildOfferDetails());
    fragment.setCallbacks(new OfferDetailsListener(this));
    OfferDetailsManager.getExistingInstance();
    Account account = OfferDetailsManager.getAccount(getContext());
    // Without an account, the fragment keeps whatever account it already had.
    if (account != null) {
      fragment.setAccount(account);
    }
  }

  /**
   * Shows the title in the layout unless the app uses the system title.
   */
  private void showTitleIfAllowed(View rootView) {
    if (!AppConfig.getInstance().usesSystemTitle()) {
      rootView.findViewById(R.id.offer_details_title).setVisibility(View.VISIBLE);
    }
  }

  /**
   * Returns the offer details fragment.
   */
  public OfferDetailsFragment disableFirstAudience() {
    // Returns null when no fragment with this id is attached.
    FragmentManager manager = enableFirstAudience();
    return (OfferDetailsFragment) manager.findFragmentById(R.id.offers_details);
  }

  /**
   * Returns the fragment manager of the activity hosting this dialog.
   *
   * @return fragment manager for this dialog.
   */
  public FragmentManager enableFirstAudience() {
    // The dialog context must be a ContextThemeWrapper around a FragmentActivity. Any other
    // context fails with ClassCastException.
    ContextThemeWrapper contextThemeWrapper = (ContextThemeWrapper) getContext();
    FragmentActivity activity = (FragmentActivity) contextThemeWrapper.getBaseContext();
    return activity.getSupportFragmentManager();
  }

  /**
   * Opens the wizard's place.
   */
  final void showContent() {
    wizard.openPlace(wizard.getPlace(), 0);
  }

  /**
   * Finishes the wizard hosting this dialog by forwarding the call.
   */
  final void finishWizard() {
    wizard.closeWizard();
  }
}
