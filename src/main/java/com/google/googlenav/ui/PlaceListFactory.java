package com.google.googlenav.ui;

import com.google.googlenav.Place;
import com.google.googlenav.PlaceText;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import geometry.Bounds;
import model.EntityType;
import geo.GeoPoint;
import app.proto.core.ProtoTypesCore;
import util.StringUtil;

import java.util.List;
import java.util.Vector;

/**
 * Helpers for building place lists and for converting places to and from
 * protocol buffers.
 */
public class PlaceListFactory {

  /**
   * @param places The place list.
   * @param menu The destination menu.
   * @param dist Per-place values passed to each row's top offset.
   * @param currentLocation Text describing the current location.
   * @param offsetForArrow The top offset of the current location row.
   */
  public static void buildResultList(List places, Vector menu, List dist,
      String currentLocation, int offsetForArrow) {
    // With no places, the list only holds the current location row.
    if (places.size() == 0) {
      // This row is added only for an empty list; the loop below then does nothing, so no else
      // branch is needed.
      RowBuilder currentLocationBuilder = new RowBuilder();
      currentLocationBuilder.setItem(
          StyledString.ofStyledText(currentLocation, StyleType.STYLE_74));
      currentLocationBuilder.setTopOffset(offsetForArrow);
      menu.addElement(currentLocationBuilder.build());
    }
    
    int size = places.size();
    for (int i = 0; i < size; i++) {
      // Each element must be a ProtoBuf, and dist needs an Integer at every index below
      // places.size(); otherwise the casts or get(i) throw.
      ProtoBuf place = (ProtoBuf) places.get(i);
      Vector items = new Vector(2);
      
      // Field 3 is preferred as the row title; field 2 is the fallback when 3 is absent.
      String name = ProtoBufUtil.getString(place, 3);
      if (name == null) {
        name = ProtoBufUtil.getString(place, 2);
      }
      items.addElement(StyledString.ofStyledText(name, StyleType.STYLE_72));
      addAddressLines(place, items);
      
      // The row index is passed as the style, and the place ProtoBuf itself is the row's tag.
      menu.addElement(new RowBuilder()
              .setItems(items)
              .setTopOffset(((Integer) dist.get(i)).intValue())
              .setStyle(i)
              .setTag(place)
              .build());
    }
  }


  /**
   * @param place The place object.
   * @param items Vector of menu items to populate.
   */
  public static void addAddressLines(ProtoBuf place, Vector items) {
    // The address line is the first entry of repeated field 4. When it is absent, flag field 16
    // chooses between string resource 126 and the resolver. An empty result adds no line.
    String address = ProtoBufUtil.getRepeatedString(place, 4, 0);
    if (address == null) {
      if (ProtoBufUtil.getBool(place, 16)) {
        address = StringResources.getString(126);
      } else {
        address = com.google.googlenav.ProtoStringResolver.getStringAt(4, 0, place);
      }
    }
    
    if (!StringUtil.isEmpty(address)) {
      items.addElement(StyledString.ofStyledText(address, StyleType.STYLE_74));
    }
  }
 
  /**
   * Parse a place from the protocol buffer.
   *
   * @param place protocol buffer holding a place
   * @param layerType the layer type
   *
   * @return the parsed place
   */
  public static Place parsePlace(ProtoBuf place, byte layerType) {
    // Entries 0 and 1 of repeated field 4 become the two address lines. insertNameStrings writes
    // the same positions.
    Place result = new Place(
        parseLocation(place),
        ProtoBufUtil.getString(place, 3),
        ProtoBufUtil.getRepeatedString(place, 4, 0),
        ProtoBufUtil.getRepeatedString(place, 4, 1),
        null,
        layerType);
    result.setPlaceName(ProtoBufUtil.getString(place, 11));
    result.setDetails(ProtoBufUtil.getString(place, 10));
    Bounds bounds = parseEntityRef(place);
    if (bounds != null) {
      result.addEntityRef(bounds);
    }
    return result;
  }
  
  public static GeoPoint parseLocation(ProtoBuf place) {
    ProtoBuf latLon = place.getProtoBuf(1);
    GeoPoint p = null;
    if (latLon != null) {
      int latE6 = latLon.getInt(1);
      int lonE6 = latLon.getInt(2);
      // Integer division by 10 truncates toward zero: 37422000 becomes 3742200, and -1234567
      // becomes -123456.
      p = new GeoPoint(latE6 / 10, lonE6 / 10);
    }
    return p;
  }

  /**
   * Parses the entity ref field of a place.
   *
   * @param proto protocol buffer to parse
   * @return the parsed value; {@code null} if none
   */
  public static Bounds parseEntityRef(ProtoBuf proto) {
    // A ref needs the type string in field 22. The geo id in field 23 falls back to
    // Integer.MIN_VALUE, which placeToProto treats as "no id" and omits. An unknown type string
    // yields null.
    if (proto.has(22)) {
      int geoId = ProtoBufUtil.getInt(proto, 23, Integer.MIN_VALUE);
      EntityType type = EntityType.parse(proto.getString(22));
      if (type != null) {
        return new Bounds(type, geoId);
      }
    }
    return null;
  }
 
  /**
   * Builds a ProtoBuf containing location and names.
   *
   * @param point The location to be converted to a protocol buffer.
   * @param names Up to two names stored in repeated field 4.
   * @return the protocol buffer, or null if point is null
   */
  public static ProtoBuf buildLocationProtoWithNames(GeoPoint point,
      String[] names) {
    ProtoBuf result = null;

    // A null point gives a null result, and the names are then ignored.
    if (point != null) {
      result = new ProtoBuf(ProtoTypesCore.coreTypeC);
      ProtoBuf location = locationToProto(point);
      result.setProtoBuf(1, location);
      insertNameStrings(result, names);
    }

    return result;
  }

  /**
   * @param point Builds a lat-lon protocol buffer
   * @return A protocol buffer with location information.
   */
  public static ProtoBuf locationToProto(GeoPoint point) {
    ProtoBuf toReturn = new ProtoBuf(ProtoTypesCore.coreTypeA);
    toReturn.setInt(1, point.getLatitudeE6() * 10);
    toReturn.setInt(2, point.getLongitudeE6() * 10);
    return toReturn;
  }

  /**
   * Inserts the first two non-empty names into repeated field 4 of the
   * place protocol buffer.
   *
   * @param proto The ProtoBuf that will undergo string insertion.
   * @param names The names to insert; may be null.
   */
  public static void insertNameStrings(ProtoBuf proto, String[] names) {
    // Each index is checked on its own, so an empty first name does not stop the second from being
    // inserted; the second then goes in first place.
    if (names != null) {
      final int nameIdx1 = 0;
      if (names.length > nameIdx1 && !StringUtil.isEmpty(names[nameIdx1])) {
        proto.insertString(4, nameIdx1, names[nameIdx1]);
      }
      final int nameIdx2 = 1;
      if (names.length > nameIdx2 && !StringUtil.isEmpty(names[nameIdx2])) {
        proto.insertString(4, proto.getCount(4), names[nameIdx2]);
      }
    }
  }

  /**
   * Returns true if both points are given and their distance is below 100.
   */
  public static boolean isClose(GeoPoint first, GeoPoint second) {
    return first != null && second != null && first.distanceTo(second) < 100L;
  }

  /**
   * Formats a place name into a label.
   *
   * @param name The place name to be inserted into the label.
   * @param hasName Whether or not there is an associated name for this place.
   */
  public static String formatNameLabel(String name, boolean hasName) {
    String titleString;
    if (!hasName) {
      // Without a name, resource 687 is the whole label. Otherwise the name, or resource 957 when
      // it is empty, fills argument {1} of template 958, and {0} is empty.
      titleString = StringResources.getString(687);
    } else {
      if (StringUtil.isEmpty(name)) {
        name = StringResources.getString(957);
      }
      String nameBoilerplateString = StringResources.getString(958);
      titleString =
          StringUtil.format(nameBoilerplateString, new String[]{"",
              name});
    }
    return titleString;
  }
  
  /**
   * Converts a Place object to a ProtoBuf object.
   * 
   * @param place the place to convert
   * @return the ProtoBuf representation of the place
   */
  public static ProtoBuf placeToProto(Place place) {
    // The place must have a location, because a null location leaves proto null for the set calls
    // below.
    ProtoBuf proto = buildLocationProtoWithNames(place.getLocation(), 
        new String[] {place.getAddressLine1(), place.getAddressLine2()});

    // A null id means there is none, so field 2 is left unset.
    if (place.getId() != null) {
      proto.setString(2, place.getId());
    }
    if (!StringUtil.isEmpty(place.getTitle())) {
      proto.setString(3, place.getTitle());
    }
    String placeName = PlaceText.getPlaceName(place);
    if (placeName != null) {
      proto.setString(11,
          placeName);
    }
    
    // Only the first entity ref is stored. A MIN_VALUE geo id is skipped to mirror the default in
    // parseEntityRef.
    List bounds = place.getEntityRefs();
    if (bounds != null && bounds.size() > 0) {
      Bounds ref = (Bounds) bounds.get(0);
      proto.setString(22,
          ref.getId().toString());
      if (ref.getGeoId() != Integer.MIN_VALUE) { 
        proto.setInt(23, ref.getGeoId());
      }          
    }
    
    return proto;
  }
  
}
