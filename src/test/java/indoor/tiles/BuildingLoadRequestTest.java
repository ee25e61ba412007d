package indoor.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.GlTransforms;

import geometry.Bounds;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.EntityType;
import model.Event;
import model.OrientationEvent;

import org.junit.Test;

public class BuildingLoadRequestTest {

  private static final EntityType BUILDING = new EntityType(0x12L, 0x34L);

  /** Records every call as building, status and payload. */
  private static class Recorder implements BuildingLoadListener {
    final List calls = new ArrayList();

    @Override
    public void onBuildingLoaded(EntityType buildingId, int status, Event payload) {
      calls.add(new Object[] {buildingId, status, payload});
    }
  }

  /** Feeds the request a response with the given status and, if wanted, a payload. */
  static void answer(BuildingLoadRequest request, int status, boolean withPayload)
      throws IOException {
    ProtoBuf response = new ProtoBuf(GlTransforms.RESPONSE);
    response.setInt(1, status);
    if (withPayload) {
      response.setProtoBuf(2, new ProtoBuf(null));
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ProtoBufUtil.writeProtoBuf(new DataOutputStream(bytes), response);
    assertTrue(request.readFrom(
        new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
  }

  private static Event building() {
    OrientationEvent level = new OrientationEvent(new Bounds(BUILDING, 0),
        Collections.singletonList(BUILDING));
    return new Event(BUILDING, Collections.singletonList(level), 0, Long.MAX_VALUE);
  }

  @Test
  public void goodResponseHandsTheBuildingToEveryListenerInOrder() throws IOException {
    BuildingLoadRequest request = new BuildingLoadRequest(BUILDING);
    Recorder first = new Recorder();
    Recorder second = new Recorder();
    request.addListener(first);
    request.addListener(null);
    request.addListener(second);
    answer(request, 0, true);
    assertFalse(request.isNotFound());
    Event data = building();

    request.notifyListeners(data);

    assertEquals(1, first.calls.size());
    assertEquals(1, second.calls.size());
    Object[] call = (Object[]) first.calls.get(0);
    assertEquals(BUILDING, call[0]);
    assertEquals(BuildingLoadRequest.GOOD_DATA, call[1]);
    assertSame(data, call[2]);
  }

  @Test
  public void missingDataIsNeverReportedAsGood() throws IOException {
    // No response at all: stale.
    BuildingLoadRequest unanswered = new BuildingLoadRequest(BUILDING);
    Recorder recorder = new Recorder();
    unanswered.addListener(recorder);
    unanswered.notifyListeners(null);
    assertEquals(BuildingLoadRequest.STALE_DATA, ((Object[]) recorder.calls.get(0))[1]);
    assertNull(unanswered.getPayload());

    // A good status without data is downgraded to stale.
    BuildingLoadRequest empty = new BuildingLoadRequest(BUILDING);
    Recorder emptyRecorder = new Recorder();
    empty.addListener(emptyRecorder);
    answer(empty, 0, false);
    empty.notifyListeners(null);
    assertEquals(BuildingLoadRequest.STALE_DATA, ((Object[]) emptyRecorder.calls.get(0))[1]);

    // An unknown status counts as stale too.
    BuildingLoadRequest odd = new BuildingLoadRequest(BUILDING);
    Recorder oddRecorder = new Recorder();
    odd.addListener(oddRecorder);
    answer(odd, 5, true);
    odd.notifyListeners(building());
    assertEquals(BuildingLoadRequest.STALE_DATA, ((Object[]) oddRecorder.calls.get(0))[1]);
  }

  @Test
  public void notFoundPassesThroughWithoutData() throws IOException {
    BuildingLoadRequest request = new BuildingLoadRequest(BUILDING);
    Recorder recorder = new Recorder();
    request.addListener(recorder);
    answer(request, 2, false);
    assertTrue(request.isNotFound());
    request.notifyListeners(null);
    Object[] call = (Object[]) recorder.calls.get(0);
    assertEquals(BuildingLoadRequest.NOT_FOUND, call[1]);
    assertNull(call[2]);
  }

  @Test
  public void requestNamesTheBuilding() throws IOException {
    BuildingLoadRequest request = new BuildingLoadRequest(BUILDING);
    assertFalse(request.isComplete());
    request.markComplete();
    assertTrue(request.isComplete());
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    request.writeTo(new DataOutputStream(bytes));
    ProtoBuf sent = ProtoBufUtil.readProtoBuf(GlTransforms.REQUEST,
        new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    assertEquals(BUILDING.toString(), sent.getString(1));
  }
}
