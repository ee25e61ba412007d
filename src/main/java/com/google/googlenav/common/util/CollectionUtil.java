package com.google.googlenav.common.util;

import java.util.List;

public class CollectionUtil {

	/**
	 * Copies a range of elements from one List into another. The elements are
	 * inserted in order at the start of <code>to</code>.
	 * 
	 * @param fromIndex
	 *            the first element of <code>from</code> to copy.
	 * @param from
	 *            the List to copy from
	 * @param to
	 *            the List to insert into
	 */
	public static void appendFrom(List from, int fromIndex, List to) {
		// Only the destination list is locked. If fromIndex is at or past from.size(), nothing is
		// copied.
		synchronized (to) {
			for (int i = fromIndex; i < from.size(); i++) {
				// Index i - fromIndex keeps the copied run in source order, ahead of the elements
				// already in to.
				to.add(i - fromIndex, from.get(i));
			}
		}
	}

	/**
	 * Tests for emptiness in an integer array.
	 * 
	 * @param a
	 *            the array to test; may be null
	 * @return true if <code>a</code> is null or has length 0
	 */
	public static boolean isEmpty(int[] a) {
		return a == null || a.length == 0;
	}

}
