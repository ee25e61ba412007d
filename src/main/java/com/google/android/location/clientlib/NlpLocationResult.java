package com.google.android.location.clientlib;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A network location update with its extra information, as a Parcelable.
 */
public class NlpLocationResult implements Parcelable {

  /**
   * A static CREATOR field is required for Parcelable.
   */
  public static final Parcelable.Creator<NlpLocationResult> CREATOR
      = new NlpLocationResultCreator();

  public final Location location;

  /**
   * Release version taken from the intent extra, or -1 if absent.
   */
  public final int releaseVersion;

  public final String levelId;

  /**
   * Fixed point number in "E3" format.
   */
  public final Integer levelNumberE3;

  /**
   * 0 for stationary, 1 for moving, or null if unknown.
   */
  public final Integer travelState;

  /**
   * Network location type: 0 for wifi, 1 for cell.
   * Value could be null if the location doesn't carry this information.
   */
  public final Integer networkLocationType;
  /**
   * Raw debug data from the location extras, or null.
   */
  public final byte[] debugData;

  /**
   * Fields are stored as given; the debugData array is kept by reference, so later changes to it
   * show through.
   */
  NlpLocationResult(Location location, int releaseVersion, String levelId,
      Integer levelNumberE3, Integer travelState, Integer networkLocationType,
      byte[] debugData) {
    this.location = location;
    this.releaseVersion = releaseVersion;
    this.levelId = levelId;
    this.levelNumberE3 = levelNumberE3;
    this.travelState = travelState;
    this.networkLocationType = networkLocationType;
    this.debugData = debugData;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    location.writeToParcel(out, flags);
    out.writeInt(releaseVersion);
    // Each nullable field is written as a 1/0 presence flag, followed by the value only when it is
    // present. The Parcel constructor must read them in exactly this order.
    if (levelId != null) {
      out.writeInt(1);
      out.writeString(levelId);
    } else {
      out.writeInt(0);
    }
    if (levelNumberE3 != null) {
      out.writeInt(1);
      out.writeInt(levelNumberE3.intValue());
    } else {
      out.writeInt(0);
    }
    if (travelState != null) {
      out.writeInt(1);
      out.writeInt(travelState.intValue());
    } else {
      out.writeInt(0);
    }
    if (networkLocationType != null) {
      out.writeInt(1);
      out.writeInt(networkLocationType.intValue());
    } else {
      out.writeInt(0);
    }
    if (debugData != null && debugData.length > 0) {
      // The length doubles as the presence marker. An empty array is written like null and reads
      // back as null; for example, new byte[0] gives 0, which reads back as null.
      out.writeInt(debugData.length);
      out.writeByteArray(debugData, 0, debugData.length);
    } else {
      out.writeInt(0);
    }
  }

  /**
   * Used by {@link NlpLocationResultCreator}.
   */
  NlpLocationResult(Parcel parcel) {
    // Location comes first because writeToParcel writes it first. Every read below mirrors that
    // write order.
    location = Location.CREATOR.createFromParcel(parcel);
    releaseVersion = parcel.readInt();
    levelId = parcel.readInt() == 0 ? null : parcel.readString();
    levelNumberE3 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
    travelState = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
    networkLocationType = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
    int debugDataLength = parcel.readInt();
    if (debugDataLength == 0) {
      debugData = null;
    } else {
      debugData = new byte[debugDataLength];
      // The array is sized from the outer length written above; readByteArray then consumes what
      // writeByteArray wrote.
      parcel.readByteArray(debugData);
    }
  }
}
