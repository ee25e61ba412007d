/*
 * Dialog activity that lists place actions. The constructor builds the list once: rate-and-review,
 * then check-in and photo upload when the app config enables them, then place page and location
 * selector, so it holds three to five entries in that order. createContentView inflates the
 * layout, shows the title in the layout's own title view before Ice Cream Sandwich or as the
 * window title from then on, and attaches an ActionAdapter and the shared item listener to the
 * list.
 */
package app.placepage;

import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.wizard.WizardScreen;

import java.util.ArrayList;
import java.util.List;

public class ActionListActivity extends MapsDialogActivity {
  static AdapterView.OnItemClickListener itemClickListener = new ActionItemClickListener();

  final List actions;

  static WizardScreen wizard;

  String title;
  static boolean useLegacyLayout;

  public ActionListActivity(WizardScreen wizard, String title, boolean useLegacyLayout) {
    super(2131689499);
    this.wizard = wizard;
    this.title = title;
    this.useLegacyLayout = useLegacyLayout;

    // The capacity is sized to all PlaceAction values, though only a subset is added.
    actions = new ArrayList<PlaceAction>(PlaceAction.values().length);
    actions.add(PlaceAction.RATE_AND_REVIEW);
    if (AppConfig.getInstance().isCheckinEnabled()) {
      actions.add(PlaceAction.CHECKIN_OR_CHECKOUT);
    }

    if (AppConfig.getInstance().isPhotoUploadEnabled()) {
      actions.add(PlaceAction.UPLOAD_PHOTO);
    }

    actions.add(PlaceAction.PLACE_PAGE);
    actions.add(PlaceAction.LOCATION_SELECTOR);
  }

  @Override
  public void configureWindow() {
    // Before Ice Cream Sandwich the title bar is removed, and createContentView then shows the
    // title inside the layout instead.
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }

  @Override
  protected void initView() {
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      getWindow().setBackgroundDrawableResource(2130837919);
    }
  }

  @Override
  protected View createContentView() {
    View container = getLayoutInflater().inflate(2130968966, null);

    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      TextView titleText = (TextView) container.findViewById(R.id.title);
      titleText.setText(title);
    } else {
      setTitle(title);
    }

    ListView list = (ListView) container.findViewById(R.id.actions);
    list.setAdapter(new ActionAdapter(this, TextFormatter.getContext()));
    // The shared listener reads the PlaceAction that ActionAdapter stores in each row's tag.
    list.setOnItemClickListener(itemClickListener);
    return container;
  }
}
