/*
 * Holds one immutable set of navigation tuning values decoded from a navigation-parameters
 * ProtoBuf. The package-private constructor reads each field by its proto field number through
 * readInt or readFloat. When the set lacks a field, that read falls back to the default
 * ClientParameters.NAVIGATION_PARAMETERS declares for that number, so an empty ProtoBuf yields the
 * all-defaults set. ClientParams builds instances from saved or server data and swaps whole
 * instances rather than changing fields.
 */
package transit;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ClientParameters;

/**
 * Key set of default prameters for client behavior. This set is loaded from
 * saved settings and can be dynamically loaded and updated from a server set.
 * 
 */
public final class ClientConfig {
  public final int offRouteCount;
  
  public final int rerouteCount;
  
  public final int maxAttempts;
  
  public final float distanceThreshold;
  
  public final float warningDistance;
  
  public final float turnLookahead;
  
  public final float speedThreshold;
  
  public final float headingTolerance;
  
  public final float snapDistance;
  
  public final float arrivalRadius;
  
  public final float minSpeed;
  
  public final float maxSpeed;
  
  public final float accuracyThreshold;
  
  public final float startDistance;

  public final float stepDistance;

  public final float bearingTolerance;

  public final int autoAdvanceDelayMillis;

  public final int zoomLevelMax;
  
  public final int gpsUpdateInterval;
  
  public final int networkUpdateInterval;
  
  public final int speedUpdateInterval;
  
  public final int fixupInterval;
  
  public final int staleTimeout;
  
  public final int networkMaxAge;
  
  public final float maxAccuracy;
  public final float accuracyFloor;
  public final float confidence;
  public final int fixupDelay;
  /** Shape points of a transit segment nearer than this to the last kept point are dropped. */
  public final float shapePointMinDistance;

  /**
   * Reads fields 1 to 29, each exactly once, but not in field-number order (26 to 28 come between
   * 10 and 11), so a new field needs the next unused number, 30, not the next position in this
   * list.
   */
  ClientConfig(ProtoBuf set) {
    // Note that the default is always set from the static defaults defined
    // in ClientParameters.
    offRouteCount = readInt(set, 1);
    rerouteCount = readInt(set, 2);
    maxAttempts = readInt(set, 3);
    
    headingTolerance = readFloat(set, 4);
    speedThreshold = readFloat(set, 5);
    distanceThreshold = readFloat(set, 6);
    turnLookahead = readFloat(set, 7);
    warningDistance = readFloat(set, 8);
    snapDistance = readFloat(set, 9);
    arrivalRadius = readFloat(set, 10);
    
    minSpeed = readFloat(set, 26);
    maxSpeed = readFloat(set, 27);
    accuracyThreshold = readFloat(set, 28);
    
    startDistance = readFloat(set, 11);
    stepDistance = readFloat(set, 12);
    bearingTolerance = readFloat(set, 13);
    
    autoAdvanceDelayMillis = readInt(set, 14);
    zoomLevelMax = readInt(set, 15);
    
    gpsUpdateInterval = readInt(set, 16);
    networkUpdateInterval = readInt(set, 17);
    speedUpdateInterval = readInt(set, 18);
    fixupInterval = readInt(set, 19);
    staleTimeout = readInt(set, 20);
    networkMaxAge = readInt(set, 21);
    
    maxAccuracy = readFloat(set, 22);
    accuracyFloor = readFloat(set, 23);
    confidence = readFloat(set, 24);
    fixupDelay = readInt(set, 25);
    shapePointMinDistance = readFloat(set, 29);
  }

  /**
   * Returns the int stored at field, or, when the set lacks it, the declared default for that
   * field number; the default must come back as a Long or the cast throws.
   */
  private static int readInt(ProtoBuf set, int field) {
    return ProtoBufUtil.getInt(set, field,
        ((Long) ClientParameters.NAVIGATION_PARAMETERS.getData(field)).intValue());
  }

  /**
   * Floats are carried as their raw IEEE 754 bit pattern in an int field, so the int is
   * reinterpreted rather than converted: bits 0x3F800000 give 1.0f, whereas a plain cast of that
   * int would give about 1.07e9.
   */
  private static float readFloat(ProtoBuf set, int field) {
    return Float.intBitsToFloat(readInt(set, field));
  }
}
