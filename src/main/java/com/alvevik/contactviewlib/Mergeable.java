package com.alvevik.contactviewlib;

/**
 * EntryMerger calls merge only after isMergeable returns true for the same pair.
 */
public abstract interface Mergeable {
	  public abstract boolean isMergeable(Object other);

	  public abstract boolean merge(Object other);
}
