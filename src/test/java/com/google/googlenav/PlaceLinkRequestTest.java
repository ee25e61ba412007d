package com.google.googlenav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class PlaceLinkRequestTest {

  /** The request as the server reads it: the cid lookup's client info at 5, the shared one at 100. */
  private static final ProtoBufType REQUEST = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(536, 3, null)
      .addElement(533, 4, null)
      .addElement(539, 5, ClientInfoBuilder.CLIENT_INFO)
      .addElement(539, 100, ClientInfoBuilder.CLIENT_INFO);

  @Before
  public void setUp() {
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
  }

  private static ProtoBuf written(PlaceLinkRequest request) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    request.writeTo(new DataOutputStream(bytes));
    return ProtoBufUtil.readProtoBuf(REQUEST,
        new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
  }

  @Test
  public void linkRequestCarriesClientInfoOnlyWhileEnabled() throws Exception {
    PlaceLinkRequest request = new PlaceLinkRequest(null, "123");
    ProtoBuf sent = written(request);
    assertEquals("123", sent.getString(1));
    ProtoBuf info = sent.getProtoBuf(100);
    assertEquals(80, info.getInt(4));
    assertEquals(RuntimeEnvironment.getApplication().getPackageName(), info.getString(1));
    assertFalse(sent.has(5));

    request.setEnabled(false);
    assertFalse(written(request).has(100));
  }

  @Test
  public void cidLookupSendsFullClientInfoInItsOwnField() throws Exception {
    ProtoBuf sent = written(PlaceLinkRequest.forPlaceCid(null, "456"));
    assertTrue(sent.getBool(3));
    assertEquals(17, sent.getInt(4));
    assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
        sent.getProtoBuf(5).getString(1));
    assertFalse(sent.has(100));
  }
}
