package com.google.googlenav.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The certificate hash that identifies an app asking for an API token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CertificateUtilTest {

  private final PackageManager packageManager =
      RuntimeEnvironment.getApplication().getPackageManager();

  private void install(String name, Signature... signatures) {
    PackageInfo info = new PackageInfo();
    info.packageName = name;
    info.signatures = signatures;
    shadowOf(packageManager).installPackage(info);
  }

  @Test
  public void hashIsTheSha1OfTheSigningCertificate() {
    install("com.example.caller", new Signature(new byte[] {1, 2, 3}));
    assertEquals("7037807198c22a7d2b0807371d763779a84fdfcf",
        CertificateUtil.getCertificateHash(packageManager, "com.example.caller"));
  }

  @Test
  public void unknownPackageHasNoHash() {
    assertNull(CertificateUtil.getCertificateHash(packageManager, "com.example.missing"));
  }

  @Test
  public void packageWithSeveralSignaturesHasNoHash() {
    install("com.example.twice", new Signature(new byte[] {1}), new Signature(new byte[] {2}));
    assertNull(CertificateUtil.getCertificateHash(packageManager, "com.example.twice"));
  }
}
