/*
 * Adapter for the selectable list dialog whose items are ProtoBufs: a row is a group when field 3
 * is present and otherwise a bundle of members in repeated field 4. getView reuses or inflates a
 * row view, sets the title from field 2 and subtitle from field 5, then binds either the group's
 * distance, date and note or a flow of member icons. Member icons come from the dialog's font
 * selector; keys whose glyph is the dialog's own glyph are collected and sent to the wizard with a
 * DataSetRefreshListener that redraws the list when notified.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.DistanceFormatter;

import graphics.Glyph;
import image.BitmapSource;
import util.StringUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * List adapter for groups and members.
 */
final class SelectableItemAdapter extends ArrayAdapter {

  final SelectableListDialog dialog;

  SelectableItemAdapter(SelectableListDialog dialog, Context context, List items) {
    // getView inflates its own layout, so the resource argument passed here is never used to build
    // a row.
    super(context, android.R.id.text1, items);
    this.dialog = dialog;
  }

  @Override
  public View getView(int position, View v, ViewGroup parent) {
    // Convert views of any other type are replaced by a freshly inflated row, so the casts below
    // hold.
    if (!(v instanceof SpicybowlMigrationListItem)) {
      v = (SpicybowlMigrationListItem) dialog.getLayoutInflater().inflate(2130968972,
          parent, false);
    }

    SpicybowlMigrationListItem view = (SpicybowlMigrationListItem) v;
    ProtoBuf item = (ProtoBuf) getItem(position);

    TextFormatter.setStyledText(view.titleText, item.getString(2), StyleType.ITEM_TITLE);
    TextFormatter.setStyledText(view.subtitleText, item.getString(5), StyleType.ITEM_SUBTITLE);

    if (item.has(3)) {
      bindGroupItem(view, item);
    } else {
      bindChildItems(view, item);
    }
    return view;
  }

  private void bindGroupItem(SpicybowlMigrationListItem view, ProtoBuf item) {
    ProtoBuf groupInfo = item.getProtoBuf(3);
    // Field 1 is scaled by 1000 before formatting, so a value of 3 reaches formatDistance as 3000.
    int distance = 1000 * groupInfo.getInt(1);
    String note = groupInfo.getString(2);
    long time  = groupInfo.getLong(4);
    // Field 4 is scaled by 1000 because Date takes milliseconds, so a stored 1,000,000 becomes
    // 1,000,000,000 ms.
    String dateString = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(time * 1000));
    ArrayList<StyledString> styledStrings = Lists.newArrayList(new StyledString[] {
        StyledString.plain(DistanceFormatter.formatDistance(distance, 0), StyleType.ITEM_DETAIL),
        StyledString.plain(" - " + dateString, StyleType.ITEM_SUBTITLE)
    });

    view.detailText.setText(TextFormatter.format(styledStrings));
    view.detailText.setVisibility(View.VISIBLE);
    // A missing or empty note hides the footer line; otherwise the note is formatted into a string
    // resource and shown.
    if (StringUtil.isEmpty(note)) {
      view.footerText.setVisibility(View.GONE);
    } else {
      note = StringUtil.format(com.google.googlenav.StringResources.getString(1026), new String []{note});
      TextFormatter.setStyledText(view.footerText, note, StyleType.ITEM_DETAIL);
      view.footerText.setVisibility(View.VISIBLE);
    }
    // Group rows hide the member icon flow, which a recycled member row may still be showing.
    view.flowLayout.setVisibility(View.GONE);
  }

  private void bindChildItems(SpicybowlMigrationListItem view, ProtoBuf item) {
    int count = item.getCount(4);
    List fontKeysToRequest = new ArrayList(count);
    // Clears icons left by a recycled row before this row's are added.
    view.flowLayout.removeAllViewsInLayout();
    for (int i = 0; i < count; i++) {
      View childView = TextFormatter.inflate(2130968974, view.flowLayout, false);
      ImageView icon = (ImageView) childView.findViewById(2131755717);
      String id = item.getProtoBuf(4, i).getString(1);
      FontKey key = new FontKey(id, TextFormatter.fallbackFontSelector);
      // The created glyph is compared by identity with the dialog's glyph, and keys that match are
      // gathered for one request.
      Glyph glyph = dialog.fontSelector.create(key);
      if (glyph == dialog.glyph) {
        fontKeysToRequest.add(key);
      }
      icon.setImageBitmap(((BitmapSource) glyph).getBitmap());
      view.flowLayout.addView(childView);
      childView.setVisibility(View.VISIBLE);
    }
    view.flowLayout.setVisibility(View.VISIBLE);
    // The wizard is called only when at least one icon matched; the listener redraws through the
    // dialog's adapter when it is notified.
    if (fontKeysToRequest.size() > 0) {
      dialog.wizard.updateSelection(fontKeysToRequest, new DataSetRefreshListener(this));
    }
    // Member rows hide the detail and footer lines that a recycled group row may have shown.
    view.detailText.setVisibility(View.GONE);
    view.footerText.setVisibility(View.GONE);
  }
}
