/*
 * Parcelable creator for NlpLocationResult. createFromParcel and newArray forward to
 * parseLocationResult and newLocationResultArray. Parsing uses the parcel constructor, which reads
 * fields in the same order writeToParcel writes them.
 */
package com.google.android.location.clientlib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable Creator class.
 */
final class NlpLocationResultCreator
    implements Parcelable.Creator<NlpLocationResult> {

  public NlpLocationResult parseLocationResult(Parcel parcel) {
    return new NlpLocationResult(parcel);
  }

  public NlpLocationResult[] newLocationResultArray(int size) {
    return new NlpLocationResult[size];
  }

  @Override
  public NlpLocationResult createFromParcel(Parcel source) {
    return parseLocationResult(source);
  }

  @Override
  public NlpLocationResult[] newArray(int size) {
    return newLocationResultArray(size);
  }
}
