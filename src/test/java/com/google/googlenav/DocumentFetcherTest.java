package com.google.googlenav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class DocumentFetcherTest {

  private int calls;
  private byte[] received;

  private final DocumentCallback callback = new DocumentCallback() {
    @Override
    public void onDocumentReady(String url, byte[] data) {
      calls++;
      received = data;
    }
  };

  @Test
  public void fetchedDocumentReachesTheCallback() throws Exception {
    DocumentFetcher fetcher = new DocumentFetcher("http://terms", callback);
    fetcher.readFrom(new DataInputStream(new ByteArrayInputStream(new byte[] {0, 0, 0, 1, 65})));
    fetcher.onComplete();
    assertEquals(1, calls);
    assertArrayEquals(new byte[] {65}, received);
  }

  @Test
  public void failureReportsNoDocumentAndCancelReportsNothing() {
    new DocumentFetcher("http://terms", callback).onFailure();
    assertEquals(1, calls);
    assertNull(received);

    DocumentFetcher cancelled = new DocumentFetcher("http://terms", callback);
    cancelled.cancel();
    cancelled.onFailure();
    cancelled.onComplete();
    assertEquals(1, calls);
  }
}
