/*
 * Preloads the offer details screen and shares the app settings with the log client, once per
 * process-wide instance. show sets the shown flag on its first call and does the work; later calls
 * do nothing. onSignedIn posts a ShowOfferDetailsTask to the UI handler only once show has run, so
 * the preload is repeated with the newly signed-in account.
 */
package com.google.googlenav.offers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import app.login.AccountHelper;
import app.login.AuthSession;
import app.login.AuthStateListener;

import com.google.android.apps.common.offerslib.AppSettings;
import com.google.android.apps.common.offerslib.ClientInfo;
import com.google.android.apps.common.offerslib.OfferDetailsFragment;
import com.google.android.apps.common.offerslib.OfferLogClient;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.ui.TextFormatter;

import java.util.concurrent.atomic.AtomicBoolean;

public class OfferDetailsManager implements AuthStateListener {
  private UiThreadHandler host;
  /**
   * Because show uses getAndSet, only the first caller does the preload, even when two threads
   * call it at once.
   */
  private AtomicBoolean shown;
  private static OfferDetailsManager instance;

  private OfferDetailsManager(UiThreadHandler host) {
    shown = new AtomicBoolean(false);
    this.host = host;
  }

  public void show() {
    if (!shown.getAndSet(true)) {
      Context context = TextFormatter.getInstance().getContext();
      AppSettings appSettings = buildOfferDetails();
      Account account = getAccount(context);
      OfferDetailsFragment.preload(context, appSettings, account);
      OfferLogClient.getInstance(context).updateSharingInfo(appSettings);
    }
  }

  public static AppSettings buildOfferDetails() {
    return new AppSettings("gmm",
        "6.10.0",
        new ClientInfo(
            StringResources.getString(706),
            StringResources.getString(802),
            StringResources.getString(1543)),
        AppConfig.getInstance().getOffersServiceUrl(),
        AppConfig.getInstance().getOffersRpcUrl(),
        BuildInfo.isDebugBuild() || BuildInfo.isDogfoodBuild());
  }

  /**
   * Returns null when the session has no account name; otherwise it picks among the device's
   * accounts of type com.google.
   */
  public static Account getAccount(Context context) {
    return AuthSession.getInstance().getAccountName() != null ?
       AccountHelper.pickAccount(AccountManager.get(context).getAccountsByType("com.google"))
       : null;
  }

  @Override
  public void onChanged() {}

  @Override
  public void onSignedIn() {
    if (shown.get()) {
      host.postRunnable(new ShowOfferDetailsTask(this), true);
    }
  }

  @Override
  public void onSignedOut() {}

  @Override
  public void onReady() {}

  @Override
  public void onFailed() {}

  /**
   * The host from the first call is kept, and the host passed on later calls is ignored.
   */
  public static OfferDetailsManager getInstance(UiThreadHandler host) {
    if (instance == null) {
      instance = new OfferDetailsManager(host);
    }
    return instance;
  }

  /**
   * Returns null until getInstance has been called once.
   */
  public static OfferDetailsManager getExistingInstance() {
    return instance;
  }
}
