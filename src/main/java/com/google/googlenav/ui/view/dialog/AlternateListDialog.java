package com.google.googlenav.ui.view.dialog;

import app.layer.SearchLayer;

/**
 * The list view of a result that offers alternates of the query rather than places of it.
 */
public class AlternateListDialog extends PlaceResultsView {

  public AlternateListDialog(SearchLayer model) {
    super(model);
  }
}
