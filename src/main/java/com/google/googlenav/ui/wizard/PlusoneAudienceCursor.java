/*
 * In-memory cursor of audience targets with fast-scroll sections. addItems is the only way to add
 * rows: it writes one row per target and keeps a position-to-target map so getFriend can return
 * the object for the current row. It also rebuilds the section indexer after each batch. The
 * section methods need at least one addItems call first, since the indexer is created there.
 */
package com.google.googlenav.ui.wizard;

import android.database.MatrixCursor;
import android.widget.SectionIndexer;

import com.google.common.collect.Maps;
import com.google.googlenav.friend.PostTarget;
import com.google.googlenav.friend.TargetType;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class PlusoneAudienceCursor extends MatrixCursor
    implements SectionIndexer {
  /**
   * fillRow writes by index in this column order: 0 is the row position, 1 is the name read by
   * getLabel, 4 is the type code, and 8 is the sort key used for sections.
   */
  private static final String[] COLUMN_NAMES = new String[] {
    "_id",
    "label",
    "description",
    "size",
    "type",
    "icon_id",
    "icon_id_chip",
    "icon_url",
    "sort",
    "id",
  };

  private AudienceSectionIndexer sectionIndexer;

  private final Map itemsByPosition = Maps.newHashMap();

  public PlusoneAudienceCursor() {
    super(COLUMN_NAMES);
  }

  @Override
  public Object[] getSections() {
    return sectionIndexer.getSections();
  }

  @Override
  public int getPositionForSection(int sectionIndex) {
    return sectionIndexer.getPositionForSection(sectionIndex);
  }

  @Override
  public int getSectionForPosition(int position) {
    return sectionIndexer.getSectionForPosition(position);
  }

  public String getLabel() {
    return getString(1);
  }

  public TargetType getFriendType() {
    // Column 4 holds the code from TYPE_TO_CODE, and PREDEFINED_TARGETS maps that code back to a
    // type.
    return (TargetType) PostTarget.PREDEFINED_TARGETS.get(getInt(4));
  }

  public void addItems(Collection collection, AudienceItemCallback callback) {
    // One buffer is reused for every row; MatrixCursor.addRow copies the values, so reusing it
    // leaves earlier rows unchanged.
    Object[] addedRow = new Object[10];
    Iterator iterator = collection.iterator();
    while (iterator.hasNext()) {
      PostTarget target = (PostTarget) iterator.next();
      // Positions continue from the current count, so a second batch of two targets added after
      // three rows gets positions 3 and 4.
      int position = getCount();
      itemsByPosition.put(position, target);
      super.addRow(fillRow(position, target, addedRow));
      if (callback != null) {
        callback.onItemAdded(target, position);
      }
    }
    rebuildSections();
  }

  private void rebuildSections() {
    sectionIndexer = new AudienceSectionIndexer(this);
  }

  /**
   * Direct row adds are blocked because they would bypass the position map and the section
   * rebuild.
   */
  @Override
  public void addRow(Object[] columnValues) {
    throw new UnsupportedOperationException("Must use PlusoneAudienceCursor.addRows");
  }

  @Override
  public void addRow(Iterable columnValues) {
    throw new UnsupportedOperationException("Must use PlusoneAudienceCursor.addRows");
  }

  private static Object[] fillRow(int index, PostTarget target, Object[] buffer) {
    buffer[0] = index;
    buffer[9] = target.getTargetId();
    buffer[1] = target.getName();
    buffer[2] = target.getEmail();
    buffer[3] = target.getTimestamp();
    buffer[4] = ((Integer) PostTarget.TYPE_TO_CODE.get(target.getType())).intValue();
    buffer[5] = target.getIconResId();
    buffer[6] = target.getSelectedIconResId();
    buffer[7] = target.getLabel();
    buffer[8] = getDisplayName(index, target);
    return buffer;
  }

  public PostTarget getFriend() {
    return (PostTarget) itemsByPosition.get(getInt(0));
  }


  /**
   * Circles and custom targets get a space followed by their index, such as " 2", as their sort
   * key; other targets use their name.
   */
  static String getDisplayName(int index, PostTarget target) {
    if (target.getType() == TargetType.CIRCLE ||
        target.getType() == TargetType.CUSTOM_TARGET) {
      return " " + index;
    } else {
      return target.getName();
    }
  }
}
