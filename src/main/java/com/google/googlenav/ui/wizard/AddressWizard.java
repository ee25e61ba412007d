package com.google.googlenav.ui.wizard;

import android.location.Address;

import com.google.common.collect.Lists;
import com.google.googlenav.ListResponsePacket;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.dialog.AddressListDialog;
import com.google.googlenav.ui.view.dialog.TextInputDialog;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.Callback;
import com.google.googlenav.friend.FriendPrefs;
import com.google.googlenav.friend.FriendStats;

import app.proto.core.ProtoTypesCore;
import app.places.MyPlacesContext;
import app.places.PlaceRef;
import app.places.SyncCallback;
import settings.AppSettings;
import search.SearchService;
import geo.GeoPoint;
import input.DialogResult;
import input.TouchEvent;
import location2.LocationFix;

import java.util.Iterator;
import java.util.List;

/**
 * Collects a home or work address, resolves it to coordinates, saves it through the home store and
 * reports the outcome to the AddressWizardListener.
 */
public class AddressWizard extends BaseWizard {
  
  AddressWizardListener listener;
  private AddressType addressType;
  private ProtoBuf addressData;
  String addressText = null;
  AddressListDialog addressDialog;
  private GeoPoint place;
  private boolean fromSpeedbump = false;
  private SearchService searchService;

  /**
   * Creates a new AddressWizard using the given WizardManager.
   *
   * @param manager WizardManager to control the wizard
   */
  public AddressWizard(WizardManager manager, SearchService searchService) {
    super(manager);
    this.searchService = searchService;
  }
  
  /**
   * Save user-provided address.
   */
  public void submitAddress(String sAddress) {
    // The speedbump acknowledgement is stored before the empty check, so it is sent even when
    // nothing gets saved.
    if (fromSpeedbump) {
      FriendPrefs.setIntPrefAsync("home_speedbump_ack", 1, (Callback) null);
    }

    if (sAddress.equals("")) {
      // User didn't enter an address; ignore.
      return;
    } else if (sAddress.equals(addressText) && (addressData.has(1) || place != null)) {
      // User didn't modify the address; just return the original.
      int lat = 0;
      int lng = 0;

      // Unchanged text reuses the coordinates in field 1 of the stored data, or else the point set
      // by the location lookup in prefillAddress.
      if (addressData.has(1)) {
        ProtoBuf latlng = addressData.getProtoBuf(1);
        lat = latlng.getInt(1);
        lng = latlng.getInt(2);
      } else {
        lat = place.getLatitudeE6();
        lng = place.getLongitudeE6();
      }
      saveAddress(sAddress, lat, lng);
    } else {
      // Address string has changed or has no coordinates.  Perform server search.
      host.startStep(StringResources.getString(442),
          null, BackActionStack.EMPTY, 0l, false);
      // Results arrive later through AddressSearchCallback, and the text dialog stays up until
      // then.
      searchService.search(sAddress, 5, new AddressSearchCallback(this));
    }
  }

  /**
   * Shows a set of addresses. Note that if there is one address, the user should still
   * explicitly select it.
   */
  void showAddressChoices(List currentAddresses) {
    List validAddresses = Lists.newArrayList();
    Iterator i = currentAddresses.iterator();
    while (i.hasNext()) {
      Address currentAddress = (Address) i.next();
      // getMaxAddressLineIndex is -1 when an address has no lines. Those addresses are dropped,
      // which can leave the list empty.
      if (currentAddress.getMaxAddressLineIndex() >= 0) {
        validAddresses.add(currentAddress);
      }
    }
    addressDialog = new AddressListDialog(validAddresses,
        new AddressSelectListener(this), this);
    // The text dialog is only dismissed, not discarded, so handleBack can show it again.
    currentDialog.dismiss();
    addressDialog.show();
  }

  /**
   * Complete this.
   */
  public void complete() {
    // Finishing without a save is reported as a cancellation.
    listener.onCancelled();
    closeWizard();
  }

  /**
   * Save an address.
   */
  void saveAddress(String sAddress, long lat, long lng) {
    if (fromSpeedbump) {
      FriendStats.logShl();
    } else {
      FriendStats.logShlHd();
    }
    if (addressDialog != null && addressDialog.isShowing()) {
      addressDialog.hide();
    }

    ProtoBuf suggestion = new ProtoBuf(ProtoTypesCore.coreTypeC);
    suggestion.addString(4, sAddress);
    ProtoBuf latlng = new ProtoBuf(ProtoTypesCore.coreTypeA);
    latlng.setLong(1, lat);
    latlng.setLong(2, lng);
    suggestion.setProtoBuf(1, latlng);

    // Only HOME sets field 16, copies field 3 from the stored data and, when present, copies field
    // 21.
    if (addressType == AddressType.HOME) {
      suggestion.setBool(16, true);
      suggestion.setString(
          3, addressData.getString(3));
      if (addressData.has(21)) {
        suggestion.setInt(21, addressData.getInt(21));
      }
    }

    int stateTypeId = (addressType == AddressType.HOME ?
        0 : 1);
    // Coordinates are divided by 10, so degrees×1e7 from AddressSelectListener become ×1e6. For
    // example, 515000000 becomes 51500000.
    ProtoBuf state = PlaceRef.buildRequest(
        stateTypeId, sAddress, (int) (lat / 10), (int) (lng / 10));

    host.startStep(StringResources.getString(356),
        null, BackActionStack.EMPTY, 0l, false);

    // Send the place.
    SyncCallback callback = new SaveAddressCallback(this, suggestion);
    // The suggestion travels inside the callback and reaches the listener only on success.
    MyPlacesContext.getInstance().getHomeStore().requestData(state, callback);
  }

  /**
   * Prefills the address from the stored data, or else looks it up from the current
   * location.
   */
  public void prefillAddress() {
    // Stored text takes priority. The location lookup runs only when no text is stored and the
    // location source is enabled.
    if (addressData.has(4)) {
      addressText = addressData.getString(4, 0);
      ((TextInputDialog) currentDialog).setText(addressText);
    } else if (host.getResourceLoader().isEnabled()) {
      LocationFix lf = host.getResourceLoader().getLastFix();
      place = lf != null ? lf.getPoint() : null;
      ListResponsePacket placePacket =
          new ListResponsePacket(place, -1);
      placePacket.setListener(new AddressLookupListener(this));
      AppSettings.getInstance().addRequest(placePacket);
    }
  }

  /**
   * Configure and show this wizard.
   *
   * @param addressType Either HOME or WORK.
   */
  public void configure(AddressWizardListener listener, ProtoBuf addressData,
      AddressType addressType, boolean lightRegistration) {
    // Fields are set before show(), since onShow reads addressType and fromSpeedbump.
    this.listener = listener;
    this.addressData = addressData;
    this.addressType = addressType;
    this.fromSpeedbump = lightRegistration;
    show();
  }
  
  @Override
  public void onShowStep() {
    mode = 3;
    currentDialog = new TextInputDialog(this, addressType, fromSpeedbump);
    currentDialog.show();
    // Prefill runs after the dialog is created because it writes into currentDialog.
    prefillAddress();
  }

  @Override
  protected void onDismiss() {
    super.onDismiss();
    if (addressDialog != null && addressDialog.isShowing()) {
      addressDialog.dismiss();
    }
    // addressType and fromSpeedbump are kept here. refresh resets them itself.
    addressData = null;
    listener = null;
    addressText = null;
    place = null;
    addressDialog = null;
  }

  /**
   * Closes the wizard and opens it again with the same configuration.
   */
  @Override
  public void reopen() {
    // The configuration is held in locals so it survives the reset and the close, and configure
    // then shows the wizard again.
    AddressWizardListener l = listener;
    ProtoBuf ad = addressData;
    AddressType at = addressType;
    boolean fs = fromSpeedbump;
    listener = null;
    addressData = null;
    addressType = null;
    fromSpeedbump = false;
    closeWizard();

    configure(l, ad, at, fs);
  }

  @Override
  public void reset() {
    // Back from the address list returns to the text dialog. Otherwise it cancels the wizard.
    if (addressDialog != null && addressDialog.isShowing()) {
      addressDialog.dismiss();
      currentDialog.show();
    } else {
      complete();
    }
  }

  @Override
  public boolean handle(int actionType, int actionKeyCode, Object actionData) {
    mode = 3;
    return false;
  }

  @Override
  public int handleBackKey(TouchEvent te) {
    switch (te.getAction()) {
      // Action 8 is handled as back, and every path returns the current mode.
      case 8:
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
