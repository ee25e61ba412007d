/*
 * Landscape variant that inflates its own layout, puts the cancel icon and label on one line, and
 * shows a separator only while both primary and secondary texts are visible. Its private initViews
 * runs after the parent constructors, so separatorLabel is null while they execute. getLayoutId
 * and getTextFormat are called during that construction and return constants only.
 */
package com.google.android.maps.rideabout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;

public class TransitStepDescriptionLandView extends TransitStepDescriptionView {
  private TextView separatorLabel;
  
  public TransitStepDescriptionLandView(Context context) {
    super(context);
    initViews(context);
  }
  
  public TransitStepDescriptionLandView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  private void initViews(Context context) {
    separatorLabel = (TextView) findViewById(R.id.transitStepDescriptionSeparator);
    separatorLabel.setText(StringResources.getString(1258));
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.transit_step_description_view_land;
  }
  
  @Override
  protected String getTextFormat() {
    return "x %s";
  }
  
  @Override
  public void clear() {
    // The parent's clear calls setSecondaryText and setPrimaryText, which dispatch to the
    // overrides here, so the separator is updated during clear and once more after it.
    super.clear();
    updateSeparatorVisibility();
  }
  
  @Override
  public void setPrimaryText(String text) {
    super.setPrimaryText(text);
    updateSeparatorVisibility();
  }
  
  @Override
  public void setSecondaryText(String text) {
    super.setSecondaryText(text);
    updateSeparatorVisibility();
  }
  
  // Shows the separator only when both texts are visible
  private void updateSeparatorVisibility() {
    if (primaryText.getVisibility() == View.VISIBLE && 
        secondaryText.getVisibility() == View.VISIBLE) {
      separatorLabel.setVisibility(View.VISIBLE);
    } else {
      separatorLabel.setVisibility(View.GONE);
    }
  }
}
