package com.google.googlenav.api;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The hash of the certificate that a package is signed with, which identifies the calling app
 * in an API token request.
 */
public class CertificateUtil {

  /**
   * Return the SHA-1 hash of the package's signing certificate as hex digits, or null when the
   * package is not installed or carries no single signature.
   */
  public static String getCertificateHash(PackageManager packageManager, String packageName) {
    PackageInfo info;
    try {
      info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
    Signature[] signatures = info.signatures;
    if (signatures == null || signatures.length != 1) {
      return null;
    }
    byte[] digest;
    try {
      digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
    } catch (NoSuchAlgorithmException e) {
      return null;
    }
    StringBuilder hex = new StringBuilder(digest.length * 2);
    for (byte b : digest) {
      hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
    }
    return hex.toString();
  }
}
