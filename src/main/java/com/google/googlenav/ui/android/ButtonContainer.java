/*
 * Layout that holds the map's buttons. It plays a slide-in animation, sets its top and bottom
 * margins from the action bar, and finds child views or inflates them from their view stubs
 * through a fixed id table. loadAnimation must run before startSlideAnimation.
 */
package com.google.googlenav.ui.android;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.actionbar.ActionBarController;

/**
 * Extension of RelativeLayout which supplies an animation, adjusts its margins for the action bar
 * and inflates stubbed child views on demand.
 */
public class ButtonContainer extends RelativeLayout {
  private Animation animation;

  public ButtonContainer(Context context) {
    super(context);
  }

  public ButtonContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ButtonContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void loadAnimation(Application application) {
    this.animation = AnimationUtils.loadAnimation(application, R.anim.slidein);
  }

  public void startSlideAnimation() {
    startAnimation(animation);
  }

  /**
   * The top margin is the bar height while the bar shows, and the bottom margin is too when the
   * config uses an inset. For example, a shown bar of height 56 with inset gives 56 and 56, and a
   * hidden bar gives 0 and 0. Params are reset only when a margin changes, which avoids a needless
   * layout pass.
   */
  public void updateMargins() {
    int topMargin = 0;
    int bottomMargin = 0;

    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();

    if (ActionBarController.getInstance().isBarShown()) {
      topMargin = ActionBarController.getInstance().getBarHeight();
      if (AppConfig.getInstance().usesActionBarInset()) {
        bottomMargin = ActionBarController.getInstance().getBarHeight();
      }
    }

    if (params.topMargin != topMargin || params.bottomMargin != bottomMargin) {
      params.setMargins(params.leftMargin, topMargin, params.rightMargin, bottomMargin);
      setLayoutParams(params);
    }
  }

  public FloorPickerView getFloorPicker() {
    View floorPickerContainer = findOrInflateView(R.id.indoor_maps_top_content);

    return (FloorPickerView) floorPickerContainer.findViewById(
        R.id.indoor_maps_floorpicker);
  }

  /**
   * Returns a new wrapper on each call, holding null in compact layout.
   */
  public HeaderContainerWrapper getHeaderContainer() {
    if (AppConfig.getInstance().isCompactLayout()) {
      return new HeaderContainerWrapper(null);
    } else {
      return new HeaderContainerWrapper((HeaderContainer) findViewById(R.id.header_container));
    }
  }

  /**
   * A view not yet in the tree is inflated from the stub that getStubId pairs with its id.
   */
  public View findOrInflateView(int id) {
    View result = findViewById(id);

    if (result == null) {
      ViewStub stub = (ViewStub) findViewById(getStubId(id));
      result = stub.inflate();
    }

    return result;
  }

  /**
   * Ids outside the table throw IllegalArgumentException.
   */
  private static int getStubId(int id) {
    switch(id) {
      case R.id.indoor_maps_top_content:
        return R.id.indoor_maps_top_content_stub;

      case 2131755033:
        return 2131755098;

      case 2131755193:
        return 2131755102;

      case 2131755761:
        return 2131755095;

      case 2131755781:
        return 2131755103;

      case 2131755934:
        return 2131755099;

      case 2131755935:
        return 2131755101;

      case 2131755999:
        return 2131755100;

      default:
        throw new IllegalArgumentException("no such view id " + id);
    }
  }
}
