/*
 * Compares Entry rows by the difference of their EntryTypes precedences, then case-insensitively
 * by data. A home phone (precedence 3) sorts after a mobile one (2), and null data on either side
 * leaves a tie at 0.
 */
package com.alvevik.contactviewlib;

import java.util.Comparator;

/**
 * Orders the rows of a section by type precedence, then by their data.
 */
final class EntryComparator implements Comparator {
	final ContactDetailView owner;

	EntryComparator(ContactDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object first, Object second) {
		final Entry one = (Entry) first;
		final Entry other = (Entry) second;
		int result = EntryTypes.getTypePrecedence(one.mimeType, one.type)
				- EntryTypes.getTypePrecedence(other.mimeType, other.type);
		if (result == 0 && one.data != null && other.data != null) {
			result = one.data.compareToIgnoreCase(other.data);
		}
		return result;
	}
}
