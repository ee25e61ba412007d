package com.google.android.location.clientlib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An activity together with its confidence and time.
 */
public class NlpActivity implements Parcelable {

  /**
   * The kinds of activity, in the order of the ordinals that parcels carry.
   */
  public enum ActivityType {
    IN_VEHICLE, ON_BICYCLE, ON_FOOT, STILL, UNKNOWN, TILTING
  }

  /**
   * A static CREATOR field is required for Parcelable.
   */
  public static final Parcelable.Creator<NlpActivity> CREATOR
      = new NlpActivityCreator();

  private final ActivityType activityType;
  private final int confidence;
  private final long time;

  public NlpActivity(ActivityType activityType, int confidence, long time) {
    this.activityType = activityType;
    this.confidence = confidence;
    this.time = time;
  }

  public ActivityType getActivity() {
    return activityType;
  }

  @Override
  public String toString() {
    return "NlpActivity [activity=" + activityType
        + ", confidence=" + confidence + ", time=" + time + "]";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Only the ordinal is written, so reordering or inserting ActivityType constants
    // changes how existing parcels decode.
    out.writeInt(activityType.ordinal());
    out.writeInt(confidence);
    out.writeLong(time);
  }

  /**
   * Used by {@link NlpActivityCreator}.
   */
  NlpActivity(Parcel parcel) {
    // Fields are read in the same order writeToParcel writes them. An out-of-range ordinal throws
    // ArrayIndexOutOfBoundsException.
    activityType = ActivityType.values()[parcel.readInt()];
    confidence = parcel.readInt();
    time = parcel.readLong();
  }
}
