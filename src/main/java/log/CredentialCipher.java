package log;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts what the application keeps on the device (credentials, history) with a key made once
 * per installation. The same input always gives the same output, so an encrypted value can be
 * looked up.
 */
public class CredentialCipher {

  private static final String PREFS_NAME = "credential_cipher";
  private static final String KEY_PREF = "key";

  private final SecretKeySpec key;

  private CredentialCipher(byte[] key) {
    this.key = new SecretKeySpec(key, "AES");
  }

  /**
   * The cipher of this installation; its key is made on first use.
   */
  public static CredentialCipher create(Context context) {
    return new CredentialCipher(installationKey(context, PREFS_NAME).getEncoded());
  }

  /**
   * An AES key kept under prefsName, made on first use.
   */
  public static synchronized SecretKeySpec installationKey(Context context, String prefsName) {
    SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    String stored = prefs.getString(KEY_PREF, null);
    byte[] key;
    if (stored == null) {
      key = new byte[16];
      new SecureRandom().nextBytes(key);
      prefs.edit().putString(KEY_PREF, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
    } else {
      key = Base64.decode(stored, Base64.NO_WRAP);
    }
    return new SecretKeySpec(key, "AES");
  }

  private byte[] run(int mode, byte[] data) throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    cipher.init(mode, key);
    return cipher.doFinal(data);
  }

  public byte[] encrypt(byte[] data) {
    try {
      return run(Cipher.ENCRYPT_MODE, data);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The plain bytes, or null when the data was not encrypted with this key.
   */
  public byte[] decrypt(byte[] data) {
    try {
      return run(Cipher.DECRYPT_MODE, data);
    } catch (GeneralSecurityException e) {
      return null;
    }
  }

  /** The UTF-8 bytes of the text, encrypted, as Base64 text. */
  public String encryptString(String text) {
    try {
      return Base64.encodeToString(encrypt(text.getBytes("UTF-8")), Base64.NO_WRAP);
    } catch (java.io.UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }
}
