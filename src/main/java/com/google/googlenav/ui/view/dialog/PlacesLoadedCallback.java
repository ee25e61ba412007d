/*
 * Runs when a batch of player images changes. It applies any images that are now cached to the
 * same entries, then refreshes the lists on all three pages.
 */
package com.google.googlenav.ui.view.dialog;

import app.photos.PhotoListener;

import java.util.List;

 class PlacesLoadedCallback implements PhotoListener {

  final  TimeRangeDialogView owner;
   final  List places;

    PlacesLoadedCallback(TimeRangeDialogView owner, List places) {
      this.owner = owner;
      this.places = places;
    }

    @Override
    public void onChanged() {
      // A null batch loader makes fetchDetails skip players that still lack an image instead of
      // queueing them again.
      owner.fetchDetails(places, null);
      for (int i = 0; i < 3; i++) {
        owner.refreshAdapter(i);
      }
    }
  }
