package com.google.googlenav.ui.wizard;

import com.google.googlenav.TipList;
import directions.DirectionsRoute;
import geo.GeoPoint;
import app.layer.DirectionsLayer;
import util.StringUtil;

/**
 * Wizard step that lists the places of a route or of a place list.
 */
public class PlaceSelectionStep extends BaseWizard {

  /** The route to list the places of. */
  protected DirectionsRoute selectedItem = null;

  /** The place list to list the places of. */
  protected TipList selectedPlace = null;

  /**
   * Only one of selectedItem and selectedPlace is set at a time; both start null.
   */
  protected PlaceSelectionStep(WizardManager host) {
    super(host);
  }

  /**
   * Shows the places of the given route.
   * @param item The route to show.
   */
  public void selectItem(DirectionsRoute item) {
    setItem(item);
    super.show();
  }

  /**
   * Shows the places of the given list.
   * @param item The list to show.
   */
  public void selectPlace(TipList item) {
    setPlace(item);
    super.show();
  }

  /**
   * Sets the route to show the places of.
   * @param item The route to show.
   */
  public void setItem(DirectionsRoute item) {
    // Clearing the place list matters because PlacePickerDialog checks selectedItem first and only
    // falls back to selectedPlace when it is null.
    selectedItem = item;
    selectedPlace = null;
  }

  /**
   * Sets the place list to show.
   *
   * @param item The list to show.
   */
  public void setPlace(TipList item) {
    // The route is cleared so that the dialog lists this place list instead.
    selectedPlace = item;
    selectedItem = null;
  }

  /**
   * Shows a message.
   * @param message The message to display.
   */
  protected void showErrorMessage(String message) {
    DirectionsLayer.logActionCode("al");
    host.showMessage(message);
  }

  /**
   * Shows a formatted message.
   * @param message The message to display.
   */
  protected void showInfoMessage(String message) {
    DirectionsLayer.logActionCode("ac");
    host.getMapController().showInfoMessage(StringUtil.normalize(message));
  }

  /**
   * Moves the map to the picked point and closes the list.
   * @param point The point to show.
   */
  void onItemSelected(GeoPoint point) {
    host.getSearchService().moveToPoint(point);
    closeWizard();
  }

  @Override
  protected void onShowStep() {
    // A new dialog is built on every show, so it reads whichever source is set at that moment.
    currentDialog = new PlacePickerDialog(this);
    currentDialog.show();
  }

  @Override
  protected void onDismiss() {
    super.onDismiss();
    selectedPlace = null;
    selectedItem = null;
  }

  @Override
  public void reopen() {
    // Both sources are saved before closeWizard and restored before show, so the reopened dialog
    // lists the same places.
    DirectionsRoute i = selectedItem;
    TipList p = selectedPlace;
    closeWizard();
    selectedItem = i;
    selectedPlace = p;
    show();
  }

}
