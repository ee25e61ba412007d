package com.google.googlenav.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.login.AuthSession;
import app.login.NoOpLoginHelper;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.friend.reporting.LocationReport;
import com.google.wireless.googlenav.proto.j2me.FriendServiceProtos;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

/** Location reports and report ids go out in one batch; the answer's status tells success. */
public class LocationReportRequestTest {

  @Before
  public void setUp() {
    AuthSession.setInstance(new NoOpLoginHelper());
  }

  private static DataInputStream streamOf(ProtoBuf proto) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ProtoBufUtil.writeProtoBuf(new DataOutputStream(bytes), proto);
    return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
  }

  @Test
  public void reportsAndIdsGoIntoOneBatch() throws IOException {
    ProtoBuf fix = new ProtoBuf(null);
    fix.setInt(1, 4750000);
    LocationReport report = () -> fix;
    LocationReportRequest request =
        new LocationReportRequest(Arrays.asList(report, report), Arrays.asList(7L, 9L));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    request.writeTo(new DataOutputStream(bytes));

    ProtoBuf sent = ProtoBufUtil.readProtoBuf(FriendServiceProtos.REPORT_REQUEST,
        new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    ProtoBuf batch = sent.getProtoBuf(1);
    assertEquals(2, batch.getCount(1));
    assertEquals(4750000, batch.getProtoBuf(1, 1).getInt(1));
    assertEquals(2, batch.getCount(4));
    assertEquals(9L, batch.getLong(4, 1));
    assertFalse(request.shouldRetry());
  }

  @Test
  public void statusZeroIsASuccessWithTheAnswersData() throws IOException {
    ProtoBuf answer = new ProtoBuf(null);
    answer.setInt(1, 0);
    ProtoBuf data = new ProtoBuf(null);
    answer.setProtoBuf(3, data);
    LocationReportRequest request =
        new LocationReportRequest(Collections.emptyList(), Collections.emptyList());

    assertTrue(request.readFrom(streamOf(answer)));
    FriendListResult result = (FriendListResult) request.getResult();
    assertTrue(result.succeeded);
    assertEquals(0, result.data.getCount(1));
  }

  @Test
  public void otherOrMissingStatusIsNoSuccess() throws IOException {
    ProtoBuf refused = new ProtoBuf(null);
    refused.setInt(1, 3);
    LocationReportRequest request =
        new LocationReportRequest(Collections.emptyList(), Collections.emptyList());
    assertTrue(request.readFrom(streamOf(refused)));
    assertFalse(request.toResult().succeeded);

    LocationReportRequest empty =
        new LocationReportRequest(Collections.emptyList(), Collections.emptyList());
    assertTrue(empty.readFrom(streamOf(new ProtoBuf(null))));
    assertFalse(empty.toResult().succeeded);
  }
}
