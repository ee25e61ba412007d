package app.placepage;

import android.view.View;
import android.widget.Button;

import com.google.android.apps.mapt.R;
import com.google.googlenav.PromptAction;
import com.google.googlenav.SpicyTermsManager;
import com.google.googlenav.StringResources;

/**
 * Promo card with an action button.
 */
class PromoCard extends BaseCard {
  private final int buttonTextRes;
  private final int buttonBackgroundRes;

  /**
   * line1, line2 and buttonText are string IDs. line1 and line2 are resolved now, and buttonText
   * is resolved in createView. icon and buttonBackground are used as resources directly.
   */
  PromoCard(int icon, int line1, int line2, int buttonText, int buttonBackground) {
    super(icon, StringResources.getString(line1), StringResources.getString(line2));
    buttonTextRes = buttonText;
    buttonBackgroundRes = buttonBackground;
  }

  @Override protected int getLayoutId() {
    return 2130968893;
  }

  @Override protected int getMaxLines() {
    return 8;
  }

  @Override
  public void onClick(View view) {
    // A button tap requests the landing-page promo action.
    SpicyTermsManager.getInstance().requestAction(PromptAction.LANDING_PAGE_PROMO);
  }

  @Override public View createView() {
    // The base view comes from getLayoutId, so that layout must also contain the button.
    View container = super.createView();
    Button button = (Button)container.findViewById(R.id.button);
    button.setText(StringResources.getString(buttonTextRes));
    button.setOnClickListener(this);

    button.setBackgroundResource(buttonBackgroundRes);

    return container;
  }
}
