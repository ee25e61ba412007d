/*
 * Builds fast-scroll sections for an audience cursor, with one character for each run of rows: a
 * circle symbol for circles and custom targets, the uppercased first letter for GAIA_ID targets,
 * and a space otherwise. The sections are passed to AlphabetIndexer with column 8 as the sort
 * column.
 */
package com.google.googlenav.ui.wizard;

import android.widget.AlphabetIndexer;

import com.google.googlenav.friend.TargetType;
import util.StringUtil;

class AudienceSectionIndexer extends AlphabetIndexer {

  public AudienceSectionIndexer(PlusoneAudienceCursor cursor) {
    super(cursor, 8, buildSections(cursor));
  }

  static CharSequence buildSections(PlusoneAudienceCursor cursor) {
    StringBuilder sections = new StringBuilder();
    char lastChar = 0;
    if (cursor.moveToFirst()) {
      do {
        char ch = getSectionChar(cursor);
        // Only changes are appended, so rows starting G, G, K, then a circle give the sections
        // "GK○".
        if (ch != lastChar) {
          sections.append(ch);
          lastChar = ch;
        }
      } while (cursor.moveToNext());
    }
    return sections.toString();
  }

  static char getSectionChar(PlusoneAudienceCursor cursor) {
    char ch;
    TargetType type = cursor.getFriendType();
    if (type == TargetType.CIRCLE ||
        type == TargetType.CUSTOM_TARGET) {
      ch = 0x25CB; // 0x25CB is '○'.
    } else if (type == TargetType.GAIA_ID) {
      String label = cursor.getLabel();
      ch = firstLetter(label);
    } else {
      ch = ' ';
    }
    return ch;
  }

  static char firstLetter(String label) {
    char firstLetter = ' ';
    // Empty labels, and labels that start with a non-letter, fall into the space section.
    if (!StringUtil.isEmpty(label)) {
      char c = label.charAt(0);
      if (Character.isLetter(c)) {
        firstLetter = Character.toUpperCase(c);
      }
    }
    return firstLetter;
  }
}
