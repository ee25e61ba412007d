package com.google.googlenav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.SnapToPlaceProtos;

import geo.GeoPoint;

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
public class GeocodeRequestTest {

  private GeocodeRequest told;

  private final GeocodeListener listener = new GeocodeListener() {
    @Override
    public void onComplete(GeocodeRequest result) {
      told = result;
    }
  };

  private static ProtoBuf place(String name, String... lines) {
    ProtoBuf place = new ProtoBuf(null);
    if (name != null) {
      place.setString(3, name);
    }
    for (String line : lines) {
      place.addString(4, line);
    }
    return place;
  }

  private static void answer(GeocodeRequest request, int status, ProtoBuf... places)
      throws Exception {
    ProtoBuf response = new ProtoBuf(SnapToPlaceProtos.RESPONSE);
    response.setInt(1, status);
    response.setProtoBuf(2, new ProtoBuf(null));
    for (ProtoBuf place : places) {
      response.addProtoBuf(4, place);
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ProtoBufUtil.writeProtoBuf(new DataOutputStream(bytes), response);
    request.readFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
  }

  @Test
  public void sendsThePointAndTellsTheListenerOfTheResults() throws Exception {
    GeocodeRequest request = new GeocodeRequest(new GeoPoint(37422000, -122084000), 1, 1, -1);
    request.setListener(listener);

    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    ByteArrayOutputStream sent = new ByteArrayOutputStream();
    request.writeTo(new DataOutputStream(sent));
    ProtoBuf point = ProtoBufUtil.readProtoBuf(SnapToPlaceProtos.REQUEST,
        new DataInputStream(new ByteArrayInputStream(sent.toByteArray()))).getProtoBuf(1);
    assertEquals(37422000, point.getInt(1));
    assertEquals(-122084000, point.getInt(2));

    answer(request, 0, place("Cafe", "1 Main St", "Springfield"), place(null, "2 Side St"));
    request.onComplete();
    assertSame(request, told);
    assertEquals(2, request.getResultCount());
    assertEquals("Cafe - 1 Main St, Springfield", request.getResult(0).getDescription());
    assertEquals("2 Side St", request.getResult(1).getDescription());
  }

  @Test
  public void noResultsBeforeAnAnswer() {
    GeocodeRequest request = new GeocodeRequest(new GeoPoint(0, 0), 1, 1, -1);
    request.setListener(listener);
    request.onComplete();
    assertSame(request, told);
    assertEquals(0, request.getResultCount());
  }
}
