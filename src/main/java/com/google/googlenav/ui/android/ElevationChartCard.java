/*
 * Binds an elevation chart and a gain/loss subtitle to a card found or inflated in the button
 * container. Setting the subtitle also shows the card. Setting the elevation data switches the
 * chart between shown and gone.
 */
package com.google.googlenav.ui.android;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ui.view.ViewOverlay;

import java.util.List;

public class ElevationChartCard extends ViewOverlay {

  private static EmptyTransitStationView defaultCard = null;
  private final ElevationChartView chartView;

  public ElevationChartCard(ButtonContainer buttonContainer) {
    // The clickable view is resolved through a static helper because it must exist before the
    // superclass constructor runs.
    super(findClickableView(buttonContainer), buttonContainer, false);
    chartView = (ElevationChartView) buttonContainer.findOrInflateView(R.id.elevation_chart_card_content);
  }

  /**
   * Static because it runs inside the super(...) argument, before the instance exists.
   */
  private static View findClickableView(ButtonContainer buttonContainer) {
    View view = buttonContainer.findOrInflateView(R.id.elevation_chart_card);
    view.setClickable(true);
    return view;
  }

  public void setSubtitle(CharSequence elevationGainLossText) {
    TextView gainLossTextView = (TextView) view.findViewById(R.id.elevation_chart_card_subtitle);
    gainLossTextView.setText(elevationGainLossText);
    show();
  }

  public void setElevationData(List elevationData) {
    // With null the chart is hidden and its data cleared. Otherwise the data is set before the
    // chart becomes visible.
    if (elevationData == null) {
      chartView.setVisibility(View.GONE);
      chartView.setElevationData(null);
    } else {
      chartView.setElevationData(elevationData);
      chartView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void show() {
    super.show();
  }

  @Override
  public void hide() {
    super.hide();
  }

}
