package com.google.android.maps.dalrorio.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import directions2.DirectionsStep;
import mapmodel.GeoPoint;
import util.Logger;

/**
 * Launches the Android Street View application.
 */
public class StreetViewLauncher {

  /**
   * Launches Street View for the supplied {@link DirectionsStep} at the
   * location represented by the {@link DirectionsStep}.
   *
   * @param step the step at which to launch Street View.
   */
  public static void launchStreetView(Context context, DirectionsStep step) {
    String panoramaId = step.getSubtext();
    // Don't proceed if we have no panorama id.
    if (panoramaId == null || step.getType() == 16) {
      return;
    }

    // Supply the panorama and label.
    StringBuilder panoParams = new StringBuilder();
    // Uri.encode escapes the title so characters such as & or = cannot split the parameter list.
    panoParams.append("panoid=")
        .append(panoramaId)
        // Pass through the heading.
        .append("&cbp=1,")
        .append(step.getScaleX())
        .append(",,0,1")
        // Pass through the label. Encode the street name.
        .append("&title=").append(
            Uri.encode(step.getStyledText().toString()));
    startStreetView(context, panoParams.toString());
  }

  /**
   * Launches Street View for the supplied {@link DirectionsStep} at the
   * location represented by the {@link DirectionsStep} and looking towards
   * the supplied {@link geo.GeoPoint}.
   *
   * @param step the step at which to launch Street View.
   * @param towardsPoint the point towards which to face in Street View.
   */
  public static void launchStreetViewFacing(
      Context context, DirectionsStep step, geo.GeoPoint towardsPoint) {
    String halfDegreePanoramaId = step.getText();
    // Don't proceed if we have no panorama id.
    if (halfDegreePanoramaId == null || (step.getType() != 16)) {
      return;
    }

    // Supply the panorama, orientation and label.
    StringBuilder panoParams = new StringBuilder();
    panoParams.append("panoid=")
        .append(halfDegreePanoramaId)
        // Pass through the heading.
        .append("&cbp=1,")
        .append(step.getScaleX())
        .append(",,0,1")
        // Pass through the label. Encode the street name.
        .append("&title=")
        .append(Uri.encode(step.getStyledText().toString()));

    // If the location and towardsPoint are not the "same", pass the faceto_ll
    // parameter to StreetView, using 10 microdegrees as a crude same point test.
    GeoPoint location = step.getLocation();
    // Differences of exactly 10 still count as the same point, so faceto_ll is omitted.
    if (java.lang.Math.abs(location.getLatitude() - towardsPoint.getLatitude()) > 10
        || java.lang.Math.abs(location.getLongitude() - towardsPoint.getLongitude()) > 10) {
      // Microdegrees to degrees in float: 37422000 becomes about 37.422.
      panoParams.append("&faceto_ll=")
          // Point to look towards.
          .append(towardsPoint.getLatitude() * 1E-6f)
          .append(",")
          .append(towardsPoint.getLongitude() * 1E-6f);
    }
    startStreetView(context, panoParams.toString());
  }

  /**
   * Starts the native Android Street View application.
   */
  private static void startStreetView(Context context, String streetViewParameters) {
    final Intent streetViewIntent =
        new Intent(Intent.ACTION_VIEW,
      Uri.parse("google.streetview:" + streetViewParameters));
    // Lets a non-Activity context start the app.
    streetViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      context.startActivity(streetViewIntent);
    } catch (ActivityNotFoundException anfe) {
      Logger.logException("Could not start street view app", anfe);
    }
  }

}
