package com.google.googlenav.common.util;

import com.google.googlenav.common.LongList;

/**
 * This is a utility class for sorting lists in parallel. Both lists are
 * ordered by the values of the second list, and the first list is permuted
 * together with it.
 */
public class ParallelSorter {

  /**
   * Sorts list2 in ascending order, and list1 in the same permuted
   * order as list2.
   */
  public static void sortAscending(LongList list1, LongList list2) {
    // Only list1's size is checked. list2 must be at least as long.
    if (list1.size() < 2) {
      return;
    }
    // Insertion sort keyed on list2. LongList.set takes the value first, then the index.
    for (int i = 1; i < list1.size(); i++) {
      long keyElement = list1.get(i);
      long keyDistance = list2.get(i);

      int j = i - 1;
      // Strict comparison keeps equal keys in their original order.
      while ((j >= 0) && (list2.get(j) > keyDistance)) {
        list1.set(list1.get(j), j + 1);
        list2.set(list2.get(j), j + 1);
        j--;
      }
      j++;
      if (i != j) {
        list1.set(keyElement, j);
        list2.set(keyDistance, j);
      }
    }
  }

  /**
   * Sorts list2 in descending order, and list1 in the same permuted
   * order as list2.
   */
  public static void sortDescending(LongList list1, LongList list2) {
    if (list1.size() < 2) {
      return;
    }
    for (int i = 1; i < list1.size(); i++) {
      long keyId = list1.get(i);
      long keyDistance = list2.get(i);

      int j = i - 1;
      // Strict comparison keeps ties in their original order here too.
      while ((j >= 0) && (list2.get(j) < keyDistance)) {
        list1.set(list1.get(j), j + 1);
        list2.set(list2.get(j), j + 1);
        j--;
      }
      j++;
      if (i != j) {
        list1.set(keyId, j);
        list2.set(keyDistance, j);
      }
    }
  }
}
