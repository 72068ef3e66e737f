/*
 * Folds duplicate entries in place. Each item absorbs every later item it can merge with, and
 * those slots are set to null. A final pass removes all nulls and keeps the survivors in order, so
 * [A, B, A2] with A2 matching A becomes [A, B].
 */
package com.alvevik.contactviewlib;

import java.util.ArrayList;
import java.util.Iterator;

public final class EntryMerger {
	public static void mergeAll(ArrayList list) {
		int size = list.size();
		for (int outerIndex = 0; outerIndex < size; ++outerIndex) {
			Mergeable outerItem = (Mergeable) list.get(outerIndex);
			if (outerItem == null)
				continue;
			for (int innerIndex = outerIndex + 1; innerIndex < size; ++innerIndex) {
				Mergeable innerItem = (Mergeable) list.get(innerIndex);
				if (innerItem == null || !outerItem.isMergeable(innerItem))
					continue;
				outerItem.merge(innerItem);
				list.set(innerIndex, null);
			}
		}
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			if (iterator.next() != null)
				continue;
			iterator.remove();
		}
	}

}
