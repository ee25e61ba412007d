/*
 * Checkbox preference for the RMI key, with static helpers that choose that key from the device. A
 * trackball in the configuration comes first, then a camera key if one is present, else none; the
 * key code and label follow from that choice. The warning flag and the one-button setting are kept
 * in Preferences.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import app.core.Preferences;
import com.google.android.apps.mapt.R;

public class RmiPreference extends CheckBoxPreference {

    private final Context context;
    private DialogManager rmiListener;
    
    public RmiPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public RmiPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setRmiListener(DialogManager rmiListener) {
        this.rmiListener = rmiListener;
    }

    private static int getRmiType(Context context) {
        // The trackball is checked first, so a device with both a trackball and a camera key gives
        // type 1.
        return context.getResources().getConfiguration().navigation
                == Configuration.NAVIGATION_TRACKBALL
                    ? 1 // trackball
                        : (KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_CAMERA)
                            ? 2 // camera key
                                : 0); // none
    }

    public static boolean isOneButtonRmi(Context context) {
        return Preferences.getBoolean(context, "OneButtonRmi", false);
    }

    public static boolean shouldShowRmiWarning(Context context) {
        return Preferences.getBoolean(context, "ShowRmiWarning", true);
    }

    public static void setShowRmiWarning(Context context, boolean flag) {
        Preferences.putBoolean(context, "ShowRmiWarning", flag);
    }

    public static boolean isRmiAvailable(Context context) {
        return getRmiType(context) != 0;
    }

    public static int getRmiKeyCode(Context context) {
        int rmiKeyCode;
        switch(getRmiType(context)) {
            case 1:
                rmiKeyCode = KeyEvent.KEYCODE_DPAD_CENTER;
                break;

            case 2:
                rmiKeyCode = KeyEvent.KEYCODE_CAMERA;
                break;

            default:
                // -1 when the device has neither key; isRmiAvailable tells this case apart
                // beforehand.
                rmiKeyCode = -1;
        }

        return rmiKeyCode;
    }

    public static String getRmiLabel(Context context) {
        String rmiLabel;

        switch(getRmiType(context)) {
            case 1:
                rmiLabel = context.getString(R.string.TRACKBALL_RMI_LABEL);
                break;

            case 2:
                rmiLabel = context.getString(R.string.CAMERA_RMI_LABEL);
                break;

            default:
                rmiLabel = "";
        }
        
        return rmiLabel;
    }

    /**
     * Replaces the default toggle. The first check with a listener clears the warning flag before
     * showing the notice and leaves the box unchecked, passing a PreferenceCheckListener to the
     * notice. Without a listener, or after the first time, it logs and checks directly. Unchecking
     * always goes straight through.
     */
    @Override
    protected void onClick() {
        if (!isChecked()) {
            if ((rmiListener != null) && shouldShowRmiWarning(context)) {
                setShowRmiWarning(context, false);
                rmiListener.showNotice(new PreferenceCheckListener(this));
            } else {
                DalroRioLog.logEvent("1");
                setChecked(true);
            }
        } else {
            setChecked(false);
        }
    }
}
