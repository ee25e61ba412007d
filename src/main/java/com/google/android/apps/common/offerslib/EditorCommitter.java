/*
 * Looks up Editor.apply() once by reflection when the object is built, and reuses that cached
 * Method for every later save. A failed lookup leaves the Method null, and a reflective call that
 * throws sends the save to commit() instead. Each call to apply() therefore writes the edit
 * through exactly one of the two paths.
 */
package com.google.android.apps.common.offerslib;

import android.content.SharedPreferences;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Saves preference edits with Editor.apply() when the platform has it, else with commit().
 */
class EditorCommitter
{
  private final Method applyMethod;
  final OfferDetailsFragment fragment;

  public EditorCommitter(OfferDetailsFragment paramOfferDetailsFragment)
  {
    this.fragment = paramOfferDetailsFragment;
    // Resolved once here so that apply() does not repeat the reflective lookup on every save.
    this.applyMethod = findApplyMethod();
  }

  private Method findApplyMethod()
  {
    try
    {
      // The empty parameter array selects the no-argument overload; NoSuchMethodException falls
      // through to return null, which apply() treats as the method being absent.
      return SharedPreferences.Editor.class.getMethod("apply", new Class[0]);
    }
    catch (NoSuchMethodException localNoSuchMethodException)
    {
    }
    return null;
  }

  public void apply(SharedPreferences.Editor paramEditor)
  {
    if (this.applyMethod != null)
      try
      {
        // Returning here skips commit(), so a successful apply() does not write the same edit a
        // second time.
        this.applyMethod.invoke(paramEditor, new Object[0]);
        return;
      }
      catch (IllegalArgumentException localIllegalArgumentException)
      {
        Log.e("OfferDetailsFragment", "Exception when trying to call Editor.apply(): " + localIllegalArgumentException);
      }
      catch (IllegalAccessException localIllegalAccessException)
      {
        Log.e("OfferDetailsFragment", "Exception when trying to call Editor.apply(): " + localIllegalAccessException);
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        Log.e("OfferDetailsFragment", "Exception when trying to call Editor.apply(): " + localInvocationTargetException);
      }
    // Reached when the method was not found or one of the catch blocks ran; commit() writes the
    // edit synchronously.
    paramEditor.commit();
  }
}
