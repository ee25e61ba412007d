/*
 * Supplies the NDEF message that an Android Beam push sends from an activity, built from the URL
 * an NfcUrlProvider returns at beam time. enableNfcBeam registers one shared static instance as
 * the push callback, and disableNfcBeam clears it and passes null to unregister. Both return early
 * when the device has no NFC adapter.
 */
package com.google.googlenav.android;

import android.app.Activity;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcAdapter.CreateNdefMessageCallback;
import android.nfc.NfcEvent;

/**
 * The {@code NfcBeamHelper} is a wrapper around the NFC beam implementation
 * that implements a callback to get the content for the beam.
 */
public class NfcBeamHelper implements CreateNdefMessageCallback {

  private static NfcBeamHelper instance = null;

  private final Activity activity;
  private final NfcUrlProvider urlProvider;

  private NfcBeamHelper(Activity activity, NfcUrlProvider urlProvider) {
    this.activity = activity;
    this.urlProvider = urlProvider;
  }

  public static void enableNfcBeam(Activity activity,
      NfcUrlProvider urlProvider) {
    NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity
        .getApplicationContext());

    if (nfcAdapter == null) {
      return;
    }

    // An existing instance is reused, so a later enable keeps the first activity and provider
    // until disable clears it.
    if (instance == null) {
      instance = new NfcBeamHelper(activity, urlProvider);
    }

    // Register callback
    nfcAdapter.setNdefPushMessageCallback(instance, activity);
  }

  public static void disableNfcBeam(Activity activity) {
    NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity
        .getApplicationContext());

    if (nfcAdapter == null) {
      return;
    }

    instance = null;

    // Unregister callback
    nfcAdapter.setNdefPushMessageCallback(instance, activity);
  }

  @Override
  public NdefMessage createNdefMessage(NfcEvent event) {
    String url = urlProvider.getNfcUrl();
    // Returning null sends no message for this beam.
    if (url == null) {
      return null;
    } else {
      NdefRecord urlRecord = NdefRecord.createUri(url);
      return new NdefMessage(new NdefRecord[] { urlRecord });
    }
  }
}
