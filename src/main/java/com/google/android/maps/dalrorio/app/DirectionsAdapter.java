/*
 * Shows a Trip's steps as list rows, starting from a movable step offset so that the selected step
 * appears first and is highlighted. setRoute and onStepSelected change the route or the offset and
 * then notify the registered DataSetObservers. getCount, getItem, getItemId and getView all read
 * through stepOffset, so list position 0 is step stepOffset.
 */
package com.google.android.maps.dalrorio.app;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import directions2.DirectionsStep;
import directions2.Trip;

import java.util.ArrayList;

public class DirectionsAdapter implements ListAdapter {

  private Trip route;

  /**
   * Index of the step shown at list position 0; setRoute resets it to 0.
   */
  private int stepOffset;

  private final ArrayList observers = new ArrayList();

  /**
   * Sets the new route to adapt.
   * 
   * @param route the route, or <code>null</code> to clear
   * @return <code>true</code> if the route did change
   */
  public boolean setRoute(final Trip route) {
    // Identity comparison: passing the same Trip object again keeps the offset and notifies no
    // observer.
    if (route != this.route) {
      this.route = route;
      this.stepOffset = 0;
      notifyObservers();
      return true;
    }
    return false;
  }

  public void onStepSelected(final DirectionsStep step) {
    if ((route == null) || (step == null)) {
      return;
    }

    // Only process if the step belongs to the current trip:
    if (route.getStep(step.getIndex()) != step) {
      return;
    }

    // Update only if the step isn't already at the top.
    if (stepOffset != step.getIndex()) {
      stepOffset = step.getIndex();
      notifyObservers();
    }
  }

  /**
   * {@inheritDoc}
   */
  public boolean areAllItemsEnabled() {
    return true;
  }

  /**
   * {@inheritDoc}
   */
  public boolean isEnabled(final int position) {
    return true;
  }

  /**
   * {@inheritDoc}
   */
  public int getCount() {
    // Rows run from stepOffset to the last step; for example, 12 steps with offset 4 give 8 rows.
    return (route == null ? 0 : route.getStepCount() - stepOffset);
  }

  /**
   * {@inheritDoc}
   */
  public Object getItem(final int position) {
    int step = stepOffset + position;
    return (route == null ? null : route.getStep(step));
  }

  /**
   * {@inheritDoc}
   */
  public long getItemId(final int position) {
    // Ids are absolute step indexes, so a step keeps its id while the offset shifts, which matches
    // hasStableIds.
    return stepOffset + position;
  }

  /**
   * {@inheritDoc}
   */
  public int getViewTypeCount() {
    return 1;
  }

  /**
   * {@inheritDoc}
   */
  public int getItemViewType(final int position) {
    return 0;
  }

  /**
   * {@inheritDoc}
   */
  public View getView(final int position, final View convertView,
      final ViewGroup parent) {
    final DirectionsListItem view;
    // A recycled view is reused only when it is a DirectionsListItem; otherwise a new one is
    // built.
    if ((convertView == null) || !(convertView instanceof DirectionsListItem)) {
      view = new DirectionsListItem(parent.getContext());
    } else {
      view = (DirectionsListItem) convertView;
    }
    view.setStep(route.getStep(stepOffset + position));
    view.setDistanceUnits(route.getTransferCount());
    // Only the first row, the selected step, is highlighted.
    view.setHighlighted(position == 0);
    return view;
  }

  /**
   * {@inheritDoc}
   */
  public boolean hasStableIds() {
    return true;
  }

  /**
   * {@inheritDoc}
   */
  public boolean isEmpty() {
    return (route == null || getCount() == 0);
  }

  /**
   * {@inheritDoc}
   */
  public void registerDataSetObserver(final DataSetObserver observer) {
    synchronized (observers) {
      // ensure we only hold one copy
      observers.remove(observer);
      observers.add(observer);
    }
  }

  /**
   * {@inheritDoc}
   */
  public void unregisterDataSetObserver(final DataSetObserver observer) {
    synchronized (observers) {
      observers.remove(observer);
    }
  }

  private void notifyObservers() {
    synchronized (observers) {
      for (int i = 0; i < observers.size(); i++) {
        ((DataSetObserver) observers.get(i)).onChanged();
      }
    }
  }

}
