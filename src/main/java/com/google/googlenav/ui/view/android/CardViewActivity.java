/*
 * Builds and refreshes the screen for a SectionedPanel model, choosing the layout by panel.type: 1
 * gives a list with an optional header row, button bar and price rows, 3 a scrolling page of
 * linked text, and 4 a detail card. Taps on list positions go through selectItemAt, and taps on
 * header rows and buttons go through dispatchClick; both map the view back to a Row of the model,
 * call activateItem and then onItemActionComplete. When the model changes, onChanged flags the
 * list sections and calls requestRefresh. refreshContent then rebinds only the parts the panel
 * reports as changed and clears those flags.
 */
package com.google.googlenav.ui.view.android;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.photos.PhotoListener;
import app.layers.LayerMenuController;
import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.common.util.BuildChecks;
import com.google.googlenav.ui.BaseItem;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.android.TemplateView;
import com.google.googlenav.ui.view.ButtonRow;
import com.google.googlenav.ui.view.ContentPanel;
import com.google.googlenav.ui.view.GroupItem;
import com.google.googlenav.ui.view.ItemGroup;
import com.google.googlenav.ui.view.ItemListPanel;
import com.google.googlenav.ui.view.KeyValue;
import com.google.googlenav.ui.view.PanelSection;
import com.google.googlenav.ui.view.SectionedPanel;
import com.google.googlenav.ui.view.TemplateItem;
import location2.CompositeLocationProvider;
import location2.LocationProvider;
import geo.GeoPoint;
import sensors.Compass;
import log.Logger;
import image.BitmapSource;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

public class CardViewActivity extends BaseLineActivity implements
    PhotoListener, View.OnClickListener, AdapterView.OnItemClickListener,
    AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener {

  /**
   * The raw title last passed to setTitle; the window itself shows the TextFormatter version.
   */
  private CharSequence title;

  /** The item currently under the cursor, or null if none. */
  private BaseItem selectedItem;

  /**
   * When true, refreshContent skips all rebinding and only asserts that this is a test build.
   */
  private boolean suppressUpdates;


  protected CardViewActivity() {
    super(null, 0, null);
  }


  /**
   * On tablets no window animation is set. On phones the panel's selectedIndex picks the slide: 1
   * slides right, 2 slides left, and any other value keeps the default.
   */
  @Override
  protected void applyWindowAnimations() {
    if (AppConfig.getInstance().isTabletLayout()) {
    } else {
      switch (panel.selectedIndex) {
        case 1:
          getWindow().setWindowAnimations(R.style.WindowAnimationSlideRight);
          break;
        case 2:
          getWindow().setWindowAnimations(R.style.WindowAnimationSlideLeft);
          break;
      }
    }
  }

  /**
   * Requests the split action bar only when the configuration has an action bar, then sets the
   * title, so title setup runs each time UI options are applied.
   */
  @Override
  protected void applyUiOptions() {
    if (AppConfig.getInstance().hasActionBar()) {
      getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
    }
    updateTitle();
  }


  /**
   * Maps the type code to a builder: 1 list, 4 card, 3 text page; any other code yields a null
   * content view. Each cast requires the panel's runtime class to match its type code.
   */
  @Override
  protected View createContentView() {
    View view = null;
    switch (panel.type) {
      case 1:
        view = createListView((ItemListPanel) panel);
        break;
      case 4:
        view = createCardView((ContentPanel) panel);
        break;
      case 3:
        view = createTextPage((GroupItem) panel);
        break;
    }
    return view;
  }


  /**
   * Used only for list panels; when the model has no text, the current title is left unchanged.
   */
  private void applyTitleFromModel() {
    ItemListPanel pModel = (ItemListPanel) panel;
    if (pModel.text != null) {
      setTitle(pModel.text);
    }
  }

  @Override
  public void setTitle(CharSequence title) {
    super.setTitle(TextFormatter.format(title));
    this.title = title;
  }

  /**
   * Flags the list header and list item sections on the model before requesting a refresh, so the
   * refresh knows which parts to rebind.
   */
  @Override
  public void onChanged() {
    SectionedPanel model = getPanel();
    model.addSection(PanelSection.LIST_HEADER);
    model.addSection(PanelSection.LIST_ITEMS);
    requestRefresh();
  }


  /**
   * Selectable lists use single-choice mode with the row at model.scrollOffset checked. Other
   * lists are bound by TemplateAdapter, let child views take focus, and enable text filtering only
   * for header-only models. Buttons, header labels and item listeners are bound after the adapter.
   */
  private View createListView(final ItemListPanel model) {
    LinearLayout layout =
      (LinearLayout) getLayoutInflater().inflate(R.layout.list_view_screen, null);

    ListView list = (ListView) layout.findViewById(R.id.listview);

    // The header is added before any adapter is set, because older ListView versions reject
    // addHeaderView after setAdapter.
    addHeaderRow(getLayoutInflater(), layout, model, list);

    if (model.selectable) {
      list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
      list.setAdapter(new TransitCheckedListAdapter(getContext(), model, listener));
      // Must be done after setting the adapter
      list.setItemChecked(model.scrollOffset, true);
    } else {
      TemplateAdapter.bind(getContext(), model, listener, list);
      list.setItemsCanFocus(true);
      list.setTextFilterEnabled(model.isHeaderOnly());
    }

    bindButtons(model, (LinearLayout) layout.findViewById(R.id.buttons_container));

    bindHeaderText(null, model, layout);

    attachListeners(list);

    return layout;
  }

  /**
   * With no leftAction the bar is hidden if present. When leftAction is set, buttonGroup is used
   * without a null check, so the layout must contain buttons_container. Slots 0 to 2 are read by
   * fixed index, so buttons needs at least three entries; null slots are skipped.
   */
  private void bindButtons(ItemListPanel model, LinearLayout buttonGroup) {
    if (model.leftAction == null) {
      if (buttonGroup != null) {
        buttonGroup.setVisibility(View.GONE);
      }
    } else {
      // Before Honeycomb the bar gets the card background color set explicitly.
      if (!AndroidVersions.isHoneycombOrLater()) {
        buttonGroup.setBackgroundColor(
            getContext().getResources().getColor(R.color.ic_card_background_color));
      }
      // A lone button is centered, the bar's weight sum becomes 2, and that button later wraps its
      // content instead of stretching across the bar.
      if (model.leftAction.buttonCount == 1) {
        buttonGroup.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams =
            (LinearLayout.LayoutParams) buttonGroup.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        buttonGroup.setWeightSum(2.0f);
      }

      Row button1Item = model.leftAction.buttons[0];
      if (button1Item != null) {
        Button button1 = (Button) buttonGroup.findViewById(R.id.button1);
        CardBinder.bindButton(button1, model.leftAction.buttons[0],
            button1Item.getItemStyle());
        if (model.leftAction.buttonCount == 1) {
          button1.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
      }

      Row button2Item = model.leftAction.buttons[1];
      if (button2Item != null) {
        Button button2 = (Button) buttonGroup.findViewById(R.id.button2);
        CardBinder.bindButton(button2, model.leftAction.buttons[1],
            button2Item.getItemStyle());
      }

      Row button3Item = model.leftAction.buttons[2];
      if (button3Item != null) {
        Button button3 = (Button) buttonGroup.findViewById(R.id.button3);
        CardBinder.bindButton(button3, model.leftAction.buttons[2],
            button3Item.getItemStyle());
      }

      buttonGroup.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Fill in headline information.
   */
  protected void bindHeaderText(LayoutInflater inflater, ItemListPanel model,
      LinearLayout headerRow) {
    // Joins model.labels through TextFormatter into the plain title view and hides the view when
    // the joined text is empty. Nothing changes when labels are null or the layout has no such
    // view.
    if (model.labels != null) {
      TextView header = (TextView) headerRow.findViewById(R.id.listview_plain_title);
      if (header != null) {
        header.setText(TextFormatter.format(Lists.newArrayList(model.labels)));
        header.setVisibility(header.length() > 0 ? View.VISIBLE : View.GONE);
      }
    }
  }


  /**
   * refreshContent calls this again when list items change, so registration must stay repeatable.
   */
  protected void attachListeners(AbsListView list) {
    list.setOnItemSelectedListener(this);
    list.setOnItemClickListener(this);
    list.setOnItemLongClickListener(this);
  }

  @Override
  public void onItemSelected(AdapterView<?> list, View v, int selectionIndex, long id) {
    selectItemAt(list, selectionIndex);
  }

  @Override
  public void onNothingSelected(AdapterView<?> list) {
    // Passing -1 makes selectItemAt return without changes, so selectedItem keeps its previous
    // value.
    selectItemAt(list, -1);
  }


  /**
   * Called after a click on an item has been handled; subclasses may override.
   */
  protected void onItemActionComplete() {
  }

  /**
   * onItemActionComplete runs even when no item resolves and nothing is activated.
   */
  @Override
  public void onItemClick(AdapterView<?> list, View v, int index, long id) {
    selectItemAt(list, index);
    if (selectedItem != null) {
      activateItem(selectedItem);
    }

    onItemActionComplete();
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> list, View v, int index, long id) {
    // The event counts as consumed only when the item has a long-click action and
    // activateItemLong returns true.
    boolean result = false;
    selectItemAt(list, index);
    if (selectedItem != null && selectedItem.hasLongClickAction()) {
      result = activateItemLong(selectedItem);
    }

    onItemActionComplete();

    return result;
  }


  /**
   * For index -1 nothing changes. Otherwise selectedItem becomes the adapter's item at that
   * position, or null when the list has no adapter. A Row with an itemSource is replaced by the
   * item that source returns, which may itself be null.
   */
  protected void selectItemAt(AdapterView<?> list, int index) {
    if (index != -1) {
      ListAdapter adapter = (ListAdapter) list.getAdapter();
      if (adapter != null) {
        selectedItem = (BaseItem) adapter.getItem(index);
        if (selectedItem instanceof Row) {
          Row row = (Row) selectedItem;
          if (row.itemSource != null) {
            row = row.itemSource.getItem();
            selectedItem = row;
          }
          if (row != null) {
            CharSequence selectedTitlem = row.title != null
                ? row.title : TextFormatter.toPlainText(row.items);
          }
        }
      } else {
        selectedItem = null;
      }
    }
  }


  /**
   * Builds a header only when the model has an owner or a rightAction; createItemView picks the
   * layout from model.id, and price rows are bound into it. The row is attached to the list only
   * when there is an owner, with the owner's primary row as its data and marked unselectable.
   * Distance and heading follow the primary row's route, or the secondary row when the primary has
   * none. Returns null when no header is built.
   */
  protected View addHeaderRow(LayoutInflater inflater, LinearLayout vh,
      ItemListPanel model, AbsListView list) {
    View headerRow = null;
    if (model.owner != null || model.rightAction != null) {
      headerRow = createItemView(inflater, model.owner, model.id);
      bindPriceRows(headerRow, model);

      if (model.owner != null) {
        Row owner = model.owner.primaryRow;
        bindDistanceAndHeading(headerRow,
            owner.route != null ? owner : model.owner.secondaryRow);

        ((ListView) list).addHeaderView(headerRow, owner, false);
      }
    }
    return headerRow;
  }

  /**
   * True when the row exists and has a tap or long-tap action; bindPriceRows shows its section
   * only if some slot passes.
   */
  private boolean hasActions(Row row) {
    return (row != null && (row.hasAction() || row.hasLongClickAction()));
  }

  public static void bindDistanceAndHeading(View row, Row owner) {
    // A null owner or a null route both give no destination.
    GeoPoint gp = owner == null ? null : owner.route;
    bindLocationViews((DistanceView) row.findViewById(R.id.distance_view),
        (HeadingView) row.findViewById(R.id.heading_view),
        gp);
  }

  /**
   * The location provider and compass are fetched only when there is a destination. With gp null,
   * both views are bound with null providers and a null destination. Either view may be absent
   * from the layout and is then skipped.
   */
  public static void bindLocationViews(DistanceView distanceView, HeadingView headingView,
      GeoPoint gp) {
    LocationProvider gpsProvider = null;
    Compass compass = null;
    if (gp != null) {
      gpsProvider = CompositeLocationProvider.getInstance();
      compass = Compass.getInstance();
    }
    if (distanceView != null) {
      distanceView.setLocationProvider(gpsProvider);
      distanceView.setInitialVisibility(gp);
      distanceView.setDestination(gp);
    }

    if (headingView != null) {
      headingView.setOrientationProvider(compass);
      headingView.setLocationProvider(gpsProvider);
      headingView.setInitialVisibility(gp);
      headingView.setDestination(gp);
    }
  }


  /**
   * A null Row hides the item and its divider. Otherwise the icons come from the Row's glyphs,
   * which are cast to BitmapSource. The text shows only when it is non-empty and singleLine is
   * true. The item always routes clicks to this activity but is enabled and focusable only when
   * the Row has an action.
   */
  private void bindItemRow(View item, View divider, Row pModel, boolean singleLine) {
    if (item != null) {
      if (pModel == null) {
        item.setVisibility(View.GONE);
        if (divider != null) {
          divider.setVisibility(View.GONE);
        }
      } else {
        if (pModel.leadingIcon != null) {
          Bitmap icon = ((BitmapSource) pModel.leadingIcon.glyph).getBitmap();
          ImageView leadingIcon = ((ImageView) item.findViewById(R.id.row_icon));
          leadingIcon.setImageBitmap(icon);
        }

        if (pModel.trailingIcon != null) {
          Bitmap badgeIcon = ((BitmapSource) pModel.trailingIcon.glyph).getBitmap();
          ImageView badgeIconView = ((ImageView) item.findViewById(R.id.row_badge));
          badgeIconView.setImageBitmap(badgeIcon);
        }

        TextView textView = (TextView) item.findViewById(R.id.text_view);
        if (textView != null) {
          textView.setText(TextFormatter.format(pModel.items));
          textView.setVisibility(textView.length() > 0 && singleLine
              ? View.VISIBLE
              : View.GONE);
          // Before Honeycomb each row gets a dithered selector background.
          if (!AndroidVersions.isHoneycombOrLater()) {
            Drawable d = getContext().getResources().getDrawable(R.drawable.deals_selector);
            d.setDither(true);
            item.setBackgroundDrawable(d);
          }
        }
        item.setVisibility(View.VISIBLE);
        item.setOnClickListener(this);
        item.setEnabled(pModel.hasAction());
        item.setContentDescription(pModel.label);
        item.setFocusable(pModel.hasAction());

        // Clears left and right padding while keeping top and bottom.
        item.setPadding(0, item.getPaddingTop(), 0, item.getPaddingBottom());

        // The lookup goes through the root view, so every bound row toggles the same shared
        // divider. In bindPriceRows the last non-null row bound decides whether it is visible.
        View morePlayOptions = item.getRootView().findViewById(
            R.id.more_play_options_divider);
        if (morePlayOptions != null) {
          if (pModel.isHighlighted()) {
            item.setVisibility(View.GONE);
            morePlayOptions.setVisibility(View.VISIBLE);
          } else {
            morePlayOptions.setVisibility(View.GONE);
          }
        }
      }
    }
  }


  /**
   * Picks a layout by type code: 1 and 14 reviews, 6 map, 7 offers list, 11 transit ticket, 15 and
   * 16 permanent, anything else title_subtitle. For example, code 14 inflates my_reviews_template.
   * Template slots missing from that layout reach CardBinder as null.
   */
  protected View createItemView(LayoutInflater inflater, TemplateItem contentItem,
      int forModelType) {
    int layout = R.layout.title_subtitle;
    switch (forModelType) {
      case 1:
      case 14:
        layout = R.layout.my_reviews_template;
        break;
      case 6:
        layout = R.layout.map_template;
        break;
      case 7:
        layout = R.layout.offers_list_template;
        break;
      case 11:
        layout = R.layout.transit_ticket_panel_item_template;
        break;
      case 15:
      case 16:
        layout = R.layout.permanent_template;
        break;
    }
    LinearLayout container = (LinearLayout) inflater.inflate(layout, null);

    View divider = container.findViewById(R.id.divider);
    if (divider != null) {
      divider.setVisibility(contentItem.showDivider ? View.VISIBLE : View.GONE);
    }

    TemplateView itemParent1 =
        (TemplateView) container.findViewById(R.id.item_parent1);
    TemplateView itemParent2 =
        (TemplateView) container.findViewById(R.id.item_parent2);
    TemplateView smallItemParent =
        (TemplateView) container.findViewById(R.id.small_item_parent);
    CardBinder.bindTemplateItem(contentItem, itemParent1, itemParent2, smallItemParent);

    return container;
  }


  /**
   * Null entries add nothing; the value is the shown text and the key is the link target.
   */
  private void addTextBlock(KeyValue item, LinearLayout parent, StyleType style) {
    if (item != null) {
      addLinkedText(item.value, item.key, parent, style);
    }
  }

  private void addLinkedText(String value, String link, LinearLayout parent,
      StyleType style) {
    if (value != null && value.length() != 0) {
      TextView view = (TextView) getLayoutInflater().inflate(R.layout.url_view, null);
      if (style == null) {
        view.setText(value);
      } else {
        view.setText(TextFormatter.format(StyledString.plain(value, style)));
      }

      boolean addLinkify = true;
      try {
        new URL(link);
      } catch (MalformedURLException somethingIsUndefined) {
        if (link.indexOf(':') < 0) {
          link = "http://" + link;
          try {
            new URL(link);
          } catch (MalformedURLException somethingIsSeriouslyFucked) {
            Logger.logException("UI", somethingIsSeriouslyFucked);
            addLinkify = false;
          }
        } else {
          addLinkify = false;
        }
      }

      if (addLinkify) {
        // Quoting makes the pattern match the value literally, so characters such as '.' or '?'
        // are not read as regex syntax and the whole text becomes one link.
        value = Pattern.quote(value);
        Pattern pattern = Pattern.compile(value);
        // As a Linkify TransformFilter, FixedUrlFilter decides the URL written for each match and
        // is given the checked link.
        Linkify.TransformFilter spanFilter = new FixedUrlFilter(this, link);
        Linkify.addLinks(view, pattern, null, null, spanFilter);
      }

      parent.addView(view);
    }
  }

  /**
   * Builds the type 3 page by adding an empty TextView spacer before every group except the first.
   * Each group then gets a line of its formatted items, if it has any, and one linked block per
   * param.
   */
  private View createTextPage(GroupItem pModel) {
    ScrollView sv = (ScrollView) getLayoutInflater().inflate(R.layout.text_screen, null);
    LinearLayout ll = (LinearLayout) sv.findViewById(R.id.scroll_view_child);
    for (int i = 0; i < pModel.groups.length; ++i) {
      if (i != 0) {
        final TextView blankLineView = new TextView(getContext());
        ll.addView(blankLineView);
      }

      ItemGroup group = pModel.groups[i];
      StyledString[] items = group.items;
      boolean hasItems = items != null && items.length > 0;
      if (hasItems) {
        final TextView headerView = new TextView(getContext());
        headerView.setText(TextFormatter.format(Lists.newArrayList(items)));
        ll.addView(headerView);
      }

      KeyValue[] params = group.params;
      // STYLE_58 applies only to a first group that has no items and exactly one param. For
      // example, groups[0] with one param and no items is styled, while the same group in second
      // place is not.
      StyleType style = i == 0
          && !hasItems
          && params != null
          && params.length == 1
          ? StyleType.STYLE_58
          : null;
      if (params != null && params.length > 0) {
        for (int j = 0; j < params.length; ++j) {
          addTextBlock(params[j], ll, style);
        }
      }
    }
    return sv;
  }


  /**
   * Builds the type 4 card: a header view, if present, is inserted at the first position of
   * card_top_view before CardBinder fills the rest of the card.
   */
  private View createCardView(ContentPanel pModel) {
    ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(R.layout.item_details, null);

    if (pModel.contentItem.header != null) {
      LinearLayout topView = (LinearLayout) layout.findViewById(R.id.card_top_view);
      View topContent = createItemView(getLayoutInflater(), pModel.contentItem.header,
          pModel.id);
      topView.addView(topContent, 0);
    }

    CardBinder.bindCard(layout, pModel.contentItem, null);

    return layout;
  }


  /**
   * Uses the same type mapping as createContentView but for the given model instead of panel;
   * unknown codes return null.
   */
  protected View createView(SectionedPanel pModel) {
    View r = null;
    switch (pModel.type) {
      case 1:
        r = createListView((ItemListPanel)pModel);
        break;
      case 3:
        r = createTextPage((GroupItem) pModel);
        break;
      case 4:
        r = createCardView((ContentPanel) pModel);
        break;
    }
    return r;
  }


  /**
   * Refreshes the already created view from the sections of the model that
   * have changed.
   */
  @Override
  protected void refreshContent() {
    // Nothing is rebound before contentView exists or while the panel is empty; in those cases the
    // section flags are also left set. Otherwise only the flagged parts are rebound: listeners,
    // title, and for list panels the header templates, button bar and price rows. A dismissed
    // panel also invalidates the options menu, and clearSections runs last so the next refresh
    // starts from no flags.
    if (suppressUpdates) {
      // If updates aren't enabled, we should be in a controlled environment.
      BuildChecks.assertTestBuild();
    } else {
      if (contentView != null) {
        View listView = findViewById(R.id.listview);
        if (!panel.isEmpty()) {
          if (panel.hasListItems()) {
            // The cast requires the content to contain a list view with id listview.
            attachListeners((AbsListView) listView);
          }

          if (panel.hasTitle()) {
            updateTitle();
          }

          if (panel.type == 1) {
            ItemListPanel listModel = (ItemListPanel) panel;
            if (listModel.hasListHeader()) {
              bindTemplates(contentView);
            }
            if (listModel.hasButtons()) {
              bindButtonsTo(contentView);
            }
            if (listModel.hasHeaderButtons()) {
              bindPriceRows(contentView, listModel);
            }
          }

          if (panel.isDismissed()) {
            invalidateOptionsMenu();
          }

          panel.clearSections();
        }
      }
    }
  }

  /**
   * Updates the title according to the model. In the tablet layout the title
   * text is shown in the title frame above the content view.
   */
  protected void updateTitle() {
    // On tablets the text goes into description_view inside title_frame of the content view's
    // parent, and only when both the text and contentView exist and that parent is a LinearLayout.
    // On phones, list panels use applyTitleFromModel. Other types set the text, or request no
    // title bar when there is no text and no action bar; Android accepts requestWindowFeature only
    // before content is set.
    if (AppConfig.getInstance().isTabletLayout()) {
      if (null != panel.text && null != contentView) {
        ViewParent profileViewContainer = contentView.getParent();
        if (profileViewContainer instanceof LinearLayout) {
          LinearLayout topView =
              (LinearLayout) ((LinearLayout) profileViewContainer).findViewById(
                  R.id.title_frame);
          TextView descriptionView = (TextView) topView.findViewById(
              R.id.description_view);
          descriptionView.setText(TextFormatter.format((CharSequence) getPanel().text));
        }
      }
    } else {
      switch (panel.type) {
        case 1:
          applyTitleFromModel();
          break;
        default:
          if (panel.text != null) {
            setTitle(panel.text);
          } else if (!AppConfig.getInstance().hasActionBar()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
          }
          break;
      }
    }
  }


  /**
   * Rebinds the owner's three template slots in an already built view; without an owner it does
   * nothing.
   */
  protected void bindTemplates(View viewHolder) {
    ItemListPanel model = (ItemListPanel) panel;
    if (model.owner != null) {
      TemplateView itemParent1 =
          (TemplateView) viewHolder.findViewById(R.id.item_parent1);
      TemplateView itemParent2 =
          (TemplateView) viewHolder.findViewById(R.id.item_parent2);
      TemplateView smallItemParent =
          (TemplateView) viewHolder.findViewById(R.id.small_item_parent);

      CardBinder.bindTemplateItem(model.owner, itemParent1, itemParent2, smallItemParent);
    }
  }



  /**
   * Looks up the button container in the given view and binds it through the same bindButtons path
   * as the first build.
   */
  protected void bindButtonsTo(View viewHolder) {
    ItemListPanel model = (ItemListPanel) panel;

    LinearLayout buttonContainer = (LinearLayout) viewHolder.findViewById(R.id.buttons_container);
    bindButtons(model, buttonContainer);

  }


  /**
   * Return the required display width for the text associated with the row. Return value is in
   * pixels.
   * 
   * @param row The row containing the text that needs its width measured in pixels.
   */
  private int measureTextWidth(Row row) {
    // An unattached TextView is measured with UNSPECIFIED specs, so the width is the text's
    // natural single-line width; a null row gives 0. The mode constant works as a whole spec
    // because it equals a spec of size 0 in UNSPECIFIED mode.
    int reqWidth = 0;
    if (row != null) {
      TextView textView = new TextView(getContext());
      textView.setText(TextFormatter.format(row.items));
      textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
      reqWidth = textView.getMeasuredWidth();
    }
    return reqWidth;
  }

  /**
   * Return the required display width for the text associated with all the buttons on the provided
   * button row. Return value is in pixels.
   * 
   * @param buttonRow The button row.
   */
  private int maxTextWidth(ButtonRow buttonRow) {
    // Null slots measure 0, so a row of null buttons yields 0.
    int maxTextWidth = 0;
    for (int i = 0; i < buttonRow.buttons.length; i++) {
      int measuredWidth = measureTextWidth(buttonRow.buttons[i]);
      maxTextWidth = maxTextWidth <= measuredWidth ? measuredWidth : maxTextWidth;
    }
    return maxTextWidth;
  }

  /**
   * Shows the price section only when rightAction exists, the view contains price_view and any of
   * the four slots has an action. buttons must have at least four entries, and buttonCount must be
   * nonzero because it divides the width.
   */
  protected void bindPriceRows(View row, ItemListPanel model) {
    if (model.rightAction != null) {
      ViewGroup price = (ViewGroup) row.findViewById(R.id.price_view);
      if (price != null
          && (hasActions(model.rightAction.buttons[0])
              || hasActions(model.rightAction.buttons[1])
          || hasActions(model.rightAction.buttons[2])
              || hasActions(model.rightAction.buttons[3]))) {
        // Tablets use a fixed 400 px; phones use the display width minus the section's horizontal
        // padding.
        final int priceViewWidth = AppConfig.getInstance().isTabletLayout()
            ? 400
            : TextFormatter.getDisplay().getWidth() - price.getPaddingLeft()
                - price.getPaddingRight();
        View rowView = price.findViewById(R.id.row_1);
        int marginAndPadding = 0;
        if (rowView != null) {
          ViewGroup.MarginLayoutParams marginParam =
              (ViewGroup.MarginLayoutParams) rowView.getLayoutParams();
          if (marginParam != null) {
            marginAndPadding = marginParam.leftMargin + marginParam.rightMargin;
          }
        }

        // Rows show their text only when each button's integer share of the width, less row_1's
        // side margins, fits the widest button text. For example, 720 px, 3 buttons and 16 px of
        // margins give 224; a widest text of 200 px fits, while 250 px hides the text views.
        boolean isSingleLine =
            priceViewWidth / model.rightAction.buttonCount - marginAndPadding >=
                maxTextWidth(model.rightAction);

        // Row and divider ids are paired by index with rightAction.buttons, so slot i always fills
        // row i+1.
        int[] rowIds = { R.id.row_1, R.id.row_2, R.id.row_3, R.id.row_4 };
        int[] dividerIds =
          { R.id.divider_1, R.id.divider_2, R.id.divider_3, R.id.divider_4 };
        for (int i = 0; i < rowIds.length; i++) {
          View item = price.findViewById(rowIds[i]);
          View divider = price.findViewById(dividerIds[i]);
          bindItemRow(item, divider, model.rightAction.buttons[i], isSingleLine);
        }

        final int layerBarId = R.id.layer_bar;
        final View footerartRow = price.findViewById(layerBarId);

        if (footerartRow != null) {
          LayerMenuController.getInstance().bindView(
              footerartRow, model.rightAction.handler);
          // A nonzero flags value is used as the drawable resource for the separator icon.
          if (model.rightAction.flags != 0) {
            ((ImageView) footerartRow.findViewById(R.id.separator_icon))
                .setImageResource(model.rightAction.flags);
          }
        }

        price.setVisibility(View.VISIBLE);
      }
    }
  }


  /**
   * Declared final, so subclasses change click routing through dispatchClick; every click ends
   * with onItemActionComplete.
   */
  @Override
  public final void onClick(View view) {
    dispatchClick(view);
    onItemActionComplete();
  }


  protected void dispatchClick(View view) {
    SectionedPanel sm = this.panel;
    // Only list panels route clicks. Each view id maps to a fixed model slot: the title or primary
    // slot to owner.primaryRow, the small slot to smallRow, rows 1 to 4 to rightAction buttons 0
    // to 3, buttons 1 to 3 to leftAction 0 to 2, and the play option rows to footerAction.second
    // or footerAction.first. Unknown ids are ignored, and these indexes must stay in step with the
    // binders.
    if (sm != null && sm.type == 1) {
      ItemListPanel model = (ItemListPanel) sm;
      switch (view.getId()) {
        case R.id.permanent_title:
        case R.id.item_parent1:
          activateItem(model.owner.primaryRow);
          break;
        case R.id.small_item_parent:
          activateItem(model.owner.smallRow);
          break;
        case R.id.row_1:
          activateItem(model.rightAction.buttons[0]);
          break;
        case R.id.row_2:
          activateItem(model.rightAction.buttons[1]);
          break;
        case R.id.row_3:
          activateItem(model.rightAction.buttons[2]);
          break;
        case R.id.row_4:
          activateItem(model.rightAction.buttons[3]);
          break;
        case R.id.button1:
          activateItem(model.leftAction.buttons[0]);
          break;
        case R.id.button2:
          activateItem(model.leftAction.buttons[1]);
          break;
        case R.id.button3:
          activateItem(model.leftAction.buttons[2]);
          break;
        case R.id.more_play_options_row_1:
          activateItem(model.footerAction.second.buttons[0]);
          break;
        case R.id.more_play_options_row_2:
          activateItem(model.footerAction.second.buttons[1]);
          break;
        case R.id.more_play_options_row_3:
          activateItem(model.footerAction.second.buttons[2]);
          break;
        case R.id.more_play_options_row_4:
          activateItem(model.footerAction.second.buttons[3]);
          break;
        case R.id.this_play_options_row_1:
          activateItem(model.footerAction.first.buttons[0]);
          break;
        case R.id.this_play_options_row_2:
          activateItem(model.footerAction.first.buttons[1]);
          break;
        case R.id.this_play_options_row_3:
          activateItem(model.footerAction.first.buttons[2]);
          break;
        case R.id.this_play_options_row_4:
          activateItem(model.footerAction.first.buttons[3]);
          break;
      }
    }
  }

}
