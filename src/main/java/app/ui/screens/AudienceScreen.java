/*
 * Dialog with two audience sections: circles, built from the FriendData suggestions, and
 * acquaintances, built from its available friends. Each section shows an AudienceView, or a label
 * when its list is empty. createContentView inflates the layout, wires the click listeners and
 * then calls refresh, which can be called again later to reread the FriendData. The click
 * listeners and the back and home keys only forward to the AudienceScreenListener, passing this
 * screen where the listener expects it, so navigation and data changes happen outside this class.
 */
package app.ui.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;

import app.circles.setup.FriendData;
import com.google.android.apps.circles.people.AudienceView;
import com.google.android.apps.mapt.R;
import com.google.common.base.Preconditions;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

import java.util.List;

/**
 * Screen that shows the circles and acquaintances audiences.
 */
public class AudienceScreen extends MapsDialogActivity {
  private AudienceView circlesAudience;
  private TextView circlesLabel;
  private TextView acquaintancesLabel;
  private AudienceView acquaintancesAudience;
  private Button doneButton;
  private final FriendData source;
  private TextView editButtonLabel;
  final AudienceScreenListener audienceListener;
  View audienceContent;

  /**
   * Both arguments are required; a null one fails at once with a NullPointerException.
   */
  public AudienceScreen(AudienceScreenListener listener, FriendData source) {
    Preconditions.checkNotNull(listener);
    Preconditions.checkNotNull(source);
    this.source = source;
    this.audienceListener = listener;
  }

  @Override
  protected View createContentView() {
    LayoutInflater inflater = getLayoutInflater();
    View content = inflater.inflate(R.layout.audience_dialog, null);
    super.setupTitleBar(StringResources.getString(583),
        R.id.menu_done, R.drawable.tick_menu_icon);
    // audienceContent is the part faded in by refresh(true) and hidden at once by EditClickListener.
    audienceContent = content.findViewById(R.id.audience_content);
    ((TextView)content.findViewById(R.id.audience_header_description)).setText(
        StringResources.getString(579));
    setUpCircles(content);
    setUpAcquaintances(content);
    setUpDoneButton(content);
    setUpEditButton(content);
    // This call must follow the setUp calls, because refresh reads the views and the button they
    // assign; false skips the fade on first display.
    refresh(false);
    return content;
  }

  private void setUpDoneButton(View content) {
    doneButton = (Button) content.findViewById(R.id.dialog_done_button);
    doneButton.setOnClickListener(new DoneClickListener(this));
  }
  
  private void setUpEditButton(View content) {
    EditClickListener listener = new EditClickListener(this);
    editButtonLabel = (TextView) content.findViewById(R.id.audience_edit_button);
    editButtonLabel.setText(StringResources.getString(581));
    editButtonLabel.setOnClickListener(listener);
  }

  private void setUpCircles(View content) {
    ((TextView) content.findViewById(R.id.circles_title)).setText(
        StringResources.getString(709));
    ((TextView) content.findViewById(R.id.circles_subtitle)).setText(
        StringResources.getString(711));
    circlesLabel = (TextView) content.findViewById(R.id.circles_suggest_label);
    circlesLabel.setText(
        StringResources.getString(710));
    
    circlesAudience = (AudienceView) content.findViewById(R.id.circle_audience);
    // One listener is shared, so a click on either the audience view or the suggestion label
    // reports the same selection.
    CirclesClickListener listener = new CirclesClickListener(this);
    circlesAudience.setOnClickListener(listener);
    circlesLabel.setOnClickListener(listener);
  }


  private void setUpAcquaintances(View content) {
    ((TextView) content.findViewById(R.id.acquaintances_title)).setText(
        StringResources.getString(712));
    ((TextView) content.findViewById(R.id.acquaintances_subtitle)).setText(
        StringResources.getString(714));
    acquaintancesLabel = (TextView) content.findViewById(R.id.acquaintances_label);
    acquaintancesLabel.setText(StringResources.getString(713));

    acquaintancesAudience = (AudienceView) content.findViewById(R.id.acquaintances_audience);
    AcquaintancesClickListener listener = new AcquaintancesClickListener(this);
    acquaintancesAudience.setOnClickListener(listener);
    acquaintancesLabel.setOnClickListener(listener);
  }

  public void refresh(boolean animate) {
    List acquaintances = source.getAvailableFriends();
    List circles = source.getSuggestions();
    // The done button text depends on whether any friend is pending: one or more pending friends
    // give the first string, and none gives the other.
    boolean shared = source.getPendingFriends().size() > 0;
    updateSection(acquaintancesAudience, acquaintancesLabel, acquaintances);
    updateSection(circlesAudience, circlesLabel, circles);
    if (shared) {
      doneButton.setText(StringResources.getString(580));
    } else {
      doneButton.setText(StringResources.getString(582));
    }
    
    if (animate) {
      AlphaAnimation anim = new AlphaAnimation(0, 1);
      anim.setDuration(300);
      // fillAfter keeps the content fully opaque after the 300 ms fade, which also undoes the
      // transparent state that EditClickListener leaves behind.
      anim.setFillAfter(true);
      audienceContent.startAnimation(anim);
    }
  }

  /**
   * Exactly one of the audience view and the label is visible: an empty list shows the label, and
   * any other list shows the people.
   */
  private void updateSection(AudienceView audience, TextView label, List people) {
    if (people.isEmpty()) {
      audience.setVisibility(View.GONE);
      label.setVisibility(View.VISIBLE);
    } else {
      audience.setVisibility(View.VISIBLE);
      label.setVisibility(View.GONE);
    }
    // This runs in both cases, so even the hidden view is given the current list.
    audience.setAudience(people);
  }

  /**
   * Home and back both notify onEdit and do not call super, so leaving the screen is left to the
   * listener; returning true marks the home press as handled.
   */
  @Override
  protected boolean onHomePressed() {
    audienceListener.onEdit();
    return true;
  }

  @Override
  public void onBackPressed() {
    audienceListener.onEdit();
  }
}
