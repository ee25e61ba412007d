package app.adapter;

import app.layer.StarListScreen;

/**
 * The rows of the list of starred places.
 */
public class StarListAdapter extends Adapter {

  public StarListAdapter(StarListScreen layer) {
    super(layer);
  }
}
