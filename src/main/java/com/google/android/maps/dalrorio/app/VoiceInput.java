/*
 * Starts platform speech recognition and turns its results into a place choice. startRecognition
 * launches the recognizer for an activity result. handleResult takes that result, cleans the
 * candidate strings, offers the first one in a timed dialog and leaves the rest of the choice to
 * VoiceInputDialogCallback. showAlternatives lists all candidates in a picker.
 */
package com.google.android.maps.dalrorio.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import directions2.RouteSegment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VoiceInput {
 
   public static void startRecognition(Activity activity, int requestCode, String message, boolean saveInHistory) {
      Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
      intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
      intent.putExtra("android.speech.extra.MAX_RESULTS", 10);
      if (message != null) {
         intent.putExtra("android.speech.extra.PROMPT", message);
      }

      DalroRioLog.logFlag("V", saveInHistory);
      // The recognizer's answer comes back to the activity's onActivityResult under requestCode.
      activity.startActivityForResult(intent, requestCode);
   }

   public static void handleResult(Context context, int resultCode, Intent data, DialogManager dialogs, VoiceInputListener listener) {
      String prefix;
      if (resultCode == Activity.RESULT_CANCELED) {
         listener.onCancel();
      } else if (resultCode == Activity.RESULT_OK && data != null) {
         ArrayList<String> rawResults = data.getStringArrayListExtra("android.speech.extra.RESULTS");
         // A missing or empty result list counts as an error, as does any result code other than
         // canceled or OK.
         if (rawResults != null && rawResults.size() != 0) {
            // Candidates that start with this localized prefix, ignoring case, lose it; for
            // example, if the text were "go to", "Go to Park Road" would become "Park Road".
            prefix = context.getString(2131558604).toLowerCase();
            ArrayList<String> results = new ArrayList<String>(rawResults.size());
            Iterator<String> it = rawResults.iterator();

            while(true) {
               String r;
               // Candidates that are empty after stripping are skipped; the first remaining one is
               // shown, and all remaining ones are passed along as alternatives.
               do {
                  if (!it.hasNext()) {
                     if (results.size() == 0) {
                        listener.onError();
                     } else {
                        String first = results.get(0);
                        RouteSegment place = new RouteSegment(first, null, null, null);
                        dialogs.showTimedMessage(first, new VoiceInputDialogCallback(dialogs, listener, place, results));
                     }

                     return;
                  }

                  r = it.next();
                  r = stripPrefix(r, prefix);
               } while(TextUtils.isEmpty(r));

               
               results.add(r);
            }
         } else {
            listener.onError();
         }
      } else {
         listener.onError();
      }

   }

   static void showAlternatives(List voiceResults, DialogManager dialogs, VoiceInputListener listener) {
      RouteSegment[] closestPlacemarks = new RouteSegment[voiceResults.size()];

      for(int i = 0; i < closestPlacemarks.length; ++i) {
         closestPlacemarks[i] = new RouteSegment((String)voiceResults.get(i), null, null, null);
      }

      // Each candidate becomes a RouteSegment with only its text set; the adapter turns a pick
      // into onPlaceSelected and a clear into onCancel.
      dialogs.showPlacePicker(closestPlacemarks, 2, new VoiceInputResultAdapter(listener));
   }

   private static String stripPrefix(String value, String prefix) {
      if (value != null && value.toLowerCase().startsWith(prefix)) {
         value = value.substring(prefix.length()).trim();
      }

      return value;
   }
}
