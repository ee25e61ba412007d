package app.core;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.ClientParameters;

/**
 * Client parameter values read from a client parameters proto.
 */
public final class ClientParameterValues {
  // Tags 35-37 are this build's own choice: the code names no field for these values.
  /** Bool: power management is off while navigating. */
  private static final int DISABLED_FIELD = 35;
  /** Int: the farthest, in meters, that a fix is still snapped to its route. */
  private static final int MAX_SNAP_DISTANCE_FIELD = 36;
  /** Int: the margin, in meters, added to a fix's accuracy when it is matched to a polyline. */
  private static final int REVISION_FIELD = 37;
  /**
   * Int: the scaled height, in pixels, from which a label's bitmap takes the style's shadow offset
   * as its scale rather than the outline scale. Tag 38 is this build's own choice too.
   */
  private static final int TEXT_HEIGHT_THRESHOLD_FIELD = 38;

  /**
   * Derived doubles; see fromNegativeDecibels and fromMicros for the scaling.
   */
  private final double minZoomScale;
  private final double maxZoomScale;
  private final int tileSize;
  private final int tileOverlap;
  private final int cacheSize;
  private final int retryCount;
  private final int timeoutMillis;
  private final double fadeDuration;
  private final int refreshInterval;
  
  private final int maxConcurrentTiles;
  private final int prefetchDepth;
  private final int queueLimit;
  private final int panThreshold;
  private final int flingLimit;
  private final float density;
  
  private final int lineWidth;
  private final int labelPadding;
  private final int labelMaxLength;
  private final double jitterRatio;
  private final int startDelay;
  private final int endDelay;
  private final int pollInterval;
  private final int backoffLimit;
  private final int sampleWindow;
  private final boolean enableTraffic;
  private final int thresholdA;
  private final int thresholdB;
  private final int thresholdC;
  
  private final CameraState subParameters;
  private final boolean debugEnabled;

  private int thresholdD;
  private boolean featureEnabled;
  private boolean secondaryFeatureEnabled;
  private final boolean disabled;
  private final int maxSnapDistance;
  private final int revision;
  private final int textHeightThreshold;
  
  ClientParameterValues(ProtoBuf pb) {
    minZoomScale = fromNegativeDecibels(pb, 1);
    maxZoomScale = fromMicros(pb, 2);
    tileSize = pb.getInt(3);
    tileOverlap = pb.getInt(4);
    cacheSize = pb.getInt(5);
    retryCount = pb.getInt(6);
    timeoutMillis = pb.getInt(7);
    fadeDuration = fromMicros(pb, 8);
    refreshInterval = pb.getInt(9);
    maxConcurrentTiles = pb.getInt(10);
    prefetchDepth = pb.getInt(11);
    queueLimit = pb.getInt(12);
    panThreshold = pb.getInt(13);
    flingLimit = pb.getInt(14);
    
    // Field 27 holds hundredths, so 150 gives 1.5.
    density = pb.getInt(27) * 0.01F;
    lineWidth = pb.getInt(16);
    labelPadding = pb.getInt(17);
    labelMaxLength = pb.getInt(18);
    jitterRatio = fromMicros(pb, 19);
    startDelay = pb.getInt(20);
    endDelay = pb.getInt(21);
    pollInterval = pb.getInt(22);
    backoffLimit = pb.getInt(23);
    sampleWindow = pb.getInt(24);
    enableTraffic = pb.getBool(25);
    thresholdA = pb.getInt(26);
    thresholdB = pb.getInt(28);
    thresholdC = pb.getInt(30);
    
    // A missing field 29 is replaced by an empty SUB_PARAMETERS message, so CameraState always
    // gets a message.
    subParameters = new CameraState(pb.has(29)
        ? pb.getProtoBuf(29)
        : new ProtoBuf(ClientParameters.SUB_PARAMETERS));
    debugEnabled = pb.getBool(31);
    thresholdD = pb.getInt(32);
    featureEnabled = pb.getBool(33);
    secondaryFeatureEnabled = pb.getBool(34);
    disabled = pb.getBool(DISABLED_FIELD);
    maxSnapDistance = pb.getInt(MAX_SNAP_DISTANCE_FIELD);
    revision = pb.getInt(REVISION_FIELD);
    textHeightThreshold = pb.getInt(TEXT_HEIGHT_THRESHOLD_FIELD);
  }

  public double getMinZoomScale() {
    return minZoomScale;
  }
  
  public double getMaxZoomScale() {
    return maxZoomScale;
  }
  
  public int getTileSize() {
    return tileSize;
  }
  
  public int getTileOverlap() {
    return tileOverlap;
  }
  
  public int getCacheSize() {
    return cacheSize;
  }
  
  public int getRetryCount() {
    return retryCount;
  }
  
  public int getTimeoutMillis() {
    return timeoutMillis;
  }
  
  public double getFadeDuration() {
    return fadeDuration;
  }
  
  public int getRefreshInterval() {
    return refreshInterval;
  }
  
  public int getMaxConcurrentTiles() {
    return maxConcurrentTiles;
  }
  
  public int getPrefetchDepth() {
    return prefetchDepth;
  }
  
  public int getQueueLimit() {
    return queueLimit;
  }
  
  public int getPanThreshold() {
    return panThreshold;
  }
  
  public int getFlingLimit() {
    return flingLimit;
  }
  
  public float getDensity() {
    return density;
  }
  
  public int getLineWidth() {
    return lineWidth;
  }
  
  public int getLabelPadding() {
    return labelPadding;
  }

  public int getTextHeightThreshold() {
    return textHeightThreshold;
  }
  
  public int getLabelMaxLength() {
    return labelMaxLength;
  }
  
  public double getJitterRatio() {
    return jitterRatio;
  }
  
  public int getStartDelay() {
    return startDelay;
  }
  
  public int getEndDelay() {
    return endDelay;
  }
  
  public int getPollInterval() {
    return pollInterval;
  }
  
  public int getBackoffLimit() {
    return backoffLimit;
  }
  
  public int getSampleWindow() {
    return sampleWindow;
  }
  
  public boolean isEnableTraffic() {
    return enableTraffic;
  }
  
  public int getThresholdA() {
    return thresholdA;
  }
  
  public int getThresholdB() {
    return thresholdB;
  }
  
  public int getThresholdC() {
    return thresholdC;
  }
  
  public CameraState getSubParameters() {
    return subParameters;
  }
  
  public boolean isDebugEnabled() {
    return debugEnabled;
  }
  
  /**
   * Extracts a double from a field value expressed in micro-units.
   *
   * @param pb The parameter set used for extraction.
   * @param field The field containing the value, in micro-units.
   * @return The extracted value as a double.
   */
  private static final double fromMicros(ProtoBuf pb, int field) {
    // Example: 1500000 gives 1.5.
    return pb.getInt(field) * 1e-06;
  }

  /**
   * Extracts a double from a field value that indicates
   * -10 * log10(value).
   *
   * @param pb The parameter set used for extraction.
   * @param field The field containing the value as -10 * log10(value).
   * @return The extracted value as a double.
   */
  private static final double fromNegativeDecibels(ProtoBuf pb, int field) {
    // Example: 30 gives 10^-3 = 0.001, and 0 gives 1.0.
    return Math.pow(10.0, -pb.getInt(field) * 0.1);
  }

  public int getThresholdD() {
    return thresholdD;
  }

  public boolean isFeatureEnabled() {
    return featureEnabled;
  }

  public boolean isSecondaryFeatureEnabled() {
    return secondaryFeatureEnabled;
  }
  
  public boolean isDisabled() {
    return disabled;
  }

  public int getMaxSnapDistance() {
    return maxSnapDistance;
  }

  public int getRevision() {
    return revision;
  }

}
