/*
 * Opens the owner's layer popup when a bound view is tapped. It uses the context and view captured
 * in bindView and ignores the clicked-view argument.
 */
package app.layers;

import android.content.Context;
import android.view.View;

import com.google.googlenav.ui.android.ViewClickHandler;

class ViewClickListener extends ViewClickHandler {

  final LayerMenuController owner;
  final Context context;
  final View view;
  final LayerClickHandler handler;

  ViewClickListener(LayerMenuController owner, Context context, View view, LayerClickHandler handler) {
    this.owner = owner;
    this.context = context;
    this.view = view;
    this.handler = handler;
  }

  @Override
  public void onViewClicked(View v) {
    owner.showPopup(context, view, handler);
  }
}
