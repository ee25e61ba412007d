package com.google.android.maps.dalrorio.power;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

import com.google.android.maps.dalrorio.app.DalroRioLog;

/**
 * Adapts basic {@link android.preference.CheckBoxPreference} widget to 
 * lift or cast the user's veto on screen power saving.
 */
public class PowerManagerPreference extends CheckBoxPreference {

  public PowerManagerPreference(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
  }

  public PowerManagerPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void onClick() {
    // Checked means power saving is allowed: checking lifts the "UserPreference" veto and
    // unchecking casts it.
    boolean currentlyTracking = isChecked();
    if (!currentlyTracking) {
      ScreenPowerManager.removeVeto("UserPreference"); // allow power saving
      DalroRioLog.logFlag("M", true);
      setChecked(true);
    } else {
      // addVeto also ends any active power saving before storing the veto; the set holds one entry
      // however often it is cast.
      ScreenPowerManager.addVeto("UserPreference"); // block power saving
      DalroRioLog.logFlag("M", false);
      setChecked(false);
    }
  }
}
