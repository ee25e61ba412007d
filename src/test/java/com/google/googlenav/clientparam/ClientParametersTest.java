package com.google.googlenav.clientparam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import clientparams.BoolClientParam;
import clientparams.ClientParam;
import clientparams.ClientParamRegistry;
import clientparams.IntClientParam;
import clientparams.LongClientParam;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import protocol.ProtocolRequest;
import settings.AppSettings;

public class ClientParametersTest {

  /** A dispatcher that keeps what it is given. */
  static class CapturingDispatcher extends AppSettings {
    final List<Object> requests = new ArrayList<Object>();

    @Override
    public synchronized void addRequest(protocol.ProtocolRequest request) {
      requests.add(request);
    }
  }

  private static ProtoBuf written(ProtocolRequest request) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    request.writeTo(new DataOutputStream(bytes));
    return ProtoBufUtil.readProtoBuf(
        com.google.wireless.googlenav.proto.j2me.ClientParameters.REQUEST,
        new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
  }

  /** Reads a response with the sets through a new parameters request. */
  static void answer(ProtoBuf... sets) throws IOException {
    ProtoBuf response =
        new ProtoBuf(com.google.wireless.googlenav.proto.j2me.ClientParameters.RESPONSE);
    for (ProtoBuf set : sets) {
      response.addProtoBuf(1, set);
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ProtoBufUtil.writeProtoBuf(new DataOutputStream(bytes), response);
    assertTrue(new ClientParametersRequest().readFrom(
        new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
  }

  static ProtoBuf generalSet(ProtoBuf general) {
    ProtoBuf set =
        new ProtoBuf(com.google.wireless.googlenav.proto.j2me.ClientParameters.PARAMETER_SET);
    set.setInt(1, 1);
    set.setLong(2, 7L);
    set.setProtoBuf(10, general);
    return set;
  }

  static ProtoBuf general() {
    return new ProtoBuf(
        com.google.wireless.googlenav.proto.j2me.ClientParameters.GENERAL_PARAMETERS);
  }

  @Test
  public void registeringParamsAsksForParametersWithThem() throws IOException {
    CapturingDispatcher dispatcher = new CapturingDispatcher();
    ClientParamRegistry.register(dispatcher, new ClientParam[] {
        new IntClientParam(1300053, 6100020), BoolClientParam.INSTANCE, LongClientParam.INSTANCE});

    assertEquals(1, dispatcher.requests.size());
    ProtoBuf sent = written((ProtocolRequest) dispatcher.requests.get(0));
    assertEquals(1, sent.getProtoBuf(1, 0).getInt(1));
    assertEquals(1, sent.getCount(2));
    assertEquals(1300053, sent.getProtoBuf(2, 0).getInt(1));
    assertEquals(6100020, sent.getProtoBuf(2, 0).getInt(2));
    assertEquals(2, sent.getCount(3));
    assertEquals(24, sent.getInt(3, 0));
    assertEquals(19, sent.getInt(3, 1));
  }

  @Test
  public void applyAllWithoutDispatcherUsesTheOneSetBefore() {
    CapturingDispatcher dispatcher = new CapturingDispatcher();
    ClientParameters.setDispatcher(dispatcher);
    ClientParameters.applyAll(null);
    assertEquals(1, dispatcher.requests.size());
  }

  @Test
  public void answerReplacesParametersAndTellsListeners() throws IOException {
    final int[] refreshed = new int[1];
    ClientParameters.register(new ClientParamListener() {
      @Override
      public void refreshData() {
        refreshed[0]++;
      }
    });
    ProtoBuf general = general();
    general.setBool(2, true);
    general.setInt(10, 50);
    ProtoBuf offers = general.createGroup(11);
    offers.setInt(1, 300);
    offers.setLong(5, 2000L);
    general.setProtoBuf(11, offers);
    ProtoBuf navigation =
        new ProtoBuf(com.google.wireless.googlenav.proto.j2me.ClientParameters.PARAMETER_SET);
    navigation.setInt(1, 7);

    answer(navigation, generalSet(general));

    ClientParameters parameters = ClientParameters.getInstance();
    assertTrue(parameters.isOfflineMapsEnabled());
    assertEquals(50, parameters.getMaxTiles());
    assertEquals(300, ClientParameters.getOfferParameters().getRefreshPeriod());
    assertEquals(2000L, ClientParameters.getOfferParameters().getRefreshDistance());
    assertTrue(parameters.getLastUpdateTime() > 0);
    assertEquals(1, refreshed[0]);

    // A later set without offer parameters falls back to their defaults, and unset values too.
    answer(generalSet(general()));
    assertFalse(parameters.isOfflineMapsEnabled());
    assertEquals(0, ClientParameters.getOfferParameters().getRefreshPeriod());
    assertEquals(2, refreshed[0]);
  }

  @Test
  public void setsOfOtherTypesLeaveParametersAlone() throws IOException {
    ProtoBuf general = general();
    general.setInt(4, 9);
    answer(generalSet(general));
    long updated = ClientParameters.getInstance().getLastUpdateTime();

    ProtoBuf other = generalSet(general());
    other.setInt(1, 7);
    ProtoBuf empty = generalSet(general());
    empty.remove(10, 0);
    answer(other, empty);

    assertEquals(9, ClientParameters.getInstance().getMinLevel());
    assertEquals(updated, ClientParameters.getInstance().getLastUpdateTime());
  }
}
