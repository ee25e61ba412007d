/*
 * Shows a review form for one place: a radio row per editable rating dimension, either a single
 * summary with a comment or a set of option buttons with a comment hint, a name field, and a strip
 * of pending photos. createContentView builds all of it from the place's rating info, and the menu
 * or the on-screen buttons (the latter only without an action bar) route actions to the wizard
 * step. Submitting through showContent requires every rating row to be checked, then packs the
 * checked values into a DimensionGroup and hands it to the step with name, comment and option.
 * setImageCache must be called before the view is created whenever the place has an image URL or a
 * photo with a remote image.
 */
package app.proto.report;

import app.cards.ViewUtils;
import app.layer.DetailsLayer;
import app.photos.ImageCache;
import image.BitmapSource;
import log.BitmapDecoder;
import log.UserEventReporter;
import graphics.Glyph;
import util.StringUtil;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import protos.ProtoConstants;

import com.google.android.maps.MapsActivity;
import com.google.android.apps.mapt.R;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Dimension;
import com.google.googlenav.DimensionGroup;
import com.google.googlenav.ListItem;
import com.google.googlenav.Place;
import com.google.googlenav.SpicyTermsManager;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.FallbackFontSelector;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.dialog.RatingsSplashDialog;
import com.google.googlenav.ui.wizard.ReviewWizardStep;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReviewDialog extends MapsDialogActivity {

  private final Place model;
  private final FallbackFontSelector fontSelector;
  /**
   * Dimensions from the place's rating info, kept after refreshAudiences so buildRatingsRequest
   * can pair them with the rating rows.
   */
  private List items = Lists.newArrayList();
  private View rootView;
  private TextView labelView;
  private TextView summaryView;
  private TextView descriptionView;
  private EditText commentInput;
  private ViewGroup bannerLayout;
  private TextView headerView;
  private EditText nameInput;
  private TextView footerView;
  private ViewGroup ratingsContainer;
  private ViewGroup commentContainer;
  ImageView logoView;
  Button confirmButton;
  private Button skipButton;
  /**
   * Option key to a String[] whose first element is the button text and second the comment hint;
   * only assigned when the place has no summary.
   */
  private Map infoByKey;
  private Button addButton;
  private TextView titleView;
  /**
   * Source of the logo and remote photo images; null until setImageCache is called.
   */
  private FallbackFontSelector imageCache;
  /**
   * Rating value strings to the four radio button ids in each rating row; getCheckedKey maps back
   * by iterating these in insertion order.
   */
  private static final ImmutableMap labelIds = new ImmutableMap.Builder()
      .put("0", R.id.label1)
      .put("1", R.id.label2)
      .put("2", R.id.label3)
      .put("3", R.id.label4)
      .build();
  /**
   * Option keys 1 to 4 to the option radio buttons; every option key passed to bindOption must be
   * one of these, since an absent key yields null and fails on intValue.
   */
  private static final ImmutableMap ratingIds = new ImmutableMap.Builder()
      .put(Integer.valueOf(1), R.id.rating1)
      .put(Integer.valueOf(2), R.id.rating2)
      .put(Integer.valueOf(3), R.id.rating3)
      .put(Integer.valueOf(4), R.id.rating4)
      .build();
  /**
   * Text shown under a rating row, keyed by the id of its checked radio button.
   */
  private static final ImmutableMap ratingMessages = new ImmutableMap.Builder()
      .put(Integer.valueOf(R.id.label1), StringResources.getString(1068))
      .put(Integer.valueOf(R.id.label2), StringResources.getString(1067))
      .put(Integer.valueOf(R.id.label3), StringResources.getString(1069))
      .put(Integer.valueOf(R.id.label4), StringResources.getString(1066))
      .build();
  /**
   * Background drawable used for an option button when its option has no text.
   */
  private static final ImmutableMap ratingIcons = new ImmutableMap.Builder()
      .put(Integer.valueOf(1), Integer.valueOf(R.drawable.spicy_soso))
      .put(Integer.valueOf(2), Integer.valueOf(R.drawable.spicy_yummy))
      .put(Integer.valueOf(3), Integer.valueOf(R.drawable.spicy_refused))
      .put(Integer.valueOf(4), Integer.valueOf(R.drawable.spicy_aroused))
      .build();
  MenuItem shareItem;
  private MenuItem saveItem;
  private MenuItem doneItem;
  final ReviewWizardStep step;
  /**
   * Last validation alert built by showErrorDialog; replaced on each failed submit.
   */
  public AlertDialog errorDialog;

  final RadioGroup.OnCheckedChangeListener groupListener =
      new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
          updateRatingLabel(group);
        }
      };

  final RadioGroup.OnCheckedChangeListener optionListener =
      new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
          updateCommentHint(group);
        }
      };

  /**
   * The theme depends on whether full-screen dialogs are configured; the step receives the submit,
   * skip and photo actions.
   */
  public ReviewDialog(ReviewWizardStep step, Place place, FallbackFontSelector fontSelector) {
    super(step, AppConfig.getInstance().useFullScreenDialogs() ? R.style.Maps_Theme_Dialog_Report_FullScreen
        : R.style.Maps_Theme_Navigation_Dialog);
    this.step = step;
    model = place;
    this.fontSelector = fontSelector;
  }

  @Override
  protected View createContentView() {
    // Order matters: rating rows and the single or multi section are bound before refreshView, and
    // the button bar must already exist so refreshItems can enable or disable the add button.
    rootView = getLayoutInflater().inflate(R.layout.review_dialog, null);
    bannerLayout = (ViewGroup) rootView.findViewById(R.id.banner);
    titleView = (TextView) rootView.findViewById(R.id.name);
    titleView.setText(model.getName());
    descriptionView = (TextView) rootView.findViewById(R.id.place_description);
    // Without details the description keeps its layout default.
    if (model.getDetails() != null) {
      descriptionView.setText(model.getDetails());
    }
    logoView = (ImageView) rootView.findViewById(R.id.image);
    // Needs imageCache to be set already when the place has an image URL.
    loadImage();
    refreshAudiences();
    disableFirstAudience();
    enableFirstAudience();
    // The footer is appended to the root; in non-action-bar mode the button bar is appended after
    // it.
    getLayoutInflater().inflate(R.layout.subview_report_footer, (ViewGroup) rootView);
    footerView = (TextView) rootView.findViewById(R.id.listener);
    if (!AppConfig.getInstance().useActionBar()) {
      disableSecondAudience();
    }
    refreshView();
    String line = SpicyTermsManager.getGplusName();
    // A null or empty name shows a fixed string; otherwise the name is substituted into a format
    // string.
    footerView.setText((line == null || line.length() <= 0) ? StringResources
        .getString(1054) : StringUtil.format(StringResources.getString(1053), new String[] {line}));
    showShareHeader(rootView, StringResources.getString(1045));
    return rootView;
  }

  private void refreshAudiences() {
    ratingsContainer = (ViewGroup) rootView.findViewById(R.id.options);
    items = model.getRatingInfo().getDimensions();
    Iterator iterator = items.iterator();
    // The loop body is empty; each step calls addRatingRow for the next dimension.
    for (; iterator.hasNext(); addRatingRow((Dimension) iterator.next())) {
    }
  }

  private void addRatingRow(Dimension dimension) {
    // Non-editable dimensions get no row, so row indexes count only editable ones;
    // buildRatingsRequest relies on this.
    if (!dimension.editable) {
      return;
    }
    View view = getLayoutInflater().inflate(R.layout.subview_report_rating, null);
    ((TextView) view.findViewById(R.id.rated_thing)).setText(dimension.name);
    // A value not among labelIds, such as null or "7", returns null and leaves the row unchecked.
    RadioButton button = findRatingButton(view, dimension.value);
    if (button != null) {
      button.setChecked(true);
    }
    RadioGroup group = (RadioGroup) view.findViewById(R.id.radio_group);
    // The listener is attached after the initial check, so the label is filled by the explicit
    // call below rather than by the listener.
    group.setOnCheckedChangeListener(groupListener);
    updateRatingLabel(group);
    ratingsContainer.addView(view);
  }

  private void disableFirstAudience() {
    commentContainer = (ViewGroup) rootView.findViewById(R.id.rated_description);
    labelView = (TextView) rootView.findViewById(R.id.rating);
    summaryView = (TextView) rootView.findViewById(R.id.rating_description);
    commentInput = (EditText) rootView.findViewById(R.id.comment);
    ProtoBuf itemProtoField = model.getRatingInfo().getProto();
    String summary = model.getRatingInfo().getSummary();
    String comment = model.getRatingInfo().getComment();
    Integer optionKey = model.getRatingInfo().getSelectedOption();
    // A non-null summary selects the single-rating layout; otherwise the options map selects the
    // multi-option layout, and an empty map shows neither.
    if (summary != null) {
      bindSingleRating(summary, comment, itemProtoField);
    } else {
      infoByKey = model.getRatingInfo().getOptions();
      if (!infoByKey.isEmpty()) {
        bindMultiRatings(infoByKey, optionKey, itemProtoField);
      }
    }
  }

  private void bindSingleRating(String summary, String comment, ProtoBuf itemProtoField) {
    String text = model.getRatingInfo().getLabel();
    labelView.setText(text == null ? "" : text);
    summaryView.setText(summary);
    // A null comment leaves the input's existing text.
    if (comment != null) {
      commentInput.setText(comment);
    }
    ((LinearLayout) rootView.findViewById(R.id.rated_description_label)).setVisibility(View.VISIBLE);
    commentContainer.setVisibility(View.VISIBLE);
  }

  private void bindMultiRatings(Map info, Integer optionKey, ProtoBuf itemProtoField) {
    labelView.setText(model.getRatingInfo().getOptionsLabel());
    // Each option's first string becomes its button text; a null text falls back to an icon in
    // bindOption.
    for (Integer key : (Set<Integer>) info.keySet()) {
      int i = key;
      bindOption(Integer.valueOf(i), ((String[]) info.get(Integer.valueOf(i)))[0], optionKey);
    }
    LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.rated_description_options);
    RadioGroup optionGroup = (RadioGroup) rootView.findViewById(R.id.checks);
    // Attached after the initial checks, so the hint comes from the explicit updateCommentHint
    // call.
    optionGroup.setOnCheckedChangeListener(optionListener);
    updateCommentHint(optionGroup);
    layout.setVisibility(View.VISIBLE);
    commentContainer.setVisibility(View.VISIBLE);
  }

  private void bindOption(Integer i, String text, Integer optionKey) {
    RadioButton button = (RadioButton) rootView.findViewById(((Integer) ratingIds.get(i))
        .intValue());
    if (text != null) {
      button.setText(text);
    } else {
      button.setBackgroundResource(((Integer) ratingIcons.get(i)).intValue());
    }
    // A null optionKey leaves every option unchecked.
    button.setChecked(i.equals(optionKey));
  }

  private void enableFirstAudience() {
    headerView = (TextView) rootView.findViewById(R.id.name_header);
    headerView.setText(StringResources.getString(1075));
    nameInput = (EditText) rootView.findViewById(R.id.name_input);
    nameInput.setHint(StringResources.getString(1074));
    nameInput.setText(model.getRatingInfo().getName());
  }

  private void disableSecondAudience() {
    // Only inflated without an action bar; in action-bar mode addButton, confirmButton and
    // skipButton stay null and menu items take their place.
    getLayoutInflater().inflate(R.layout.subview_report_buttons, (ViewGroup) rootView);
    addButton = (Button) rootView.findViewById(R.id.add);
    if (AppConfig.getInstance().isPhotoUploadEnabled()) {
      addButton.setVisibility(View.VISIBLE);
      addButton.setOnClickListener(new AddClickListener(this));
      // Add stays disabled once ten photos are pending.
      addButton.setEnabled(!hasMaxItems());
    } else {
      addButton.setVisibility(View.GONE);
    }
    confirmButton = (Button) rootView.findViewById(R.id.submit);
    confirmButton.setOnClickListener(new SubmitClickListener(this));
    skipButton = (Button) rootView.findViewById(R.id.skip);
    skipButton.setOnClickListener(new SkipClickListener(this));
  }

  @Override
  protected void onShown() {
    boolean ratingsRequested = model.getRatingInfo().isRatingRequested();
    // Only in this mode do confirmButton and addButton exist.
    if (!AppConfig.getInstance().useActionBar()) {
      confirmButton.setText(ratingsRequested ? StringResources.getString(1070) : StringResources
          .getString(1052));
      if (AppConfig.getInstance().isPhotoUploadEnabled()) {
        addButton.setText(StringResources.getString(1072));
      }
    }
    // skipButton is null in action-bar mode, hence the check.
    if (AppConfig.getInstance().useFullScreenDialogs() && ratingsRequested && skipButton != null) {
      skipButton.setVisibility(View.VISIBLE);
      skipButton.setText(StringResources.getString(1031));
    }
    // Marked before showing, so the splash appears only while isSplashShown still reports false.
    if (!(RatingsSplashDialog.isSplashShown())) {
      RatingsSplashDialog.markSplashShown();
      RatingsSplashDialog.createCountDialog().show();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    mapsActivity.getMenuInflater().inflate(R.menu.mymaps_listeditor_menu, menu);
    // saveItem and shareItem are only assigned in action-bar mode and stay null otherwise, which
    // refreshItems and hasVisibleMenu check for.
    if (AppConfig.getInstance().useActionBar()) {
      saveItem = menu.findItem(R.id.add);
      if (AppConfig.getInstance().isPhotoUploadEnabled()) {
        saveItem.setTitle(StringResources.getString(1072));
      } else {
        saveItem.setVisible(false);
      }
      shareItem = menu.findItem(R.id.submit);
      shareItem.setTitle(StringResources.getString(1059));
    }
    doneItem = menu.findItem(R.id.skip);
    doneItem.setTitle(StringResources.getString(1031));
    // Skip is offered only when a rating was requested for this place.
    doneItem.setVisible(model.getRatingInfo().isRatingRequested());
    return true;
  }

  @Override
  public boolean hasVisibleMenu(Menu m) {
    // Re-evaluated each time the menu is prepared, so the add item tracks the current photo count.
    if (AppConfig.getInstance().isPhotoUploadEnabled()) {
      if (saveItem != null) {
        saveItem.setEnabled(!hasMaxItems());
      }
    }
    if (doneItem != null) {
      doneItem.setEnabled(model.getRatingInfo().isRatingRequested());
    }
    return true;
  }

  @Override
  protected boolean handleMenuItem(int id, MenuItem item) {
    boolean handled = true;
    // Submit validates through showContent, skip submits the place without that check, and other
    // ids return false so the caller can handle them.
    if (item.getItemId() == R.id.submit) {
      showContent();
    } else if (item.getItemId() == R.id.add) {
      step.showPhotoPicker();
    } else if (item.getItemId() == R.id.skip) {
      step.submitPlace();
    } else {
      handled = false;
    }
    return handled;
  }

  private RadioButton findRatingButton(View view, String ratingValue) {
    // Maps a stored value such as "2" to the label3 button in the given row.
    Integer rateId = (Integer) labelIds.get(ratingValue);
    return (rateId != null) ? (RadioButton) view.findViewById(rateId.intValue()) : null;
  }

  private boolean enableSecondAudience() {
    boolean allRatingsPresent = false;
    // True only when every rating row has a checked button; with no rows, for example no editable
    // dimensions, it is true.
    for (int i = 0; i < ratingsContainer.getChildCount(); ++i) {
      View child = ratingsContainer.getChildAt(i);
      RadioGroup group = (RadioGroup) child.findViewById(R.id.radio_group);
      int checkedId = group.getCheckedRadioButtonId();
      if (checkedId == -1) {
        return false;
      }
    }
    allRatingsPresent = true;
    return allRatingsPresent;
  }

  DimensionGroup buildRatingsRequest() {
    ProtoBuf packet = new ProtoBuf(ProtoConstants.DIMENSION_GROUP);
    packet.setInt(1, 2);
    int i = 0;
    // i counts only editable dimensions, matching addRatingRow. Example: items A editable, B not,
    // C editable gives A reading row 0, B skipped, C reading row 1.
    Iterator iterator = items.iterator();
    while (iterator.hasNext()) {
      Dimension field = (Dimension) iterator.next();
      // Only editable dimensions have a row in the ratings container.
      if (field.editable) {
        View button = ratingsContainer.getChildAt(i++);
        String ratingValue = getCheckedKey(button);
        // Rows with nothing checked are left out of the request; after showContent's check none
        // remain unchecked.
        if (ratingValue != null) {
          ProtoBuf itemProtoField = buildRatingProto(field.key, field.name, field.editable,
              ratingValue);
          packet.addProtoBuf(2, itemProtoField);
        }
      }
    }

    return DimensionGroup.fromProto(packet);
  }

  private ProtoBuf buildRatingProto(String key, String title, boolean editable, String value) {
    // Fields: 1 key, 2 name, 3 checked value, 4 editable flag.
    ProtoBuf entry = new ProtoBuf(ProtoConstants.DIMENSION);
    entry.setString(1, key);
    entry.setString(2, title);
    entry.setString(3, value);
    entry.setBool(4, editable);
    return entry;
  }

  private String getCheckedKey(View view) {
    // Returns the first checked label key in labelIds order, or null; every row must contain all
    // four label buttons, since a missing one fails on isChecked.
    for (Iterator iterator = labelIds.keySet().iterator(); iterator.hasNext();) {
      String tag = (String) iterator.next();
      RadioButton button = (RadioButton) view.findViewById(((Integer) labelIds.get(tag))
          .intValue());
      if (button.isChecked()) {
        return tag;
      }
    }

    return null;
  }

  protected Integer getCheckedOption(View view) {
    // Returns the key of the first checked option button found in view, or null; callers pass
    // commentContainer, so the option group must lie inside it.
    Iterator it = ratingIds.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      RadioButton button = (RadioButton) view.findViewById(((Integer) entry.getValue())
          .intValue());
      if (button.isChecked()) {
        return (Integer) entry.getKey();
      }
    }
    return null;
  }

  final void showContent() {
    // Any unchecked rating row stops the save and shows the error alert instead.
    if (!(enableSecondAudience())) {
      showErrorDialog();
      return;
    }
    // Logged before the fields are collected, with the photo count as detail.
    logAction("s");
    String name = nameInput.getText().toString();
    String comment = commentInput.getText().toString();
    DimensionGroup request = buildRatingsRequest();
    // Null when no option is checked.
    Integer answerKey = getCheckedOption(commentContainer);
    step.onPlaceSaved(request, name, comment, answerKey);
  }

  private void showErrorDialog() {
    String message = StringResources.getString(1065);
    String dismiss = StringResources.getString(893);
    // The alert is built on the maps activity found through the formatter's context, not on this
    // dialog.
    MapsActivity activity = MapsActivity.getMapsActivity(TextFormatter.getContext());
    errorDialog = new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(dismiss,
        new DismissClickListener(this)).create();
    errorDialog.show();
  }

  /**
   * All three refresh entry points rebuild only the photo strip; the rating rows are untouched.
   */
  public void refresh() {
    refreshItems();
  }

  public void onItemChanged(ListItem e) {
    refreshItems();
  }

  public void refreshView() {
    refreshItems();
  }

  private void showShareHeader(View headerView, String title) {
    if (AppConfig.getInstance().useActionBar()) {
      // The action bar gets the title through setupTitleBar, full-screen mode shows the in-layout
      // banner instead, and any other mode sets no title here.
      setupTitleBar(title, 2131755425, 2130837919);
    } else if (AppConfig.getInstance().useFullScreenDialogs()) {
      bannerLayout.setVisibility(View.VISIBLE);
      TextView textView = (TextView) bannerLayout.findViewById(R.id.title_message);
      textView.setText(title);
      ImageView logo = (ImageView) bannerLayout.findViewById(R.id.logo);
      if (logo != null) {
        logo.setVisibility(View.VISIBLE);
        logo.setOnClickListener(new LogoClickListener(this));
      }
    }
  }

  @Override
  protected void configureActionBar(ActionBar actbar) {
    actbar.setDisplayShowHomeEnabled(false);
    actbar.setTitle(StringResources.getString(1045));
  }

  private void updateRatingLabel(RadioGroup group) {
    // The description is looked up in the group's parent, so within the same rating row.
    ViewGroup parent = (ViewGroup) group.getParent();
    TextView description = (TextView) parent.findViewById(2131755948);
    int checkedId = group.getCheckedRadioButtonId();
    if (checkedId != -1) {
      description.setVisibility(View.VISIBLE);
      description.setText((CharSequence) ratingMessages.get(Integer.valueOf(checkedId)));
    } else {
      // INVISIBLE rather than GONE keeps the description's space in the row while nothing is
      // checked.
      description.setVisibility(View.INVISIBLE);
    }
  }

  private void updateCommentHint(RadioGroup group) {
    ViewGroup parent = (ViewGroup) group.getParent();
    TextView hint = (TextView) parent.findViewById(R.id.comment_hint);
    // Reads the checked option from commentContainer rather than the group argument; its key picks
    // the infoByKey entry whose second string is the hint, e.g. option 2 checked shows
    // infoByKey.get(2)[1].
    Integer checkedId = getCheckedOption(commentContainer);
    if (checkedId != null) {
      String[] info = (String[]) infoByKey.get(checkedId);
      hint.setVisibility(View.VISIBLE);
      hint.setText(info[1]);
    } else {
      hint.setVisibility(View.INVISIBLE);
    }
  }

  private void refreshItems() {
    LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.subview_photo_list);
    LinearLayout itemList = (LinearLayout) rootView.findViewById(R.id.photo_list);
    HorizontalScrollView scroller = (HorizontalScrollView) rootView.findViewById(R.id.photo_scroll);
    // The strip is cleared and rebuilt on every refresh, so each item's listeners are recreated.
    itemList.removeViews(0, itemList.getChildCount());
    for (int i = 0; i < model.getPendingItems().getItems().size(); i++) {
      ListItem item = (ListItem) model.getPendingItems().getItems().get(i);
      View view = createItemView(item);
      // A long press on the photo and a tap on its remove button both lead to showPhotoConfirm.
      view.setOnLongClickListener(new ItemLongClickListener(this, item));
      View button = view.findViewById(R.id.remove_item);
      button.setOnClickListener(new ItemClickListener(this, item));
      itemList.addView(view);
    }
    // Scrolls to the right end so the last item in the list is in view.
    scroller.fullScroll(View.FOCUS_RIGHT);
    int itemCount = model.getPendingItems().getItems().size();
    // The photo section shows only while at least one item is pending.
    if (itemCount > 0) {
      layout.setVisibility(View.VISIBLE);
    } else {
      layout.setVisibility(View.GONE);
    }
    // The menu item and the button may each be null depending on mode and on whether the menu
    // exists yet.
    if (AppConfig.getInstance().isPhotoUploadEnabled()) {
      if (saveItem != null) {
        saveItem.setEnabled(!hasMaxItems());
      }
    }
    if (AppConfig.getInstance().isPhotoUploadEnabled()) {
      if (addButton != null) {
        addButton.setEnabled(!hasMaxItems());
      }
    }
  }

  // At most ten photos can be attached.
  private boolean hasMaxItems() {
    int itemCount = model.getPendingItems().getItems().size();
    return itemCount >= 10;
  }

  private View createItemView(ListItem e) {
    View view = getLayoutInflater().inflate(R.layout.subview_photo_display, null);
    ImageView image = (ImageView) view.findViewById(R.id.photo_display);
    // Items without a remote image use their own thumbnail; others are created from imageCache by
    // image key, which needs setImageCache first. The result must be a BitmapSource for the cast
    // below.
    Glyph gl = e.getRemoteImage() == null ? e.getThumbnail() : imageCache.create(e.getImageKey());
    Resources res = getContext().getResources();
    // The same dimension is used for width and height, so each photo becomes a square, scaled
    // without filtering.
    int width = res.getDimensionPixelSize(2131427491);
    int height = res.getDimensionPixelSize(2131427491);
    Bitmap source = ((BitmapSource) gl).getBitmap();
    Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, width, height, false);
    image.setImageBitmap(scaledBitmap);
    return view;
  }

  private void loadImage() {
    // Without an image URL nothing loads and the logo keeps its layout default.
    FontKey key = model.getImageUrl() == null ? null : new FontKey(model.getImageUrl(), 0);
    if (key == null) {
      return;
    }
    ImageCache lookup = imageCache.getLookup();
    // A cache miss loads asynchronously and ImageLoadCallback fills the logo later; a hit sets it
    // at once.
    if (!lookup.contains(key)) {
      lookup.load(key, new ImageLoadCallback(this, lookup, key));
    } else {
      BitmapSource source = (BitmapSource) imageCache.create(key);
      ViewUtils.setImageOrHide(logoView, source);
    }
  }

  public void setImageCache(FallbackFontSelector cache) {
    imageCache = cache;
  }

  private void logAction(String action) {
    int itemCount = model.getPendingItems().getItems().size();
    // Example: 3 pending photos give the field "p=3"; with none the only field is null.
    String photoCountPart = itemCount > 0 ? "p=" + itemCount : null;
    String detail = UserEventReporter.joinFields(new String[] {
      photoCountPart
    });
    UserEventReporter.logEventWithDetail(85, action, detail);
  }
}
