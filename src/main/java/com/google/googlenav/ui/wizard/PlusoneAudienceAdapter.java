/*
 * List adapter that shows audience targets from a PlusoneAudienceCursor as CircleListItem rows and
 * tracks which targets are selected. Section indexing is delegated to the current cursor.
 * Filtering goes through an AudienceFilterProvider, which reads the cursor back through
 * getAudienceCursor. Selection is a set of targets rather than row positions, so it is kept across
 * filtering and cursor swaps, and getSelectedFriends returns a sorted copy.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.SectionIndexer;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.googlenav.friend.PostTarget;
import com.google.googlenav.ui.friend.CircleListItem;
import app.photos.ImageCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class PlusoneAudienceAdapter extends CursorAdapter
    implements SectionIndexer {
  /**
   * Holds PostTarget objects; adding one that is already present has no effect.
   */
  private final Set selectedFriends;
  private final ImageCache postTarget;

  public PlusoneAudienceAdapter(Context context,
      PlusoneAudienceCursor cursor,
      ImageCache postTarget) {
    super(context, cursor, 0);
    Preconditions.checkNotNull(cursor);
    Preconditions.checkNotNull(postTarget);
    this.postTarget = postTarget;
    selectedFriends = Sets.newHashSet();
    setFilterQueryProvider(new AudienceFilterProvider(this));
  }

  /**
   * Accepts only {@link PlusoneAudienceCursor} instances.
   */
  @Override
  public void changeCursor(Cursor cursor) {
    // The type check keeps the casts in getAudienceCursor, bindView and the filter provider valid;
    // a null cursor is rejected as well.
    if (!(cursor instanceof PlusoneAudienceCursor)) {
      throw new IllegalArgumentException(
          "Cursor must be a PlusoneAudienceCursor!");
    }
    super.changeCursor(cursor);
  }

  @Override
  public Cursor swapCursor(Cursor cursor) {
    if (!(cursor instanceof PlusoneAudienceCursor)) {
      throw new IllegalArgumentException(
          "Cursor must be a PlusoneAudienceCursor!");
    }
    return super.swapCursor(cursor);
  }

  final PlusoneAudienceCursor getAudienceCursor() {
    return (PlusoneAudienceCursor) getCursor();
  }

  @Override
  public Object[] getSections() {
    // The cursor must have had addItems called on it, because its section indexer is built there.
    return getAudienceCursor().getSections();
  }

  @Override
  public int getPositionForSection(int sectionIndex) {
    return getAudienceCursor().getPositionForSection(sectionIndex);
  }


  @Override
  public int getSectionForPosition(int position) {
    return getAudienceCursor().getSectionForPosition(position);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    return new CircleListItem(context);
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    PlusoneAudienceCursor friendCursor = (PlusoneAudienceCursor) cursor;
    ((CircleListItem) view).setPostTarget(postTarget, friendCursor.getFriend());
  }

  public void setChecked(int position, boolean checked) {
    // getItem moves the cursor to the given row and returns it, so getFriend reads that row's
    // target.
    PlusoneAudienceCursor forPos = (PlusoneAudienceCursor) getItem(position);
    PostTarget friend = forPos.getFriend();
    if (checked) {
      selectedFriends.add(friend);
    } else {
      selectedFriends.remove(friend);
    }
  }

  public void addSelected(Collection friends) {
    selectedFriends.addAll(friends);
  }

  public boolean isSelected(PostTarget target) {
    return selectedFriends.contains(target);
  }

  /**
   * Sorting uses PostTarget's natural order, so the result has the same order whatever the set's
   * iteration order.
   */
  public List getSelectedFriends() {
    ArrayList copy = Lists.newArrayList(selectedFriends);
    Collections.sort(copy);
    return copy;
  }
}
