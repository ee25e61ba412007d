/*
 * Unpacks a center point message into fixed fields. These are a type, a center built from three
 * integers, a zoom range, resolution, radius and density, read from the nested placemark message.
 * It also builds one CenterItem for each repeated entry in field 2.
 */
package com.google.googlenav.layer;

import geo.GeoPoint;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

public class CenterPoint {
    
  private final int pointType;
  private final GeoPoint center;
  private final int minZoom;
  private final int maxZoom;
  private final int resolution;
  private final int radius;
  private final int density;
    
  private CenterItem[] items;
    
  public CenterPoint(ProtoBuf centerPointDataProto) {
    this.pointType =
      centerPointDataProto.getInt(1);
      
    ProtoBuf placemarkInfo = centerPointDataProto.getProtoBuf(3);
    ProtoBuf point = placemarkInfo.getProtoBuf(31);
    this.center = GeoPoint.of(
      point.getInt(1),
      point.getInt(2),
      point.getInt(3));
    this.minZoom = 
      ProtoBufUtil.getInt(placemarkInfo, 32);
    this.maxZoom = 
      ProtoBufUtil.getInt(placemarkInfo, 33);
    // The long is narrowed to int, so any bits above 32 are dropped; the same applies to density
    // below.
    this.resolution = (int)ProtoBufUtil.getLong(
      placemarkInfo, 34);
    // Resolution is assigned first because it is passed in as the third argument when reading the
    // radius.
    this.radius = ProtoBufUtil.getInt(
      placemarkInfo, 35, 
      this.resolution);
    this.density = (int)ProtoBufUtil.getLong(
      placemarkInfo, 36);

    // The array is sized from the repeated count, so entry i becomes items[i]. With no entries it
    // is empty, and toString reports 0 items.
    int length = centerPointDataProto.getCount(2);
    this.items = new CenterItem[length];
    for (int i = 0; i < length; i++) {
      items[i] = new CenterItem(centerPointDataProto.getProtoBuf(2, i));
    }
  }
   
  public GeoPoint getCenter() {
    return center;
  }
    
  public int getMinZoom() {
    return minZoom;
  }
    
  public int getMaxZoom() {
    return maxZoom;
  }

  public int getResolution() {
    return resolution;
  }
    
  public int getRadius() {
    return radius;
  }
    
  public int getDensity() {
    return density;
  }
    
  /**
   * The internal array itself is returned, so a caller that changes its elements changes this
   * object.
   */
  public CenterItem[] getItems() {
    return items;
  }
    
  @Override
  public String toString() {
    return "CenterPoint: " + center + ", " + items.length + " items";
  }
}
