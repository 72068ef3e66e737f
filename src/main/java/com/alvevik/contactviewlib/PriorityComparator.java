/*
 * Orders DataKind items by ascending sortPriority: priorities 10 and 30 give -20, so the first
 * sorts earlier.
 */
package com.alvevik.contactviewlib;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
	public final int compare(Object first, Object second) {        
		final DataKind dataKindFirst = (DataKind) first;
		final DataKind dataKindSecond = (DataKind) second;
		return dataKindFirst.sortPriority - dataKindSecond.sortPriority;
	}
}
