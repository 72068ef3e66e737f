/*
 * Lets EntryMerger test two items and fold the second into the first.
 */
package com.alvevik.contactviewlib;

public interface Mergeable {
	boolean isMergeable(Object other);

	boolean merge(Object other);
}
