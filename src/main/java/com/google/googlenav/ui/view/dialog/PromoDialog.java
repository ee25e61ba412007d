/*
 * Builds the sharing promotion view from a SpicyBowlSetting and the PromptAction that opened it,
 * and can later expand an inline review list. createContentView inflates the layout and fills its
 * texts. It wires the optional review button to ShowGroupClickListener and the main button to
 * SubmitClickListener. When a review exists, it passes the user's id to the wizard's
 * updateSelection together with a DataLoadedListener. Clicking the review button calls
 * showResults, which builds a review proto and a list adapter; DataLoadedListener reads both
 * package fields to rebuild the items once the wizard reports a change.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.cards.ResultsItem;
import com.google.android.apps.mapt.R;
import proto.ReviewProto;
import app.layer.PlaceResultParser;
import util.StringUtil;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.googlenav.PromptAction;
import com.google.googlenav.SpicyBowlSetting;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.FallbackFontSelector;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.wizard.FriendSharingWizard;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * This dialog box is a promotion for sharing. It appears after a photo upload,
 * after a rating, or from the landing page.
 */
public class PromoDialog extends BaseActionBarDialog {

  /** Contains the information to be displayed. */
  private final SpicyBowlSetting info;

  /**
   * Decides the subtitle string in disableFirstAudience; any value other than the three handled
   * types gets the same string as SUBMIT_RATING.
   */
  private final PromptAction type;

  /**
   * Review proto built by showResults; it is null until the review button is clicked and is read
   * by DataLoadedListener to rebuild the items.
   */
  ProtoBuf protoBuf;
  /**
   * Adapter of the inline review list; it stays null until showResults runs, and
   * DataLoadedListener checks for that before updating.
   */
  ListItemAdapter adapter;

  public PromoDialog(SpicyBowlSetting info, PromptAction type,
                     FriendSharingWizard wizard) {
    super(wizard);
    this.info = info;
    this.type = type;
  }

  @Override
  protected void configureActionBar(ActionBar actionBar) {
    // super is not called, so the common set-up in the parent classes is skipped and only the home
    // display is turned off.
    actionBar.setDisplayShowHomeEnabled(false);
  }

  @Override
  protected View createContentView() {
    // These counts are used only by the assert below, which runs only when Java assertions are
    // enabled.
    int pendingCount =  info.pendingCount;
    int approvalCount = info.ratingCount;

    // At least one pending item or rating is expected.
    assert (pendingCount + approvalCount) > 0;

    View rootView = getLayoutInflater().inflate(R.layout.spicybowl, null);

    TextView title = (TextView) rootView.findViewById(R.id.spicybowl_title);
    TextView subtitle = (TextView) rootView.findViewById(R.id.spicybowl_subtitle);
    TextView firstRow = (TextView) rootView.findViewById(R.id.spicybowl_row1);
    TextView secondRow = (TextView) rootView.findViewById(R.id.spicybowl_row2);
    TextView thirdRow = (TextView) rootView.findViewById(R.id.spicybowl_row3);

    // The subtitle text depends on the prompt type; setSubtitle either styles it in place or moves
    // it into the title bar, depending on device and OS version.
    setSubtitle(rootView, disableFirstAudience());
    TextFormatter.setText(
        title,
        TextFormatter.format(
            StringResources.getString(1385),
            StyleType.STYLE_151,
            StyleType.STYLE_152));

    TextView buttonOne = (TextView) rootView.findViewById(R.id.spicybowl_suggestion1);

    ProtoBuf activity = info.activityProto;
    // The review button and the data request both depend on field 3 of the activity proto, which
    // showResults later reads as the review source.
    if (activity != null && activity.has(3)) {

      // Registers the user's id with the wizard before the list exists; DataLoadedListener ignores
      // changes until showResults has created the adapter.
      refreshAudiences();

      buttonOne.setText(StringResources.getString(1381));
      buttonOne.setOnClickListener(new ShowGroupClickListener(this));
    } else {

      // There is no review to show, so don't show a button
      buttonOne.setVisibility(View.GONE);
    }

    // Without a name, show a default message.
    String gplusName = info.gplusName;
    // A null or empty name selects the default string 1389; otherwise the name is substituted into
    // string 1388.
    TextFormatter.setText(
        subtitle,
        TextFormatter.format(
            StringUtil.isEmpty(gplusName)
              ? StringResources.getString(1389)
              : StringUtil.format(StringResources.getString(1388), new String[]{gplusName}),
            StyleType.STYLE_97, StyleType.STYLE_98));

    TextFormatter.setStyledText(
        firstRow,
        StringResources.getString(1370),
        StyleType.STYLE_97);

    TextFormatter.setStyledText(
        secondRow,
        StringResources.getString(1371),
        StyleType.STYLE_97);

    TextFormatter.setStyledText(
        thirdRow,
        StringResources.getString(1372),
        StyleType.STYLE_97);

    Button button = (Button) rootView.findViewById(R.id.spicybowl_suggestion2);
    // The button label depends on needsMigration: string 1377 if it returns true, 1378 otherwise.
    button.setText(StringResources.getString(info.needsMigration() 
        ? 1377
        : 1378));
    button.setOnClickListener(new SubmitClickListener(this));

    return rootView;
  }

  /**
   * No request is made when gplusId is null; otherwise the selection holds a single FontKey
   * pairing the id with the default font size.
   */
  private void refreshAudiences() {
    String audienceId = this.info.gplusId;
    if (audienceId != null) {
      ImmutableList<FontKey> selection = ImmutableList.of(
          new FontKey(audienceId, TextFormatter.FONT_SIZE_DEFAULT));
      wizard.updateSelection(selection, new DataLoadedListener(this));
    }
  }

  /**
   * Maps the prompt type to a string id: UPLOAD_PHOTO gives 1382, LANDING_PAGE_PROMO gives 1383,
   * and SUBMIT_RATING or any other value, including null, gives 1384.
   */
  private String disableFirstAudience() {
    String result;
    if (type == PromptAction.UPLOAD_PHOTO) {
      result = StringResources.getString(1382);
    } else if (type == PromptAction.LANDING_PAGE_PROMO) {
      result = StringResources.getString(1383);
    } else if (type == PromptAction.SUBMIT_RATING) {
      result = StringResources.getString(1384);
    }
    else{
      result = StringResources.getString(1384);
    }
    return result;
  }

  /**
   * Called when the user has clicked to show the review section.
   */
  void showResults(ViewGroup container) {
    // Set the title
    TextFormatter.setStyledText(
        (TextView) container.findViewById(R.id.header_title),
        StringResources.getString(1379),
        StyleType.STYLE_95);

    // Assumes activityProto has field 3, which holds when createContentView showed the button; the
    // result is kept for DataLoadedListener.
    protoBuf = buildReviewProto(info.activityProto.getProtoBuf(3));
    ListView listView = new ListView(getContext());
    listView.setItemsCanFocus(false);
    listView.setVisibility(View.VISIBLE);
    // Padding is in raw pixels: 16 on the left and top, none on the right or bottom.
    listView.setPadding(16, 16, 0, 0);

    adapter = new ListItemAdapter(getContext(), null,
      buildItems(protoBuf, wizard.getViewport()),
        1);

    // Add the list in front of the spinner
    listView.setAdapter(adapter);
    ViewGroup holder = (ViewGroup) findViewById(R.id.review_holder);
    // Inserting at the spinner's index puts the list just before the spinner; if the spinner is
    // not a direct child, indexOfChild returns -1 and addView appends the list at the end.
    int position = holder.indexOfChild(holder.findViewById(R.id.spinner));
    holder.addView(listView, position);
  }

  /**
   * Builds a ProtoBuf that can be passed to a Card for displaying.
   */
  private ProtoBuf buildReviewProto(ProtoBuf users) {
    // Nests a rating as child 1 of the review, a contributor as child 1 of the rating, and a name
    // as child 1 of the contributor, copying only source fields that are present.
    ProtoBuf reviewProto = new ProtoBuf(ReviewProto.TYPE);

    // Copy in the existing information
    ProtoBuf rating = ProtoBufUtil.addChild(reviewProto, 1);
    if (users.has(1)) {
      // The source value is scaled by 1000 into rating field 2; for example, 4 becomes 4000.
      rating.setInt(2, users.getInt(1) * 1000);
    }
    if (users.has(2)) {
      rating.setString(4, users.getString(2));
    }
    if (users.has(4)) {
      long timestamp = users.getLong(4);
      DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
      // The timestamp is taken as seconds and multiplied by 1000 into milliseconds for Date, so
      // 1000 becomes 1,000,000 ms, then formatted as a medium date in the default locale.
      rating.setString(6, formatter.format(new Date(timestamp * 1000)));
    }

    rating.setString(3, "");

    // Add the user information
    ProtoBuf contributor = ProtoBufUtil.addChild(rating, 1);
    String audienceId = info.gplusId;
    if (audienceId != null) {
      contributor.setString(2, audienceId);
    }

    // Add the user's info
    ProtoBuf name = ProtoBufUtil.addChild(contributor, 1);
    String gplusName = info.gplusName;
    // Falls back to string 1380 when the name is null or empty, the same null-or-empty rule the
    // subtitle uses.
    name.setString(2, StringUtil.isEmpty(gplusName)
        ? StringResources.getString(1380)
        : gplusName);

    return reviewProto;
  }

  /**
   * Static so that DataLoadedListener can rebuild items from the stored proto; returns an
   * immutable list that holds a single ResultsItem.
   */
  static List buildItems(ProtoBuf review, FallbackFontSelector viewport) {
    List items = Lists.newArrayList();

    List separators = Lists.newArrayList();
    // addResultGroups fills both lists, which start empty, from the review proto.
    PlaceResultParser.addResultGroups(review, separators, items);

    return ImmutableList.of(new ResultsItem(
      review, null, items, separators, viewport, null, 0, false));
  }
}
