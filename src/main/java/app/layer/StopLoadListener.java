/*
 * Layer request listener for one stop. Errors are ignored, and every result, even one flagged as
 * an error, is posted to the owner's handler as a LayerUpdateRunnable that applies it to the stop.
 */
package app.layer;

import com.google.googlenav.Stop;
import com.google.googlenav.TransitLine;
import com.google.googlenav.layer.LayerRequestListener;

class StopLoadListener implements LayerRequestListener {
  final AppHost owner;
  final Stop layer;

  StopLoadListener(AppHost owner, Stop stop) {
    this.owner = owner;
    this.layer = stop;
  }

  @Override
  public void onError(String screenId) {
    // Empty
  }

  @Override
  public void onResult(String timeExpression, TransitLine result,
      boolean isError) {
    owner.handler.post(new LayerUpdateRunnable(this, result));
  }
}
