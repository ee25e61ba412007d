/*
 * Parcelable creator for NlpActivity. createFromParcel and newArray forward to parseActivity and
 * newActivityArray, which call the package-private parcel constructor or allocate an array of
 * nulls.
 */
package com.google.android.location.clientlib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable Creator class.
 */
final class NlpActivityCreator implements Parcelable.Creator<NlpActivity> {

  public NlpActivity parseActivity(Parcel parcel) {
    return new NlpActivity(parcel);
  }

  public NlpActivity[] newActivityArray(int size) {
    return new NlpActivity[size];
  }

  @Override
  public NlpActivity createFromParcel(Parcel source) {
    return parseActivity(source);
  }

  @Override
  public NlpActivity[] newArray(int size) {
    return newActivityArray(size);
  }
}
