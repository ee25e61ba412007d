/*
 * Shows offers by handing intents to an offer dialog: openOffer or openPlace store the request and
 * a mode, then show() leads to onShowStep, which builds a VIEW_OFFER_DETAILS or VIEW_MY_OFFERS
 * intent. startIntent shows the dialog, then posts a fragment back-stack pop and the intent to the
 * host's UI handler. A nonzero request code pushes a BackState on the host's state stack, and
 * onDismiss undoes it either by popping or by dismissing the place layer. handleUri routes a VIEW
 * intent for an offer URI through MapsIntentHandler only when MapsActivity resolves it.
 */
package com.google.googlenav.ui.wizard;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import app.layer.DetailsLayer;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.Place;
import com.google.googlenav.android.AndroidGmmApplication;
import com.google.googlenav.android.MapsIntentHandler;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.offers.OfferDetailsIntentProcessorHandler;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.dialog.OfferDialogProvider;

import geo.GeoPoint;
import input.DialogResult;
import input.TouchEvent;
import util.StringUtil;

import java.util.List;

/**
 * A wizard that manages showing offers to the user.
 */
public class OfferWizard extends BaseWizard {
  /**
   * Values of offerMode, chosen by openOffer and openPlace; onShowStep runs nothing for any other value,
   * including the 0 left by onDismiss.
   */
  private static final int OFFER_DETAILS = 1;
  private static final int SHOW_MY_OFFERS = 2;
  private static String savedText = null;
  private DetailsLayer place;
  private Place offer;
  private ProtoBuf offerProto = null;
  private int offerMode = 0;
  /**
   * Set only by initialize for a nonzero request code; non-null tells onDismiss that a back state
   * must be undone.
   */
  private BackState pendingRequest;
  private OfferDialogProvider dialogFactory;

  protected OfferWizard(WizardManager context) {
    super(context);
    dialogFactory = new OfferDialogFactory(this);
  }

  public void openPlace(DetailsLayer place, int requestCode) {
    log.UserEventReporter.logEventWithTag(88, "m");
    initialize(place, null, null, SHOW_MY_OFFERS, requestCode);
  }

  public void openOffer(DetailsLayer place, Place offer, int offerIndex, int requestCode) {
    // Details are fetched only for a non-null offer and a non-negative index; otherwise they stay
    // null and onShowStep shows nothing.
    initialize(place, offer, (offer != null && offerIndex >= 0) ? offer
        .getOfferProto(offerIndex) : null, OFFER_DETAILS, requestCode);
  }

  /**
   * Stores the request and shows the wizard. A nonzero request code pushes a
   * back state.
   */
  private void initialize(DetailsLayer place, Place offer, ProtoBuf protobuf, int mode,
      int requestCode) {
    this.place = place;
    this.offer = offer;
    offerProto = protobuf;
    offerMode = mode;
    // With a zero code no BackState is pushed, and the wizard is shown without one.
    if (requestCode != 0) {
      pendingRequest = new BackState(requestCode);
      host.getState().push(pendingRequest);
    }
    // The fields are assigned first because onShowStep reads offerMode, offer and offerProto.
    show();
  }

  @Override
  protected void onShowStep() {
    mode = 3;
    switch (offerMode) {
      case OFFER_DETAILS:
        showOfferIntent(offer, offerProto);
        break;
      case SHOW_MY_OFFERS:
        showMyOffers();
        break;
    }
  }

  @Override
  protected void onDismiss() {
    offerProto = null;
    offerMode = 0;
    // The back state is undone only if one was pushed: with no place the state stack is popped
    // directly, and with a place the layer is dismissed instead.
    if (pendingRequest != null) {
      if (place == null) {
        this.host.getState().pop();
      } else {
        place.dismiss();
      }
    }
    pendingRequest = null;
    // offer stays set until super.onDismiss has run. place is never cleared here, so getPlace and
    // reopen still see it after closing.
    super.onDismiss();
    offer = null;
  }

  @Override
  public void reopen() {
    // Copied before closing because onDismiss clears offerProto, offerMode and offer. The current step
    // index becomes the new request code, so a nonzero index pushes a back state again.
    Place offer = this.offer;
    ProtoBuf offerData = offerProto;
    int mode = this.offerMode;
    int requestCode = host.getState().peek().getState();
    closeWizard();
    // place needs no copy, because onDismiss leaves it set.
    initialize(place, offer, offerData, mode, requestCode);
  }

  private void showOfferIntent(Place place, ProtoBuf phonebookOfferDetails) {
    // Null details (no offer, or a negative index in openOffer) produce no intent, no dialog and
    // no fragment pop.
    if (phonebookOfferDetails != null) {
      Intent offerIntent = buildOfferIntent(place, phonebookOfferDetails);
      startIntent(offerIntent);
    }
  }

  private Intent buildOfferIntent(Place place, ProtoBuf phonebookOfferDetails) {
    Intent offerIntent = new Intent("com.google.android.apps.offers.VIEW_OFFER_DETAILS");

    // Field 16 is read through ProtoBufUtil; if it is empty, field 2 is read directly instead.
    String title = ProtoBufUtil.getString(phonebookOfferDetails, 16);
    if (StringUtil.isEmpty(title)) {
      title = phonebookOfferDetails.getString(2);
    }
    offerIntent.putExtra("offer_title", title);

    // These extras are taken from the details proto; the merchant extras below come from the
    // Place.
    copyField(phonebookOfferDetails, 1, offerIntent, "offer_id");
    copyField(phonebookOfferDetails, 12, offerIntent, "offer_namespace");
    copyField(phonebookOfferDetails, 15, offerIntent, "offer_type");
    copyField(phonebookOfferDetails, 2, offerIntent, "offer_title");
    copyField(phonebookOfferDetails, 10, offerIntent, "offer_image_url");
    copyField(phonebookOfferDetails, 11, offerIntent, "offer_description");

    // openOffer fetches details only for a non-null offer, so place is non-null whenever details
    // reach this point.
    offerIntent.putExtra("offer_cluster_doc_id", place.getClusterDocId());
    offerIntent.putExtra("offer_merchant_name", place.getName());
    offerIntent.putExtra("offer_website", place.getWebsite());
    offerIntent.putExtra("offer_address", place.getAddress("\n"));
    offerIntent.putExtra("offer_phone_number", place.getPhoneNumber());

    return offerIntent;
  }

  protected void copyField(ProtoBuf data, int fieldNumber, Intent intent, String intentKey) {
    // Absent fields are skipped, so their keys are not set on the intent at all.
    if (data.has(fieldNumber)) {
      intent.putExtra(intentKey, data.getString(fieldNumber));
    }
  }

  private void showMyOffers() {
    Intent launchIntent = new Intent("com.google.android.apps.offers.VIEW_MY_OFFERS");
    startIntent(launchIntent);
  }

  private void startIntent(Intent intentToStart) {
    if (intentToStart == null) {
      return;
    }
    // Create the offer dialog if none is shown yet.
    if (currentDialog == null) {
      currentDialog = dialogFactory.getOfferDialog();
    }
    currentDialog.show();

    // Both the fragment pop and the intent are posted through the same UI handler, pop first,
    // after the dialog is shown.
    popFragments();
    dispatchIntent(intentToStart);
  }

  /**
   * IntentRunnable reads currentDialog when it runs, not when it is posted, so if the dialog is
   * gone by then the intent is not handled.
   */
  protected void dispatchIntent(Intent intent) {
    // Hand the intent to the dialog on the UI thread.
    host.getUiHandler().postRunnable(new IntentRunnable(this, intent), true);
  }

  /** Launches and handles the intent for the given offer URI. */
  public boolean handleUri(Uri offerUri) {
    Intent offerIntent = new Intent(Intent.ACTION_VIEW, offerUri);

    boolean offerHandled = false;
    // Only handle the intent in a maps application context that resolves it
    // to the maps activity.
    if (TextFormatter.getContext() instanceof AndroidGmmApplication
        && hasOfferHandler(offerIntent)) {
      MapsActivity mapsActivity =
          MapsActivity.getMapsActivity(TextFormatter.getContext());

      OfferDetailsIntentProcessorHandler handler = new OfferDetailsIntentProcessorHandler(
          this, mapsActivity, offerIntent);

      MapsIntentHandler mapsIntentHandler =
          new MapsIntentHandler(
              handler,
              mapsActivity.getState().getMapState(),
              mapsActivity.getState().getRenderer());

      // -1 is the only result treated as not handled; any other value makes handleUri return true.
      int result = mapsIntentHandler.handleLaunchIntent();
      if (result != -1) {
        offerHandled = true;
      }
    }

    return offerHandled;
  }

  /**
   * Queries every activity that accepts the intent and returns true only if one is MapsActivity,
   * matched by class name; an empty list gives false.
   */
  private boolean hasOfferHandler(Intent offerIntent) {
    List<ResolveInfo> activities = TextFormatter.getContext().getPackageManager()
        .queryIntentActivities(offerIntent, PackageManager.GET_RESOLVED_FILTER);
    for (ResolveInfo activity : activities) {
      if (MapsActivity.class.getName().equals(activity.activityInfo.name)) {
        return true;
      }
    }
    return false;
  }

  public void search(String query, boolean clickedMoreOffers) {
    // The search only runs when the current step index is not 7.
    boolean intentLaunch = host.getState().peek().getState() == 7;
    // The flag is read before closeWizard because closing can pop the pushed BackState (see
    // onDismiss) and change the stack's top.
    closeWizard();
    if (!intentLaunch) {
      MapsActivity mapsActivity = MapsActivity.getMapsActivity(TextFormatter.getContext());

      mapsActivity.getState().getMapState()
          .search(query, clickedMoreOffers, 0);
    }
  }

  /**
   * Posts a task for the activity's support fragment manager to the UI thread.
   */
  public void popFragments() {
    FragmentActivity fragmentActivity;
    // In the application context the activity is looked up through MapsActivity; any other context
    // is cast to FragmentActivity and throws ClassCastException if it is not one.
    if (TextFormatter.getContext() instanceof AndroidGmmApplication) {
      fragmentActivity = MapsActivity.getMapsActivity(TextFormatter.getContext());
    } else {
      fragmentActivity = (FragmentActivity) TextFormatter.getContext();
    }
    FragmentManager fm = fragmentActivity.getSupportFragmentManager();
    // The pop itself happens later on the UI thread, in FragmentRunnable.
    host.getUiHandler().postRunnable(new FragmentRunnable(this, fm), true);
  }

  @Override
  public void reset() {
    mode = 2;
    host.showRouteFromPanel(2, (TouchEvent) null);
  }

  private void markPending() {
    mode = 1;
  }

  @Override
  public int handleBackKey(TouchEvent event) {
    // Only action 8 resets; any other action returns the mode left by the last step, for example 3
    // after onShowStep or 1 after a gesture.
    if (event.getAction() == 8) {
      reset();
    }
    return mode;
  }

  @Override
  public int handleTouch(DialogResult result) {
    return 4;
  }

  @Override
  public int handleGesture(GeoPoint point) {
    // Gestures set mode 1, which a later non-8 back key returns; touches change nothing, and both
    // always return 4.
    markPending();
    return 4;
  }

  /**
   * Still returns the layer after dismissal, because onDismiss does not clear place.
   */
  public DetailsLayer getPlace() {
    return place;
  }

}
