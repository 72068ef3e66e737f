/*
 * Library names for the pager's previous and next drawables, each with a disabled variant, and for
 * three photo placeholder drawables; offscreenLimit alone is a plain number.
 */
package com.alvevik.contactviewlib;

/**
 * Navigation icons and photo placeholders.
 */
final class ContactIcons {
	static final int previousIcon = R.drawable.previous;
	static final int previousDisabledIcon = R.drawable.previous_disabled;
	static final int nextIcon = R.drawable.next;
	static final int nextDisabledIcon = R.drawable.next_disabled;
	static final int placeholderCommon = R.drawable.placeholder_common;
	static final int placeholderUncommon = R.drawable.placeholder_uncommon;
	static final int placeholderRare = R.drawable.placeholder_rare;
	/** Pages the pager keeps on each side of the current one; a count, not a resource. */
	static final int offscreenLimit = 1;
}
