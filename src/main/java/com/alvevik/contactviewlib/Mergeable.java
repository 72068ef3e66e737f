package com.alvevik.contactviewlib;

/**
 * EntryMerger calls merge only after isMergeable returns true for the same pair.
 */
public abstract interface Mergeable {
	  public abstract boolean isMergeable(Object paramObject);

	  public abstract boolean merge(Object paramObject);
}
