/*
 * Joins the first two strings of a repeated proto field, skipping empty ones, with a separator
 * that defaults to ", ". getStringAt turns a null proto or a missing index into "", so the join
 * step only decides which parts are non-empty.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import util.StringUtil;

/**
 * A utility to join two strings together from a proto.
 */
public class ProtoStringResolver {

  public static String getStringAt(int field, int index, ProtoBuf proto) {
    // Example: index 1 on a field holding a single value yields "" rather than an error.
    return proto == null ?
        "" :
        proto.getCount(field) > index ?
            proto.getString(field, index) :
            "";
  }

  public static String getJoinedStrings(int field, ProtoBuf proto) {
    return getJoinedStringsWithSeparator(field, proto, ", ");
  }

  public static String getJoinedStringsWithSeparator(int field,
      ProtoBuf proto, String separator) {
    return joinNonEmptyWithSeparator(getStringAt(field, 0, proto),
        getStringAt(field, 1, proto),
        separator);
  }

  public static String joinNonEmpty(String firstString, String secondString) {
    return joinNonEmptyWithSeparator(firstString, secondString, ", ");
  }

  /**
   * Example: ("Main St", "", ", ") gives "Main St"; ("", "Springfield", ", ") gives "Springfield";
   * both non-empty gives "Main St, Springfield". The separator goes only between two non-empty
   * parts, and an empty separator simply concatenates them.
   */
  public static String joinNonEmptyWithSeparator(String firstString, String secondString,
      String separator) {
    StringBuilder returnString = new StringBuilder();

    if (!StringUtil.isEmpty(firstString)) {
      returnString.append(firstString);
    }
    if (!StringUtil.isEmpty(secondString)) {
      if (returnString.length() > 0) {
        if (!StringUtil.isEmpty(separator)) {
          returnString.append(separator);
        }
      }
      returnString.append(secondString);
    }

    return returnString.toString();
  }
}
