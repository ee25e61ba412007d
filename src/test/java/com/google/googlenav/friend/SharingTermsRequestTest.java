package com.google.googlenav.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.Arrays;

import org.junit.Test;

import request.Callback;

public class SharingTermsRequestTest {

  static class CountingHandler implements FriendResponseHandler {
    int successes;

    @Override
    public void onResponse(ProtoBuf response) {
    }

    @Override
    public void onCode(int resultCode) {
    }

    @Override
    public void onSuccess() {
      successes++;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onCancel() {
    }
  }

  @Test
  public void doneRequestReportsSuccess() {
    CountingHandler handler = new CountingHandler();
    SharingTermsRequest request = new SharingTermsRequest(Arrays.asList(1, 2), handler);
    assertTrue(request.isActive());
    request.onRequestDone();
    assertEquals(1, handler.successes);
  }

  @Test
  public void givingUpTheWaitCancelsTheRequestAndItsSuccess() {
    CountingHandler handler = new CountingHandler();
    SharingTermsRequest request = new SharingTermsRequest(Arrays.asList(1), handler);
    // The wait step holds the request as its callback and tells it when the user gives up.
    Callback waitCallback = request;
    waitCallback.onRetry();
    assertTrue(request.isCancelled());
    assertFalse(request.isActive());
    request.onRequestDone();
    assertEquals(0, handler.successes);
  }
}
