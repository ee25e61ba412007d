package com.google.android.location.clientlib;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NlpActivityTest {

  @Test
  public void anActivityComesBackFromItsParcel() {
    Parcel parcel = Parcel.obtain();
    new NlpActivity(NlpActivity.ActivityType.ON_BICYCLE, 75, 1234L).writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    NlpActivity read = NlpActivity.CREATOR.createFromParcel(parcel);
    assertEquals(NlpActivity.ActivityType.ON_BICYCLE, read.getActivity());
    assertEquals("NlpActivity [activity=ON_BICYCLE, confidence=75, time=1234]", read.toString());
  }

  @Test(expected = ArrayIndexOutOfBoundsException.class)
  public void anUnknownActivityCannotBeRead() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInt(NlpActivity.ActivityType.values().length);
    parcel.writeInt(0);
    parcel.writeLong(0L);
    parcel.setDataPosition(0);
    NlpActivity.CREATOR.createFromParcel(parcel);
  }
}
