package com.google.googlenav.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ApiTokenMessageTypes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import settings.AppSettings;
import settings.LocationController;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiTokenServiceTest {

  /** A service whose sender is the package "com.example.app", signed as given. */
  public static class TestService extends ApiTokenService {
    static String certificateHash = "hash";

    public TestService() {
      super(new LocationController());
    }

    @Override
    String getCertificateHash(String packageName) {
      return certificateHash;
    }

    @Override
    String getSenderPackage(PendingIntent sender) {
      return "com.example.app";
    }
  }

  /** Answers each token request at once with the given status. */
  static class Server extends AppSettings {
    final int status;
    byte[] request;

    Server(int status) {
      this.status = status;
    }

    @Override
    public synchronized void addRequest(protocol.ProtocolRequest r) {
      TokenRequest tokenRequest = (TokenRequest) r;
      try {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        tokenRequest.writeTo(new DataOutputStream(sent));
        request = sent.toByteArray();
        ProtoBuf response = new ProtoBuf(ApiTokenMessageTypes.API_TOKEN_RESPONSE);
        response.setInt(1, status);
        response.setString(2, "token");
        response.setLong(3, 99L);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ProtoBufUtil.writeProtoBuf(new DataOutputStream(bytes), response);
        tokenRequest.readFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
      } catch (IOException e) {
        throw new AssertionError(e);
      }
      tokenRequest.onComplete();
    }
  }

  @After
  public void tearDown() {
    AppSettings.clearInstance();
    TestService.certificateHash = "hash";
  }

  private static Intent request(String apiKey) {
    Intent intent = new Intent("com.google.android.maps.api.action.TOKEN_REQUEST");
    intent.putExtra("com.google.android.maps.api.extra.SENDER", PendingIntent.getBroadcast(
        RuntimeEnvironment.getApplication(), 0, new Intent("x"), PendingIntent.FLAG_IMMUTABLE));
    if (apiKey != null) {
      intent.putExtra("com.google.android.maps.api.extra.API_KEY", apiKey);
    }
    return intent;
  }

  private static Intent handle(Intent intent) {
    TestService service = Robolectric.buildService(TestService.class).create().get();
    service.onHandleIntent(intent);
    List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    return sent.isEmpty() ? null : sent.get(sent.size() - 1);
  }

  @Test
  public void anAcceptedKeyGetsTheTokenOfTheServer() throws IOException {
    Server server = new Server(0);
    Intent response = handle(request("key"));
    assertEquals("com.google.android.maps.api.action.TOKEN_RESPONSE", response.getAction());
    assertEquals("com.example.app", response.getPackage());
    assertEquals("token", response.getStringExtra("com.google.android.maps.api.extra.API_TOKEN"));
    assertEquals(99L,
        response.getLongExtra("com.google.android.maps.api.extra.API_TOKEN_EXPIRY", 0L));
    assertNull(response.getStringExtra("com.google.android.maps.api.extra.ERROR"));

    // The server is asked with the key, the package and its certificate.
    ProtoBuf sent = ProtoBufUtil.readProtoBuf(ApiTokenMessageTypes.API_TOKEN_REQUEST,
        new DataInputStream(new ByteArrayInputStream(server.request)));
    assertEquals("key", sent.getString(1));
    assertEquals("com.example.app", sent.getString(2));
    assertEquals("hash", sent.getString(3));
  }

  @Test
  public void aRefusedKeyGetsNoToken() {
    new Server(3);
    Intent response = handle(request("key"));
    assertEquals("REJECTED", response.getStringExtra("com.google.android.maps.api.extra.ERROR"));
    assertNull(response.getStringExtra("com.google.android.maps.api.extra.API_TOKEN"));
  }

  @Test
  public void requestsThatCannotBeCheckedAreAnsweredWithTheirError() {
    new Server(0);
    assertEquals("INVALID_PARAMETERS",
        handle(request(null)).getStringExtra("com.google.android.maps.api.extra.ERROR"));
    TestService.certificateHash = null;
    assertEquals("CERTIFICATE_ERROR",
        handle(request("key")).getStringExtra("com.google.android.maps.api.extra.ERROR"));
  }

  @Test
  public void aRequestWithoutSenderIsNotAnswered() {
    new Server(0);
    Intent intent = new Intent("com.google.android.maps.api.action.TOKEN_REQUEST");
    intent.putExtra("com.google.android.maps.api.extra.API_KEY", "key");
    assertNull(handle(intent));
  }
}
