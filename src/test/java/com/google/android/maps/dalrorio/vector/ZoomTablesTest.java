package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.ClientParameters;

import mapmodel.GeoPoint;

import org.junit.Test;

public class ZoomTablesTest {

  /** A satellite table with one region (zoom 12) and a default of 18, read back from bytes. */
  private static ZoomTables satelliteTables() throws Exception {
    ProtoBuf response = new ProtoBuf(ClientParameters.PARAMETERS_RESPONSE);
    ProtoBuf tables = response.createGroup(7);
    ProtoBuf table = new ProtoBuf(ClientParameters.ZOOM_TABLE);
    table.setInt(1, Material.SATELLITE.getId());
    ProtoBuf region = new ProtoBuf(ClientParameters.ZOOM_REGION);
    region.setInt(1, 100);
    region.setInt(2, 200);
    region.setInt(3, 300);
    region.setInt(4, 400);
    region.setInt(5, 12);
    table.addProtoBuf(2, region);
    table.setInt(3, 18);
    tables.addProtoBuf(1, table);
    response.setProtoBuf(7, tables);
    ProtoBuf read = new ProtoBuf(ClientParameters.PARAMETERS_RESPONSE)
        .parse(response.toByteArray());
    return ZoomTables.fromProto(read.getProtoBuf(7));
  }

  @Test
  public void regionWinsInsideItsBoxAndDefaultHoldsOutside() throws Exception {
    ZoomTables tables = satelliteTables();
    assertEquals(12, tables.getZoomRange(new GeoPoint(100, 400), Material.SATELLITE).getMinZoom());
    assertEquals(18, tables.getZoomRange(new GeoPoint(301, 250), Material.SATELLITE).getMinZoom());
  }

  @Test
  public void materialWithoutTableHasTilesAtEveryZoom() throws Exception {
    assertEquals(0, satelliteTables()
        .getZoomRange(new GeoPoint(150, 250), Material.TRAFFIC).getMinZoom());
  }
}
