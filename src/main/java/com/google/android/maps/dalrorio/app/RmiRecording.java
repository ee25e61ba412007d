package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.mapt.R;

import app.dalrorio.DalroRioLocation;
import app.eventlog.EventBus;
import app.sync.ResultListener;
import util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A spoken report of a map issue, recorded while navigating. It is sent by mail, through the app
 * that the user picks, with where and on which route it was recorded, and with the event log when
 * one is kept.
 */
public class RmiRecording {

  private final File audioFile;
  private NavigationController route;
  private NavigationState state;
  private EventBus events;

  public RmiRecording(File audioFile) {
    this.audioFile = audioFile;
  }

  /** The route and the navigation whose place and route name go into the report. */
  public void attach(NavigationController route, NavigationState state) {
    this.route = route;
    this.state = state;
  }

  /** The event log that is saved and sent with the report. */
  public void attachEvents(EventBus events, NavigationCallbacks view) {
    this.events = events;
  }

  /**
   * Offers the report for sending when mailing is on; the listener hears when this is done either
   * way.
   */
  public void show(boolean mail, ResultListener listener) {
    if (mail) {
      Context context = state.context;
      ArrayList<Uri> files = new ArrayList<Uri>();
      files.add(Uri.fromFile(audioFile));
      if (events != null) {
        File log = new File(events.getDirectory(), "rmi-events.xml");
        try {
          events.save(log);
          files.add(Uri.fromFile(log));
        } catch (IOException e) {
          // The report goes without the log.
          Logger.logException("RmiRecording event log", e);
        }
      }
      Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
      send.setType("audio/3gpp");
      send.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.rmi_name));
      send.putExtra(Intent.EXTRA_TEXT, describe());
      send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
      Intent chooser = Intent.createChooser(send, context.getString(R.string.attach_rmi));
      chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(chooser);
    }
    listener.onStatusChanged(0);
  }

  /** Where the report was recorded and on which route. */
  private String describe() {
    StringBuilder text = new StringBuilder();
    DalroRioLocation location = route.getCurrentLocation();
    if (location != null) {
      text.append(location.getLatitude()).append(',').append(location.getLongitude());
    }
    if (route.getRouteName() != null) {
      text.append('\n').append(route.getRouteName());
    }
    return text.toString();
  }
}
