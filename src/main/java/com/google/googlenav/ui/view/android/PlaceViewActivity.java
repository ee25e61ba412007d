/*
 * Builds the Android view for a SectionedPanel according to its type: type 1 becomes a list with
 * an optional template header, a header action row and bottom buttons; type 3 becomes a scrolling
 * column of group headers and link lines; type 4 becomes a detail card. List selection, clicks and
 * long clicks all go through selectItem, which stores the touched BaseItem in selectedItem before
 * activateItem or activateItemLong runs, and onSelectionDone follows each handled click. Button
 * and card clicks arrive in onClick and are mapped by view id to a slot of one of the panel's
 * action rows. When the panel changes, sections are marked, and refreshContent rebinds only the
 * marked sections and then clears them.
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

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.common.util.BuildChecks;
import com.google.googlenav.ui.BaseItem;
import com.google.googlenav.ui.EventHandler;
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

import app.photos.PhotoListener;
import geo.GeoPoint;
import image.BitmapSource;
import app.layers.LayerMenuController;
import location2.CompositeLocationProvider;
import location2.LocationProvider;
import log.Logger;
import sensors.Compass;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * Shows a panel either as a list with header and buttons, as a scrolling group of
 * link lines, or as a detail card.
 */
public class PlaceViewActivity extends BaseLineActivity
    implements PhotoListener, View.OnClickListener, AdapterView.OnItemClickListener,
         AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener {

  /** The panel's item that is currently selected by the user, or null. */
  private BaseItem selectedItem;
  /**
   * Raw title last passed to setTitle, kept unformatted; the window itself receives the
   * TextFormatter output.
   */
  private CharSequence title;

  /** When set, refreshing the content only runs the build check. */
  private boolean needsRefresh = false;

  /**
   * The theme id and panel are handed to the base activity, which owns the panel field read
   * throughout this class.
   */
  public PlaceViewActivity(EventHandler handler, SectionedPanel panel, int themeId) {
    super(handler, themeId, panel);
  }

  /**
   * Falls back to a fixed theme resource id when the caller gives none.
   */
  public PlaceViewActivity(EventHandler handler, SectionedPanel panel) {
    this(handler, panel, 2131689496);
  }

  @Override
  protected void applyWindowAnimations() {
    // Small screens keep the window's default animations.
    if (AppConfig.getInstance().isSmallScreen()) {
      return;
    }
    // selectedIndex 1 picks the modal animation and 2 the info animation; any other value leaves
    // the window animations as they are.
    switch (panel.selectedIndex) {
      case 1:
        getWindow().setWindowAnimations(R.style.WindowModal);
        break;
      case 2:
        getWindow().setWindowAnimations(R.style.WindowInfo);
        break;
    }
  }

  @Override
  protected void applyUiOptions() {
    // The split action bar is requested only where AppConfig reports support for UI options.
    if (AppConfig.getInstance().supportsUiOptions()) {
      getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
    }
    // updateTitleBar may call requestWindowFeature, which Android accepts only before the window
    // content is set, so this title work happens in this setup hook.
    updateTitleBar();
  }

  @Override
  protected View createContentView() {
    View v = null;
    // Type 1 is built through createView, while types 3 and 4 are built directly; any other type
    // leaves v null and no content view is produced.
    switch (panel.type) {
      case 1:
        v = createView(panel);
        break;
      case 3:
        v = createScrollView((GroupItem) panel);
        break;
      case 4:
        v = createDetailView((ContentPanel) panel);
        break;
    }
    return v;
  }

  private void setTitleFromView() {
    // The cast assumes a type 1 panel; updateTitleBar calls this only in its type 1 branch.
    ItemListPanel listView = (ItemListPanel) panel;
    // A null text leaves whatever title the window already had.
    if (listView.text != null) {
      setTitle(listView.text);
    }
  }

  @Override
  public void setTitle(CharSequence title) {
    // The window shows the formatted text, while the field keeps the caller's unformatted value.
    super.setTitle(TextFormatter.format(title));
    this.title = title;
  }

  @Override
  public void onChanged() {
    SectionedPanel sectionedPanel = getPanel();
    // Marking both the header and the item sections makes the next refreshContent rebind the list
    // adapter and the template header before the sections are cleared.
    sectionedPanel.addSection(PanelSection.LIST_HEADER);
    sectionedPanel.addSection(PanelSection.LIST_ITEMS);
    requestRefresh();
  }

  private View createListView(ItemListPanel view) {
    LinearLayout v = (LinearLayout) getLayoutInflater().inflate(R.layout.list_panel_container, null);
    ListView list = (ListView) v.findViewById(R.id.list_panel_items);

    // The header is added before any adapter is set, because ListView on older Android versions
    // rejects addHeaderView once an adapter is in place.
    addHeader(getLayoutInflater(), v, view, list);

    // Selectable panels use single-choice mode, and scrollOffset is taken as the list position to
    // show as checked.
    if (view.selectable) {
      list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
      list.setAdapter(new TransitCheckedListAdapter(getContext(), view, listener));
      list.setItemChecked(view.scrollOffset, true);
    } else {
      // Non-selectable panels get a template adapter; items can take focus so buttons inside rows
      // stay clickable, and text filtering is turned on only for header-only panels.
      TemplateAdapter.bind(getContext(), view, listener, list);
      list.setItemsCanFocus(true);
      list.setTextFilterEnabled(view.isHeaderOnly());
    }

    LinearLayout listButtons = (LinearLayout) v.findViewById(R.id.list_panel_buttons);
    bindButtons(view, listButtons);
    
    // Bind description labels if present.
    bindDescription(null, view, v);

    // Listeners are attached last, once the adapter and header are in place.
    attachListeners(list);
    return v;
  }

  private void bindButtons(ItemListPanel view, LinearLayout listButtons) {
    // leftAction's slots 0, 1 and 2 fill the left, middle and right buttons; without a leftAction
    // the button bar is hidden when it exists.
    if (view.leftAction != null) {
      // Before Ice Cream Sandwich the bar gets an explicit background colour from the theme's
      // reverse primary colour.
      if (!AndroidVersions.isIceCreamSandwichOrLater()) {
        listButtons.setBackgroundColor(
            getContext().getResources().getColor(R.color.theme_default_primary_reverse));
      }
      // With one button the bar and its layout params are centred and given a weight sum of 2, and
      // the button below is set to wrap its content.
      if (view.leftAction.buttonCount == 1) {
        listButtons.setGravity(Gravity.CENTER);
        ((LinearLayout.LayoutParams) listButtons.getLayoutParams()).gravity =
            Gravity.CENTER;
        listButtons.setWeightSum(2.0f);
      }
      // A null slot is skipped, so that button keeps whatever state its layout gives it; the three
      // reads assume the buttons array has at least three entries.
      Row buttonRow = view.leftAction.buttons[0];
      if (buttonRow != null) {
        Button button = (Button) listButtons.findViewById(R.id.list_panel_left_button);
        CardBinder.bindButton(button, view.leftAction.buttons[0], buttonRow.getItemStyle());
        if (view.leftAction.buttonCount == 1) {
          ViewGroup.LayoutParams lp = button.getLayoutParams();
          lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
      }
      buttonRow = view.leftAction.buttons[1];
      if (buttonRow != null) {
        CardBinder.bindButton(
            (Button) listButtons.findViewById(R.id.list_panel_middle_button),
                view.leftAction.buttons[1],
                buttonRow.getItemStyle());
      }
      buttonRow = view.leftAction.buttons[2];
      if (buttonRow != null) {
        CardBinder.bindButton(
            (Button) listButtons.findViewById(R.id.list_panel_right_button),
                view.leftAction.buttons[2],
                buttonRow.getItemStyle());
      }
      // The leftAction branch uses listButtons without a null check, so the container layout must
      // contain the button bar.
      listButtons.setVisibility(View.VISIBLE);
    } else if (listButtons != null) {
      listButtons.setVisibility(View.GONE);
    }
  }

  protected void bindDescription(LayoutInflater layoutInflater, ItemListPanel view, LinearLayout v) {
    // The labels are joined into one formatted text, and the view is hidden when that text comes
    // out empty.
    if (view.labels != null) {
      TextView labels = (TextView) v.findViewById(R.id.list_panel_labels);
      if (labels != null) {
        labels.setText(TextFormatter.format(Lists.newArrayList(view.labels)));
        labels.setVisibility(labels.length() > 0 ? View.VISIBLE : View.GONE);
      }
    }
  }

  /**
   * Listens for selection, clicks and long clicks on the list.
   * @param list The view associated with the panel to be processed.
   */
  protected void attachListeners(final AbsListView list) {
    // This activity handles all three list events itself, so each path ends in selectItem.
    list.setOnItemSelectedListener(this);
    list.setOnItemClickListener(this);
    list.setOnItemLongClickListener(this);
  }

  @Override
  public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
    selectItem(adapter, position);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapter) {
    // -1 equals AdapterView.INVALID_POSITION, so selectItem keeps the previous selectedItem rather
    // than clearing it.
    selectItem(adapter, -1);    
  }

  /**
   * Allows subclasses to act upon selection.
   */
  protected void onSelectionDone() {
    // Subclasses can implement.
  }

  @Override
  public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
    // When the adapter is missing, selectItem sets selectedItem to null and nothing is activated,
    // but onSelectionDone still runs.
    selectItem(adapter, position);
    if (selectedItem != null) {
      activateItem(selectedItem);
    }
    onSelectionDone();
  }

  @Override
  public boolean onItemLongClick(
      AdapterView<?> adapter, View v, int position, long id) {
    // Stays false unless the item has a long-click action that activateItemLong reports as
    // handled; returning false tells the list the long press was not consumed.
    boolean handled = false;
    selectItem(adapter, position);
    if (selectedItem != null && selectedItem.hasLongClickAction()) {
      handled = activateItemLong(selectedItem);
    }
    onSelectionDone();
    return handled;
  }

  /**
   * Stores the currently selected item into |selectedItem|.
   * @param adapter The AdapterView holding the ListAdapter
   * @param position The position of the selected item
   */
  protected void selectItem(AdapterView<?> adapter, int position) {
    // An invalid position leaves selectedItem unchanged.
    if (position != AdapterView.INVALID_POSITION) {
      // When a header view was added, getAdapter returns the header-wrapping adapter, so position
      // 0 yields the owner's primary row that addHeader passed as header data.
      ListAdapter listAdapter = (ListAdapter) adapter.getAdapter();
      if (listAdapter != null) {
        selectedItem = (BaseItem) listAdapter.getItem(position);
        if (selectedItem instanceof Row) {
          Row row = (Row) selectedItem;
          // A row with an itemSource is replaced by the item that source returns, which may be
          // null, and that result becomes selectedItem.
          if (row.itemSource != null) {
            row = row.itemSource.getItem();
            selectedItem = row;
          }
          if (row != null) {
            @SuppressWarnings("unused")
            String text = null;
            if (row.title != null) {
              text = row.title;
            } else {
              text = TextFormatter.format(row.items).toString();
            }
          }
        }
      } else {
        // Without an adapter the selection is cleared.
        selectedItem = null;
      }
    }
  }

  /**
   * Adds the panel's template header and action row, if it has either.
   * @param inflater The LayoutInflate instance used to construct objects
   * @param parentView The panel's top level view
   * @param view The item list panel we are using as a source
   * @param list The ListView we will be adding a header to.
   * @return The header view, or null
   */
  protected View addHeader(LayoutInflater inflater, LinearLayout parentView, ItemListPanel view,
      AbsListView list) {
    View header = null;
    // A header is built when the panel has an owner or a right action, but it is attached to the
    // list only when an owner exists; otherwise it is just built and returned.
    if (view.owner != null || view.rightAction != null) {
      header = createTemplateView(inflater, view.owner, view.id);
      bindActionRow(header, view);

      if (view.owner != null) {
        Row primary = view.owner.primaryRow;
        // Distance and heading follow the primary row when it has a route, else the secondary row;
        // for example, a primary row without a route and a secondary row with one binds the
        // secondary row's point.
        bindDistanceHeading(header, (primary.route != null) ? primary : view.owner.secondaryRow);
        // The cast requires the list to be a ListView, since only ListView supports header views.
        ListView myList = (ListView) list;
        // The primary row is the header's data item, and false keeps the header from being
        // selectable.
        myList.addHeaderView(header, primary, false);
      }
    }
    return header;
  }

  private boolean hasAction(Row r) {
    // A null slot counts as having no action; a row counts when it has an action or is marked
    // selectable.
    return r != null && (r.hasAction() || r.selectable);
  }

  public static void bindDistanceHeading(View parent, Row r) {
    // A null row gives a null route, which detaches the location and compass providers from both
    // views.
    GeoPoint route = (r == null) ? null : r.route;
    DistanceView distance = (DistanceView) parent.findViewById(
        R.id.distance_panel_distance);
    HeadingView heading = (HeadingView) parent.findViewById(
        R.id.distance_panel_high_end);
    bindLocation(distance, heading, route);
  }

  public static void bindLocation(
      DistanceView distance, HeadingView heading, GeoPoint route) {
    LocationProvider location = null;
    Compass orientation = null;
    // Providers are fetched only for a real destination; with a null route both stay null and the
    // views are cleared of them.
    if (route != null) {
      location = CompositeLocationProvider.getInstance();
      orientation = Compass.getInstance();
    }

    // Either view may be missing from the layout, and a missing view is skipped.
    if (distance != null) {
      distance.setLocationProvider(location);
      distance.setInitialVisibility(route);
      distance.setDestination(route);
    }
    if (heading != null) {
      heading.setOrientationProvider(orientation);
      heading.setLocationProvider(location);
      heading.setInitialVisibility(route);
      heading.setDestination(route);
    }
  }

  private void bindItemButton(View buttonContainer, View borderView,
      Row button, boolean remainingSpaceFits) {
    // A null container does nothing; a null slot hides the container together with its divider.
    if (buttonContainer != null) {
      if (button == null) {
        buttonContainer.setVisibility(View.GONE);
        if (borderView != null) {
          borderView.setVisibility(View.GONE);
        }
      } else {
        if (button.leadingIcon != null) {
          // The icon glyphs are cast to BitmapSource, so row icons shown here must carry bitmap
          // glyphs.
          Bitmap image = ((BitmapSource) button.leadingIcon.glyph).getBitmap();
          ((ImageView) buttonContainer.findViewById(R.id.item_button_icon))
            .setImageBitmap(image);
        }

        if (button.trailingIcon != null) {
          Bitmap image = ((BitmapSource) button.trailingIcon.glyph).getBitmap();
          ((ImageView) buttonContainer.findViewById(R.id.item_button_expand))
            .setImageBitmap(image);
        }

        TextView textView = (TextView) buttonContainer.findViewById(R.id.item_button_label);
        if (textView != null) {
          textView.setText(TextFormatter.format(button.items));
          // The label shows only when its text is non-empty and every label fits the width
          // bindActionRow worked out; otherwise the button shows its icons alone.
          textView.setVisibility(textView.length() > 0
              && remainingSpaceFits ? View.VISIBLE : View.GONE);
          // Before Ice Cream Sandwich the container gets the action-bar button drawable, dithered,
          // as its background.
          if (!AndroidVersions.isIceCreamSandwichOrLater()) {
            Drawable buttonBackground = (getContext().getResources().getDrawable(
                R.drawable.maps_action_bar_button));
            buttonBackground.setDither(true);
            buttonContainer.setBackgroundDrawable(buttonBackground);
          }
        }
        buttonContainer.setVisibility(View.VISIBLE);
        buttonContainer.setOnClickListener(this);
        // Rows without an action are shown but disabled and not focusable, and the row's label is
        // read out as the content description.
        buttonContainer.setEnabled(button.hasAction());
        buttonContainer.setContentDescription(button.label);
        buttonContainer.setFocusable(button.hasAction());

        // Clear the horizontal padding.
        buttonContainer.setPadding(0, buttonContainer.getPaddingTop(), 0,
            buttonContainer.getPaddingBottom());

        // By default, it's hidden unless we're highlighted.
        View highlighted = buttonContainer.getRootView().findViewById(
            R.id.item_button_highlighted);
        if (highlighted != null) {
          // A highlighted row hides its own button and shows the shared highlighted view in its
          // place.
          if (button.isHighlighted()) {
            buttonContainer.setVisibility(View.GONE);
            highlighted.setVisibility(View.VISIBLE);
          } else {
            highlighted.setVisibility(View.GONE);
          }
        }
      }
    }
  }

  /**
   * Takes a panel and inflates it into a view
   * @param layoutInflater The LayoutInflater instance used to construct objects
   * @param panel The panel to be constructed and bound
   * @param id The panel's ID, which selects the layout
   * @return A constructed and inflated panel
   */
  protected View createTemplateView(LayoutInflater layoutInflater, TemplateItem panel,
      int id) {
    // The panel id selects an alternate layout resource; ids not listed keep the default template
    // content panel.
    int layoutId = R.layout.template_content_panel;
    switch (id) {
      case 1:
      case 14:
        layoutId = 2130968754;
        break;

      case 6:
        layoutId = 2130968755;
        break;

      case 7:
        layoutId = 2130968756;
        break;

      case 11:
        layoutId = 2130968749;
        break;

      case 15:
      case 16:
        layoutId = 2130968748;
        break;
    }
    // The layout is inflated without a parent, so its root layout_ attributes are dropped until
    // the caller adds it to a container.
    LinearLayout v = (LinearLayout) layoutInflater.inflate(layoutId, null);
    View icon = v.findViewById(R.id.card_icon);
    if (icon != null) {
      // The card icon shows only when panel.showDivider is set.
      icon.setVisibility(panel.showDivider ? View.VISIBLE : View.GONE);
    }
    // Any of the three template views may be absent from the chosen layout; all are handed to
    // CardBinder.bindTemplateItem together.
    TemplateView primary = (TemplateView) v.findViewById(R.id.card_primary);
    TemplateView secondary = (TemplateView) v.findViewById(R.id.card_secondary);
    TemplateView extra = (TemplateView) v.findViewById(R.id.card_extra);
    CardBinder.bindTemplateItem(panel, primary, secondary, extra);
    return v;
  }

  /**
   * Adds a link lines to the parent view layout.
   * @param keyValue The KeyValue to be formatted into a text line and added to the parentView
   * @param parentView The view that will hold the line
   * @param linkStyle The StyleType to use as the Linkable Text Style
   */
  private void addTextLines(KeyValue keyValue, LinearLayout parentView, StyleType linkStyle) {
    // The value is the displayed text and the key is the link target; a null pair adds nothing.
    if (keyValue != null) {
      // Linkify the text if it's a link.
      String nameToLinkify = keyValue.value;
      String nameToUrlify = keyValue.key;
      addLinkLine(nameToLinkify, nameToUrlify, parentView, linkStyle);
    }
  }

  /**
   * Adds a text line and links it to a URL when the URL is valid.
   * @param nameToLinkify Text to be linkified
   * @param nameToUrlify Separate text to set the LinkTransformFilter
   * @param parentView The view layout that will contain the text line.
   * @param textStyle StyleType to apply to the link text.
   */
  private void addLinkLine(String nameToLinkify, String nameToUrlify,
      LinearLayout parentView, StyleType textStyle) {
    // Do nothing for empty contents
    if ((nameToLinkify == null) || (nameToLinkify.length() == 0)) {
      // Empty display text adds no line at all.
      return;
    }
    TextView textView =
      (TextView) getLayoutInflater().inflate(R.layout.linkable_text_view, null);
    // Without a style the text is set plain; with one it is wrapped in a StyledString and
    // formatted.
    if (textStyle == null) {
      textView.setText(nameToLinkify);
    } else {
      textView.setText(TextFormatter.format(StyledString.plain(nameToLinkify, textStyle)));
    }

    // Add a missing scheme to the URL; give up if it stays invalid.
    boolean shouldLinkify = true;
    try {
      new URL(nameToUrlify);
    } catch (MalformedURLException mue) {
      int schemeIndex = nameToUrlify.indexOf(':');
      if (schemeIndex >= 0) {
        shouldLinkify = false;
      } else {
        nameToUrlify = "http://" + nameToUrlify;
        try {
          new URL(nameToUrlify);
        } catch (MalformedURLException mue2) {
          // A URL that still fails after the scheme is added is logged under the "UI" tag, and the
          // line stays plain text.
          Logger.logException("UI", mue2);
          shouldLinkify = false;
        }
      }
    }

    if (shouldLinkify) {
      // Every match of the text links to the full URL through the transform filter.
      Pattern p = Pattern.compile(Pattern.quote(nameToLinkify));
      // No schemes are prefixed and no match filter is given, so every literal match of the text
      // is linked, and the transform filter replaces each match with the full URL.
      Linkify.addLinks(textView, p, null, null, new UrlTransformFilter(this, nameToUrlify));
    }
    // The line is added whether or not it was linked.
    parentView.addView(textView);
  }

  private View createScrollView(GroupItem view) {
    ScrollView sv = (ScrollView) getLayoutInflater().inflate(R.layout.lone_scroll_panel, null);
    LinearLayout v = (LinearLayout) sv.findViewById(R.id.lone_scroll_panel_items);

    ItemGroup[] groups = view.groups;

    // Each group adds an optional header and then one line per parameter; a blank TextView
    // separates groups but never precedes the first.
    for (int g = 0; g < groups.length; g++) {
      if (g != 0) {
        // Add a 'blank line' for spacing.
        v.addView(new TextView(getContext()));
      }

      ItemGroup group = groups[g];
      StyledString[] items = group.items;
      // A group gets a header only when it has at least one styled item.
      boolean needHeader = items != null && items.length > 0;
      if (needHeader) {
        // Add the group header.
        TextView textView = new TextView(getContext());
        textView.setText(TextFormatter.format(Lists.newArrayList(items)));
        v.addView(textView);
      }

      StyleType linkStyle = null;
      KeyValue[] params = group.params;
      // Only a first group with no header and exactly one parameter gets STYLE_58 for its line;
      // for example, groups[0] with no items and one pair gets the style, while any later group,
      // or a first group with two pairs, gets plain text.
      if (g == 0 && !needHeader) {
        if (params != null && params.length == 1) {
          // A single parameter in a first group without header gets its own style.
          linkStyle = StyleType.STYLE_58;    
        }
      }

      if (params != null && params.length > 0) {
        for (int i = 0; i < params.length; i++) {
          addTextLines(params[i], v, linkStyle);
        }
      }
    }
    return sv;
  }

  private View createDetailView(ContentPanel view) {
    ViewGroup v = (ViewGroup) getLayoutInflater().inflate(R.layout.lone_detail_layout, null);

    // A content header is inflated by createTemplateView and inserted at index 0, above the top
    // bar's existing children.
    if (view.contentItem.header != null) {
      LinearLayout topBar = (LinearLayout) v.findViewById(R.id.lone_detail_top);
      View bindHeader = createTemplateView(
          getLayoutInflater(), view.contentItem.header, view.id);
      topBar.addView(bindHeader, 0);
    }

    // The card is bound whether or not a header was added.
    CardBinder.bindCard(v, view.contentItem, null);

    return v;
  }

  protected View createView(SectionedPanel view) {
    View v = null;
    // Same type mapping as createContentView; any other type returns null.
    switch(view.type) {
      case 1:
        v = createListView((ItemListPanel) view);
        break;
      case 3:
        v = createScrollView((GroupItem) view);
        break;
      case 4:
        v = createDetailView((ContentPanel) view);
        break;
    }
    return v;
  }

  @Override
  protected void refreshContent() {
    // When needsRefresh is set, refreshing does nothing but the test-build check.
    if (needsRefresh) {
      BuildChecks.assertTestBuild();
    } else if (contentView != null) {
      // The list is looked up by id and may be null for panels that are not lists; refreshAdapter
      // receives it as found.
      final View list = findViewById(R.id.list_panel_items);
      // An empty panel skips all rebinding and keeps its section marks for a later refresh.
      if (!panel.isEmpty()) {
        if (panel.hasListItems()) {
          refreshAdapter(list);
        }
        if (panel.hasTitle()) {
          updateTitleBar();
        }
        // The header, bottom buttons and header action row exist only for list panels, so only
        // type 1 checks those sections.
        if (panel.type == 1) {
          final ItemListPanel itemListPanel = (ItemListPanel) panel;
          if (itemListPanel.hasListHeader()) {
            bindTemplates(contentView);
          }
          if (itemListPanel.hasButtons()) {
            refreshButtons(contentView);
          }
          if (itemListPanel.hasHeaderButtons()) {
            bindActionRow(contentView, itemListPanel);
          }
        }
        // A dismissed panel makes the options menu be rebuilt.
        if (panel.isDismissed()) {
          invalidateOptionsMenu();
        }
        // Sections are cleared only after a non-empty refresh, so each mark causes one rebind.
        panel.clearSections();
      }
    }
  }

  protected void updateTitleBar() {
    // On larger screens the window title bar is used; list panels take their title from the
    // ItemListPanel, other types from panel.text.
    if (!AppConfig.getInstance().isSmallScreen()) {
      switch (panel.type) {
        case 1:
          setTitleFromView();
          break;
        default:
          if (panel.text != null) {
            setTitle(panel.text);
          } else if (!AppConfig.getInstance().supportsUiOptions()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
          }
          break;
      }
    } else {
      // Small Screen
      if ((panel.text != null) && (contentView != null)) {
        ViewParent parentView = contentView.getParent();
        if (parentView instanceof LinearLayout) {
          LinearLayout parent = (LinearLayout) parentView;
          LinearLayout myView = (LinearLayout) parent.findViewById(R.id.lib_panel_bar);
          TextView titleView = (TextView) myView.findViewById(R.id.lib_panel_bar_title);
          titleView.setText(TextFormatter.format((CharSequence) getPanel().text));
        }
      }
    }
  }

  protected void bindTemplates(View parent) {
    ItemListPanel view = (ItemListPanel) panel;
    // The owner's rows are rebound into the card views already on screen; without an owner nothing
    // changes.
    if (view.owner != null) {
      TemplateView primary = (TemplateView) parent.findViewById(R.id.card_primary);
      TemplateView secondary = (TemplateView) parent.findViewById(R.id.card_secondary);
      TemplateView extra = (TemplateView) parent.findViewById(R.id.card_extra);
      CardBinder.bindTemplateItem(view.owner, primary, secondary, extra);
    }
  }

  protected void refreshButtons(View parent) {
    // Rebinds the bottom bar found under parent using the same rules as when the list was first
    // built.
    bindButtons(
        (ItemListPanel) panel,
        (LinearLayout) parent.findViewById(R.id.list_panel_buttons));
  }

  private int measureItemWidth(Row item) {
    int width = 0;
    if (item != null) {
      // The label is measured with a spec of 0 for both sides, which is an unspecified measure
      // spec, so the result is the text's natural single-line width; a null row measures 0.
      TextView label = new TextView(getContext());
      label.setText(TextFormatter.format(item.items));
      label.measure(0, 0);
      width = label.getMeasuredWidth();
    }
    return width;
  }

  private int measureMaxWidth(ButtonRow buttons) {
    int maxWidth = 0;
    // Null slots measure 0, so the result is the widest label among the non-null slots.
    for (int i = 0; i < buttons.buttons.length; i++) {
      int width = measureItemWidth(buttons.buttons[i]);
      if (maxWidth <= width) {
        maxWidth = width;
      }
    }
    return maxWidth;
  }

  protected void bindActionRow(View parent, ItemListPanel view) {
    // rightAction fills the four header slots, so its buttons array must have at least four
    // entries.
    if (view.rightAction != null) {
      ViewGroup header = (ViewGroup) parent.findViewById(R.id.header_buttons);
      if (header != null) {
        // The header row is shown only when one of its four slots is actionable; otherwise its
        // visibility is left as it is.
        if (hasAction(view.rightAction.buttons[0])
            || hasAction(view.rightAction.buttons[1])
            || hasAction(view.rightAction.buttons[2])
            || hasAction(view.rightAction.buttons[3])) {
          // Small screens use a fixed width of 400.
          int availableWidth = AppConfig.getInstance().isSmallScreen() ? 400
              : TextFormatter.getDisplay().getWidth() - header.getPaddingLeft()
                  - header.getPaddingRight();
          // Margins are read from the left button only and are taken to apply to every button.
          int buttonMargin = 0;
          View firstButton = header.findViewById(R.id.header_left_button);
          if (firstButton != null) {
          ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)
              firstButton.getLayoutParams();
            if (margins != null) {
              buttonMargin = margins.leftMargin + margins.rightMargin;
            }
          }
          // For example, a 1080-pixel display with 16 pixels of padding on each side leaves 1048;
          // with 4 buttons that is 262 each, minus 8 of margin gives 254, so a widest label of 230
          // fits and every label is shown, while 260 would hide all of them.
          boolean remainingSpaceFits = availableWidth / view.rightAction.buttonCount
              - buttonMargin >= measureMaxWidth(view.rightAction);
          
          // ids and dividers are parallel, so slot i is bound to ids[i] with dividers[i] as its
          // border.
          int[] ids = new int[] {
              R.id.header_left_button, R.id.header_middle_button,
              R.id.header_right_button, R.id.header_overflow_button };
          int[] dividers = new int[] {
              R.id.header_divider1, R.id.header_divider2,
              R.id.header_divider3, R.id.header_divider4 };

          for (int i = 0; i < ids.length; i++) {
            bindItemButton(header.findViewById(ids[i]),
                header.findViewById(dividers[i]),
                view.rightAction.buttons[i], remainingSpaceFits);
          }

          View launcher = header.findViewById(R.id.header_leveler);
          if (launcher != null) {
            // The layer button is wired to LayerMenuController with the right action's handler.
            LayerMenuController.getInstance().bindView(
                launcher, view.rightAction.handler);

            // A non-zero flags value is used as the image resource for the layer icon; zero keeps
            // the layout's icon.
            if (view.rightAction.flags != 0) {
              ((ImageView) launcher.findViewById(R.id.leveler_icon))
                .setImageResource(view.rightAction.flags);
            }
          }

          header.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override
  public final void onClick(View view) {
    dispatchClick(view);
    onSelectionDone();
  }

  protected void dispatchClick(View view) {
    SectionedPanel svPanel = panel;
    // Only list panels have action rows, so clicks on other panel types are ignored.
    if (svPanel != null && svPanel.type == 1) {
      ItemListPanel lvPanel = (ItemListPanel) svPanel;
      // Ids that match no case fall through to default and are ignored.
      switch (view.getId()) {
        // These four ids map to footerAction.second slots 0 to 3, and the next four to
        // footerAction.first.
        case 2131755009:
          activateItem((BaseItem) lvPanel.footerAction.second.buttons[0]);
          break;

        case 2131755010:
          activateItem((BaseItem) lvPanel.footerAction.second.buttons[1]);
          break;

        case 2131755011:
          activateItem((BaseItem) lvPanel.footerAction.second.buttons[2]);
          break;

        case 2131755012:
          activateItem((BaseItem) lvPanel.footerAction.second.buttons[3]);
          break;

        case 2131755013:
          activateItem((BaseItem) lvPanel.footerAction.first.buttons[0]);
          break;

        case 2131755014:
          activateItem((BaseItem) lvPanel.footerAction.first.buttons[1]);
          break;

        case 2131755015:
          activateItem((BaseItem) lvPanel.footerAction.first.buttons[2]);
          break;

        case 2131755016:
          activateItem((BaseItem) lvPanel.footerAction.first.buttons[3]);
          break;

        case R.id.list_panel_left_button:
          activateItem((BaseItem) lvPanel.leftAction.buttons[0]);
          break;

        case R.id.list_panel_middle_button:
          activateItem((BaseItem) lvPanel.leftAction.buttons[1]);
          break;

        case R.id.list_panel_right_button:
          activateItem((BaseItem) lvPanel.leftAction.buttons[2]);
          break;

        case R.id.header_left_button:
          activateItem((BaseItem) lvPanel.rightAction.buttons[0]);
          break;

        case R.id.header_middle_button:
          activateItem((BaseItem) lvPanel.rightAction.buttons[1]);
          break;

        case R.id.header_right_button:
          activateItem((BaseItem) lvPanel.rightAction.buttons[2]);
          break;

        case 2131755592:
        case R.id.card_primary:
          // Both the primary card view and the other listed id activate the owner's primary row.
          activateItem((BaseItem) lvPanel.owner.primaryRow);
          break;

        case R.id.header_overflow_button:
          // The overflow button maps to the fourth slot of the right action, after the left,
          // middle and right header buttons.
          activateItem((BaseItem) lvPanel.rightAction.buttons[3]);
          break;

        case R.id.card_extra:
          // The extra card view activates the owner's small row.
          activateItem((BaseItem) lvPanel.owner.smallRow);
          break;

        default:
          break;
      }
    }
  }
}
