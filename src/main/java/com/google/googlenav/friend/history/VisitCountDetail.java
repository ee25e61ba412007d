/*
 * Text for how many visits were counted: a count of 1 uses its own string, and any other count, 0
 * included, is formatted into template 669, so 4 substitutes "4".
 */
package com.google.googlenav.friend.history;

import com.google.googlenav.StringResources;

import util.StringUtil;

public class VisitCountDetail extends HistoryDetail {

  private int count;

  VisitCountDetail(int count) {
    this.count = count;
  }

  @Override
  String buildText() {
    if (count == 1) {
      return StringResources.getString(666);
    } else {
      String template = StringResources.getString(669);
      return StringUtil.format(template, new String[] {String.valueOf(count)});
    }
  }
}
