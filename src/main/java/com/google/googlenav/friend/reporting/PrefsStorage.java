package com.google.googlenav.friend.reporting;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * Encrypts the reporting settings with the device's reporting key before they are stored.
 */
public class PrefsStorage {
  private final SecretKey key;

  public PrefsStorage(SecretKey key) {
    this.key = key;
  }

  byte[] encrypt(byte[] data) {
    try {
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, key);
      return cipher.doFinal(data);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
}
