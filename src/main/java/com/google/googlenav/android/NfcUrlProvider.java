package com.google.googlenav.android;

/**
 * A class that provides URLs that are designed to be sent via a touch to beam NFC-enabled devices.
 */
public interface NfcUrlProvider {
  /**
   * @return A URL string, or null.
   */
  String getNfcUrl();
}
