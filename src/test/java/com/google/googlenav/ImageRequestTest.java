package com.google.googlenav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ImageRequestTest {

  private byte[] received = new byte[0];

  private final ImageCallback callback = new ImageCallback() {
    @Override
    public void onImageLoaded(String url, byte[] imgData) {
      received = imgData;
    }
  };

  @Test
  public void sendsTheUrlAndHandsOnTheImageData() throws Exception {
    ImageRequest request = new ImageRequest("http://a?sz=5", true, callback);
    ByteArrayOutputStream sent = new ByteArrayOutputStream();
    request.writeTo(new DataOutputStream(sent));
    assertEquals("http://a?sz=5",
        new DataInputStream(new ByteArrayInputStream(sent.toByteArray())).readUTF());

    request.readFrom(new DataInputStream(new ByteArrayInputStream(new byte[] {0, 0, 0, 2, 7, 9})));
    request.onComplete();
    assertArrayEquals(new byte[] {7, 9}, received);
  }

  @Test
  public void emptyAnswerAndFailureGiveNoData() throws Exception {
    ImageRequest request = new ImageRequest("http://a", false, callback);
    request.readFrom(new DataInputStream(new ByteArrayInputStream(new byte[] {0, 0, 0, 0})));
    request.onComplete();
    assertNull(received);

    received = new byte[0];
    new ImageRequest("http://a", false, callback).onFailure();
    assertNull(received);
  }

  @Test
  public void sizeIsAddedOnlyWhereTheUrlNamesNone() {
    assertEquals("http://a?sz=5", ImageRequest.buildUrl("http://a", 5));
    assertEquals("http://a?b=1&sz=5", ImageRequest.formatUrl("http://a?b=1", 5));
    assertEquals("http://a?sz=9", ImageRequest.formatUrl("http://a?sz=9", 5));
  }
}
