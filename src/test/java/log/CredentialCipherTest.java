package log;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.googlenav.common.util.BytesCodec;
import com.google.googlenav.common.util.UtilException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CredentialCipherTest {

  @Test
  public void encryptsTheSameWayUnderTheInstallationKey() {
    Context context = RuntimeEnvironment.getApplication();
    CredentialCipher cipher = CredentialCipher.create(context);
    byte[] secret = "token".getBytes();
    byte[] encrypted = cipher.encrypt(secret);
    // A second cipher of the same installation reads what the first wrote.
    assertArrayEquals(secret, CredentialCipher.create(context).decrypt(encrypted));
    assertEquals(cipher.encryptString("http://a"), cipher.encryptString("http://a"));
  }

  @Test
  public void dataThatIsNotAWholeBlockDecryptsToNull() {
    CredentialCipher cipher = CredentialCipher.create(RuntimeEnvironment.getApplication());
    // No key decrypts it, whatever key the installation made.
    assertNull(cipher.decrypt(new byte[15]));
  }

  @Test
  public void base64TextRoundTrips() throws Exception {
    byte[] data = {0, -1, 2};
    assertArrayEquals(data, BytesCodec.decode(BytesCodec.encode(data).getBytes()));
  }

  @Test(expected = UtilException.class)
  public void textThatIsNotBase64Fails() throws Exception {
    BytesCodec.decode("A".getBytes());
  }
}
