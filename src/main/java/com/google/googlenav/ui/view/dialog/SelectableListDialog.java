/*
 * Lets the user choose among group rows and member rows and submits the choice with a Done button.
 * The list carries a select-all header and footer around the adapter's items, so a list position
 * is one more than its adapter index. Group and member counts are computed once in initCounts,
 * then adjusted by row taps in onItemToggled and by the select-all links in refreshAudiences, with
 * both count labels rewritten after each change. createContentView sets up the list first because
 * bindActions and refreshAudiences read the adapter and the select-all views.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.FallbackFontSelector;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.wizard.FriendSharingWizard;

import graphics.Glyph;
import util.StringUtil;

import java.util.List;

/**
 * Dialog for selecting groups and members from a list.
 */
public class SelectableListDialog extends BaseActionBarDialog {

  private static final StyleType selectAllStyle = StyleType.LINK;

  private final String name;
  private final List items;
  final FallbackFontSelector fontSelector;
  final Glyph glyph;
  SelectableItemAdapter adapter;

  ListView listView;
  /**
   * Number of group rows, fixed by initCounts.
   */
  int groupItemCount;
  /**
   * Groups currently selected; it starts at the total and is moved by taps and select-all.
   */
  int selectedGroupCount;
  /**
   * Total members summed across member rows, not a row count: rows with 2 and 3 members give 5.
   */
  int childItemCount;
  /**
   * Selected members; each tap moves it by that row's whole member count.
   */
  int selectedChildCount;

  private TextView headerSelectAllText;
  private TextView footerSelectAllText;

  private TextView groupCountText;
  private TextView childCountText;

  /**
   * Compared with the header link's text in refreshAudiences, so the link's label doubles as the
   * select-all state.
   */
  private final String selectAllText = com.google.googlenav.StringResources.getString(1416);
  private final String deselectAllText = com.google.googlenav.StringResources.getString(1417);

  public SelectableListDialog(String name, List items,
      FallbackFontSelector fontSelector, Glyph glyph,
      FriendSharingWizard wizard) {
    super(wizard);
    this.name = name;
    this.items = items;
    this.fontSelector = fontSelector;
    this.glyph = glyph;
  }

  @Override
  protected View createContentView() {
    View view = getLayoutInflater().inflate(2130968980, null);
    setUpListView(view);
    bindActions(view);
    // The header still reads select-all here, so every row starts checked and the links then
    // switch to the deselect label.
    refreshAudiences();
    return view;
  }
  
  /**
   * Sets headerSelectAllText, which refreshAudiences reads later; the link starts with the
   * select-all label.
   */
  private View createSelectAllHeader(View.OnClickListener listener) {
    View selectAllView = getLayoutInflater().inflate(2130968971, null);
    TextView newsText = (TextView) selectAllView.findViewById(2131756050);
    setSubtitle(selectAllView, com.google.googlenav.StringResources.getString(1418));
    TextFormatter.setText(newsText, 
        TextFormatter.format(
            com.google.googlenav.StringResources.getString(1415),
            StyleType.HEADER_TITLE,
            StyleType.HEADER_TITLE_HIGHLIGHT));
    headerSelectAllText = (TextView) selectAllView.findViewById(2131756051);
    TextFormatter.setStyledText(headerSelectAllText, selectAllText, selectAllStyle);
    headerSelectAllText.setOnClickListener(listener);
    return selectAllView;
  }

  void bindActions(View view) {
    initCounts(view);
    Button doneButton = (Button) view.findViewById(2131756064);
    doneButton.setText(com.google.googlenav.StringResources.getString(1414));
    doneButton.setOnClickListener(new SubmitSelectionListener(this));
  }

  /**
   * Example: one group row plus member rows of 2 and 3 members give groupItemCount 1 and
   * childItemCount 5; both selected counts start at these totals to match the all-checked start.
   * The title uses a nameless string when name is empty and formats the name in otherwise.
   */
  private void initCounts(View view) {
    groupItemCount = 0;
    childItemCount = 0;
    int countItems = adapter.getCount();
    for (int i = 0; i < countItems; i++) {
      ProtoBuf item = (ProtoBuf) adapter.getItem(i);
      if (item.has(3)) {
        groupItemCount++;
      } else {
        childItemCount += item.getCount(4);
      }
    }
    selectedGroupCount = groupItemCount;
    selectedChildCount = childItemCount;

    TextView titleText = (TextView) view.findViewById(2131756063);
    TextFormatter.setText(titleText, TextFormatter.format(
        StringUtil.isEmpty(name) ? com.google.googlenav.StringResources.getString(1413) :
            StringUtil.format(
                com.google.googlenav.StringResources.getString(1412), new String[] {name}),
        StyleType.PROMPT,
        StyleType.PROMPT_HIGHLIGHT));

    groupCountText = (TextView) view.findViewById(2131756037);
    childCountText = (TextView) view.findViewById(2131756038);
    // A label whose total is zero is hidden rather than filled in.
    if (groupItemCount == 0) {
      groupCountText.setVisibility(View.GONE);
    } else {
      updateGroupCountText();
    }

    if (childItemCount == 0) {
      childCountText.setVisibility(View.GONE);
    } else {
      updateChildCountText();
    }
  }

  /**
   * Rows 1 to the adapter count are checked or cleared, skipping the header at 0 and never
   * touching the footer; with 4 items rows 1 to 4 change. The header label sets the direction, and
   * afterwards both links show the opposite label, so successive clicks alternate.
   */
  final void refreshAudiences() {
    int maxItems = adapter.getCount() + 1;
    boolean selectAll = headerSelectAllText.getText().toString().equals(selectAllText);
    for (int i = 1; i < maxItems; i++) {
      listView.setItemChecked(i, selectAll);
    }

    if (selectAll) {
      selectedGroupCount = groupItemCount;
      selectedChildCount = childItemCount;
    } else {
      selectedGroupCount = 0;
      selectedChildCount = 0;
    }
    updateChildCountText();
    updateGroupCountText();

    String selectorText = selectAll ? deselectAllText : selectAllText;
    TextFormatter.setStyledText(headerSelectAllText, selectorText, selectAllStyle);
    TextFormatter.setStyledText(footerSelectAllText, selectorText, selectAllStyle);
  }

  private void updateChildCountText() {
    String text = selectedChildCount == 1 ?
        com.google.googlenav.StringResources.getString(1373) :
        com.google.googlenav.StringResources.getString(1374);
    childCountText.setText(StringUtil.format(text, new String[]{Integer.toString(selectedChildCount)}));
  }

  private void updateGroupCountText() {
    String text = selectedGroupCount == 1 ?
        com.google.googlenav.StringResources.getString(1375) :
        com.google.googlenav.StringResources.getString(1376);
    groupCountText.setText(StringUtil.format(text, new String[]{Integer.toString(selectedGroupCount)}));
  }

  /**
   * Initializes the select-all click listeners and the list adapter.
   */
  private void setUpListView(View view) {
    adapter = new SelectableItemAdapter(this, TextFormatter.getDisplay().getContext(), items);
    listView = (ListView) view.findViewById(2131756062);
    listView.setItemsCanFocus(true);

    SelectAllListener listener = new SelectAllListener(this);
    // Header and footer are added as non-selectable before setAdapter, which places adapter item i
    // at list position i + 1.
    listView.addHeaderView(createSelectAllHeader(listener), null, false);
    listView.addFooterView(createFooter(listener), null, false);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new ItemClickListener(this));
  }

  /**
   * Shifts the list position to an adapter index. When the row reads as unchecked the matching
   * count falls, and when checked it rises: a group row moves selectedGroupCount by 1, while a
   * member row moves selectedChildCount by its whole member count, for example 3.
   */
  void onItemToggled(int position, ListView listView) {
    position--;
    boolean selected = !listView.isItemChecked(position + 1);
    if (((ProtoBuf) adapter.getItem(position)).has(3)) {
      if (selected) {
        this.selectedGroupCount--;
      } else {
        this.selectedGroupCount++;
      }
      updateGroupCountText();
    } else {
      int memberCount = ((ProtoBuf) adapter.getItem(position)).getCount(4);
      if (selected) {
        this.selectedChildCount-= memberCount;
      } else {
        this.selectedChildCount += memberCount;
      }
      updateChildCountText();
    }
  }

  /**
   * The footer is a bare TextView sharing the select-all listener, so either link toggles every
   * row; refreshAudiences keeps its label in step with the header's.
   */
  private View createFooter(View.OnClickListener listener) {
    footerSelectAllText = (TextView) getLayoutInflater().inflate(2130968975, null);
    footerSelectAllText.setPadding(0, 0, 10, 10);
    TextFormatter.setStyledText(footerSelectAllText, selectAllText, selectAllStyle);
    footerSelectAllText.setOnClickListener(listener);
    return footerSelectAllText;
  }

}
