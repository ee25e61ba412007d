/*
 * Receives snap-to-place results for a LocationWizard, stores them on the wizard and moves the
 * wizard to its next state.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.SnapToPlaceListener;

import java.util.List;

/**
 * Passes results to a {@link LocationWizard}.
 */
public class SelectionCallback implements SnapToPlaceListener {
  final LocationWizard wizard;

  protected SelectionCallback(LocationWizard wizard) {
    this.wizard = wizard;
  }

  // implements SnapToPlaceListener
  @Override
  public void onResults(
      ProtoBuf locationProto,
      List locationOptionsProtos,
      ProtoBuf requestProto,
      long extra) {
    // The data is assigned before changeState(5), so the new state can already read locationData
    // and items.
    wizard.locationData = locationProto;
    wizard.items = locationOptionsProtos;
    wizard.changeState(5);
  }

  // implements SnapToPlaceListener
  @Override
  public void onEmpty(long extra) {
    // An empty result moves the wizard to state -1 and leaves any earlier locationData and items
    // as they were.
    wizard.changeState(-1);
  }
}
