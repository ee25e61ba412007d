/*
 * Button whose text color and drop shadow follow its enabled state, using colors and shadow sizes
 * read from resources once in the constructor. refreshState runs at construction and again after
 * every drawable-state change. When enabled it shows the default color with a shadow, unless that
 * color is black. When disabled it shows the disabled color with no shadow.
 */
package com.google.android.apps.plusone.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.google.android.apps.mapt.R;

public class ActionButton extends Button {

    private final int defaultTextColor;
    private final int disabledTextColor;

    private final float shadowRadius;
    private final float shadowDx;
    private final float shadowDy;
    private final int shadowColor;

  public ActionButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    final Resources res = context.getResources();

    // Taken from the color list that super() set up from the XML attributes, so it must be read
    // before refreshState first calls setTextColor and replaces that list.
    defaultTextColor = getTextColors().getDefaultColor();
        disabledTextColor = res.getColor(R.color.er_disabled_text_color);

        shadowRadius = res.getDimension(R.dimen.btn_shadow_radius);
        shadowDx = res.getDimension(R.dimen.btn_shadow_dx);
        shadowDy = res.getDimension(R.dimen.btn_shadow_dy);
        shadowColor = res.getColor(R.color.er_text_shadow_color);

        refreshState();
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();

    refreshState();
  }

    private void refreshState() {
        if (isEnabled()) {
        setTextColor(defaultTextColor);
            // Black text is drawn without a shadow.
            applyShadow(defaultTextColor != Color.BLACK);
        } else {
            setTextColor(disabledTextColor);
            applyShadow(false);
        }
    }

    private void applyShadow(boolean shadowEnabled) {
        if (shadowEnabled) {
            setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    } else {
            setShadowLayer(0f, 0f, 0f, android.R.color.transparent);
        }
    }
}
